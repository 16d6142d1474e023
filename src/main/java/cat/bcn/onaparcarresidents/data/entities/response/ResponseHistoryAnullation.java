/*
 * Represents one entry of the annulment history: Gson maps the five annotated keys onto boxed or
 * string fields, and each getter returns exactly what was read or last set.
 */
package cat.bcn.onaparcarresidents.data.entities.response;

import com.google.gson.annotations.SerializedName;

public class ResponseHistoryAnullation {
    @SerializedName("TicketId")
    private Integer id;
    /**
     * Numeric type id read from TicketTypeId; this class defines no constants for its values.
     */
    @SerializedName("TicketTypeId")
    private Integer type;
    @SerializedName("Code")
    private String code;
    @SerializedName("TotalAmount")
    private Double totalAmount;
    /**
     * The date stays as the server's string, unparsed.
     */
    @SerializedName("AnullationDate")
    private String dateAnullation;

    public void setId(Integer id) {
        this.id = id;
    }

    public void setType(Integer type) {
        this.type = type;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public void setTotalAmount(Double totalAmount) {
        this.totalAmount = totalAmount;
    }

    public void setDateAnullation(String dateAnullation) {
        this.dateAnullation = dateAnullation;
    }

    public Integer getId() {
        return id;
    }

    public Integer getType() {
        return type;
    }

    public String getCode() {
        return code;
    }

    public Double getTotalAmount() {
        return totalAmount;
    }

    public String getDateAnullation() {
        return dateAnullation;
    }
}

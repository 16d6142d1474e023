/*
 * Carries the server's reply to an annulment. Gson builds it through the no-argument constructor
 * and copies each annotated JSON key onto its private field, while the setters let code build one
 * by hand.
 */
package cat.bcn.onaparcarresidents.data.entities.response;

import com.google.gson.annotations.SerializedName;

public class ResponseAnullation {
    @SerializedName("Identification")
    private String identification;
    @SerializedName("Code")
    private String code;
    /**
     * Boxed Double, so a reply without TotalAmount leaves null here, and unboxing getTotal() into
     * a double would then throw.
     */
    @SerializedName("TotalAmount")
    private Double total;
    /**
     * Kept as the raw JSON string; nothing here parses or checks the date.
     */
    @SerializedName("AnullationDate")
    private String date;
    @SerializedName("PlateNumber")
    private String plate;

    public ResponseAnullation(){}

    public void setIdentification(String identification) {
        this.identification = identification;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public void setTotal(Double total) {
        this.total = total;
    }

    public void setDate(String date) {
        this.date = date;
    }

    public void setPlate(String plate) {
        this.plate = plate;
    }

    public String getIdentification() {
        return identification;
    }

    public String getCode() {
        return code;
    }

    public Double getTotal() {
        return total;
    }

    public String getDate() {
        return date;
    }

    public String getPlate() {
        return plate;
    }
}

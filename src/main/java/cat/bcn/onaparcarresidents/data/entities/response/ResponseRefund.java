/*
 * Holds the server's reply to a refund: an identification string, the total amount, the refund
 * date as raw text and a reason, each filled by Gson from its annotated key and null when that key
 * is missing.
 */
package cat.bcn.onaparcarresidents.data.entities.response;

import com.google.gson.annotations.SerializedName;

public class ResponseRefund {
    @SerializedName("Identification")
    private String identification;
    @SerializedName("TotalAmount")
    private Double totalAmount;
    @SerializedName("RefundDate")
    private String date;
    /**
     * Free text from the server; this class defines no codes for it.
     */
    @SerializedName("Reason")
    private String reason;

    public ResponseRefund(){}

    public Double getTotalAmount() {
        return totalAmount;
    }

    public String getIdentification() {
        return identification;
    }

    public String getDate() {
        return date;
    }

    public String getReason() {
        return reason;
    }

    public void setTotalAmount(Double totalAmount) {
        this.totalAmount = totalAmount;
    }

    public void setIdentification(String identification) {
        this.identification = identification;
    }

    public void setDate(String date) {
        this.date = date;
    }

    public void setReason(String reason) {
        this.reason = reason;
    }
}

/*
 * Holds a payment card as returned by the server: the PAN string, its expiration date as raw text
 * and a status id, all filled by Gson from the annotated keys.
 */
package cat.bcn.onaparcarresidents.data.entities.response;

import com.google.gson.annotations.SerializedName;

public class ResponseCreditCard {
    @SerializedName("PAN")
    private String pan;
    @SerializedName("ExpirationDate")
    private String dateExpiration;
    /**
     * Boxed, so null when StatusId is missing.
     */
    @SerializedName("StatusId")
    private Integer statusId;

    public ResponseCreditCard () {}

    public String getDateExpiration() {
        return dateExpiration;
    }

    public String getPan() {
        return pan;
    }

    public Integer getStatusId() {
        return statusId;
    }

    public void setDateExpiration(String dateExpiration) {
        this.dateExpiration = dateExpiration;
    }

    public void setPan(String pan) {
        this.pan = pan;
    }

    public void setStatusId(Integer statusId) {
        this.statusId = statusId;
    }
}

/*
 * Holds the result of a complaint check for a plate: Gson fills the plate from PlateNumber and the
 * amount from AnullationAmount, leaving null for any missing key.
 */
package cat.bcn.onaparcarresidents.data.entities.response;

import com.google.gson.annotations.SerializedName;

public class ResponseComplaintCheck {

    @SerializedName("PlateNumber")
    private String plate;
    @SerializedName("AnullationAmount")
    private Double amount;

    public void setPlate(String plate) {
        this.plate = plate;
    }

    public void setAmount(Double amount) {
        this.amount = amount;
    }

    public String getPlate() {
        return plate;
    }

    public Double getAmount() {
        return amount;
    }
}

/*
 * Gson fills this from the Vehicles, ActiveCreditCard and Locale keys, giving a list of
 * ResponseCar, one ResponseCreditCard and a locale string.
 */
package cat.bcn.onaparcarresidents.data.entities.response;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class ResponseUser {

    @SerializedName("Vehicles")
    private List<ResponseCar> cars;

    /**
     * Only one card object is held; if ActiveCreditCard is absent or null, creditCard stays null.
     */
    @SerializedName("ActiveCreditCard")
    private ResponseCreditCard creditCard;

    @SerializedName("Locale")
    private String locale;


    public void setCars(List<ResponseCar> cars) { this.cars = cars; }

    public void setCreditCard(ResponseCreditCard creditCard) { this.creditCard = creditCard; }

    public void setLocale(String locale) { this.locale = locale; }


    public List<ResponseCar> getCars() { return cars; }

    public ResponseCreditCard getCreditCard() { return creditCard; }

    public String getLocale() { return locale; }
}

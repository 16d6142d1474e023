/*
 * Holds three date strings that Gson reads from TicketStartDate, TicketEndDate and
 * LastPurchaseDate, exposed through one-line getters and setters.
 */
package cat.bcn.onaparcarresidents.data.entities.response;

import com.google.gson.annotations.SerializedName;

public class ResponseTicketActive {

    /**
     * The dates stay as raw strings with no parsing here, and an absent key leaves its field null.
     */
    @SerializedName("TicketStartDate")
    private String dateStart;

    @SerializedName("TicketEndDate")
    private String dateEnd;

    @SerializedName("LastPurchaseDate")
    private String datePurchase;


    public void setDateStart(String dateStart) { this.dateStart = dateStart; }

    public void setDateEnd(String dateEnd) { this.dateEnd = dateEnd; }

    public void setDatePurchase(String datePurchase) { this.datePurchase = datePurchase; }


    public String getDateStart() { return dateStart; }

    public String getDateEnd() { return dateEnd; }

    public String getDatePurchase() { return datePurchase; }
}

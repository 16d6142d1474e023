/*
 * Represents one parking ticket in the user's history: ids for the ticket, its type and its
 * channel, the number of days and the amount, effective start and end dates, a refund date and
 * three status flags. Gson fills each boxed field from its annotated key, so any missing key reads
 * back as null.
 */
package cat.bcn.onaparcarresidents.data.entities.response;

import com.google.gson.annotations.SerializedName;

public class ResponseHistoryParking {
    @SerializedName("TicketId")
    private Integer ticketId;
    @SerializedName("TicketTypeId")
    private Integer ticketType;
    @SerializedName("ChannelId")
    private Integer channelId;
    /**
     * TotalDays and TotalAmount come separately from the server; neither is computed from the
     * dates here.
     */
    @SerializedName("TotalDays")
    private Integer totalDays;
    @SerializedName("TotalAmount")
    private Double totalAmount;
    @SerializedName("EffectiveStartDate")
    private String effectiveDateStart;
    @SerializedName("EffectiveEndDate")
    private String effectiveDateEnd;
    /**
     * Raw string that stays null when RefundDate is absent; no separate flag here marks a refund.
     */
    @SerializedName("RefundDate")
    private String dateRefund;
    /**
     * Active, Extended and Cancelled are independent boxed flags; nothing here stops a cancelled
     * ticket from also being active, and each may be null.
     */
    @SerializedName("Active")
    private Boolean active;
    @SerializedName("Extended")
    private Boolean extended;
    @SerializedName("Cancelled")
    private Boolean cancelled;

    /**
     * Named ints MOBILE = 1 and PARKING = 2; as compile-time constants they can be read as
     * ResponseHistoryParking.TypeChannel.MOBILE without creating an instance of this non-static
     * inner class.
     */
    public class TypeChannel {
        public static final int MOBILE  = 1;
        public static final int PARKING = 2;
    }

    public void setTicketId(Integer ticketId) {
        this.ticketId = ticketId;
    }

    public void setTicketType(Integer ticketType) {
        this.ticketType = ticketType;
    }

    public void setChannelId(Integer channelId) {
        this.channelId = channelId;
    }

    public void setTotalDays(Integer totalDays) {
        this.totalDays = totalDays;
    }

    public void setTotalAmount(Double totalAmount) {
        this.totalAmount = totalAmount;
    }

    public void setEffectiveDateStart(String effectiveDateStart) {
        this.effectiveDateStart = effectiveDateStart;
    }

    public void setEffectiveDateEnd(String effectiveDateEnd) {
        this.effectiveDateEnd = effectiveDateEnd;
    }

    public void setDateRefund(String dateRefund) {
        this.dateRefund = dateRefund;
    }

    public void setActive(Boolean active) {
        this.active = active;
    }

    public void setExtended(Boolean extended) {
        this.extended = extended;
    }

    public void setCancelled(Boolean cancelled) {
        this.cancelled = cancelled;
    }

    public Integer getTicketId() {
        return ticketId;
    }

    public Integer getTicketType() {
        return ticketType;
    }

    public Integer getChannelId() {
        return channelId;
    }

    public Integer getTotalDays() {
        return totalDays;
    }

    public Double getTotalAmount() {
        return totalAmount;
    }

    public String getEffectiveDateStart() {
        return effectiveDateStart;
    }

    public String getEffectiveDateEnd() {
        return effectiveDateEnd;
    }

    public String getDateRefund() {
        return dateRefund;
    }

    public Boolean getActive() {
        return active;
    }

    public Boolean getExtended() {
        return extended;
    }

    public Boolean getCancelled() {
        return cancelled;
    }
}

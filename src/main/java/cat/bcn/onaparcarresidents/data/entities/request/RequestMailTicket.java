package cat.bcn.onaparcarresidents.data.entities.request;

import com.google.gson.annotations.SerializedName;

/**
 * <p>Class to build one entry of a send-by-mail request: a history item and its type</p>
 */
public class RequestMailTicket {
    @SerializedName("TicketId")
    private final int id;
    /**
     * History type of the item (ticket, refund or cancellation).
     */
    @SerializedName("TicketTypeId")
    private final int type;

    public RequestMailTicket(int id, int type) {
        this.id = id;
        this.type = type;
    }
}

/*
 * Request body wrapping a list of RequestMailTicket under the Tickets key. The constructor and
 * setter store the given list reference as it is, so later changes to that list show up in what is
 * serialized.
 */
package cat.bcn.onaparcarresidents.data.entities.request;

import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * <p>Class to build a list of request</p>
 */
public class RequestMailTicketList {
    @SerializedName("Tickets")
    private List<RequestMailTicket> tickets;

    public RequestMailTicketList(List<RequestMailTicket> tickets) {
        this.tickets = tickets;
    }

    @SuppressWarnings("unused")
    public List<RequestMailTicket> getTickets() {
        return tickets;
    }

    @SuppressWarnings("unused")
    public void setTickets(List<RequestMailTicket> tickets) {
        this.tickets = tickets;
    }
}

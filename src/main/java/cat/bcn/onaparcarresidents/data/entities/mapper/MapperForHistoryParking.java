package cat.bcn.onaparcarresidents.data.entities.mapper;

import cat.bcn.onaparcarresidents.core.entities.HistoryParking;
import cat.bcn.onaparcarresidents.core.entities.ParkingRefund;
import cat.bcn.onaparcarresidents.core.entities.ParkingTicket;
import cat.bcn.onaparcarresidents.core.entities.mapper.BaseMapperList;
import cat.bcn.onaparcarresidents.data.entities.response.ResponseHistoryParking;

import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * Maps each parking history response to a ParkingTicket or a ParkingRefund by its ticket type,
 * returned through the common HistoryParking type. Dates use a local date-time pattern read in the
 * default time zone. The inherited list conversion drops responses that map to null, so unknown
 * types and bad dates vanish from the list.
 */
public class MapperForHistoryParking extends BaseMapperList<ResponseHistoryParking, HistoryParking>
{
    /**
     * Ticket type codes used by the switch below; any other code matches neither case and the
     * method returns null.
     */
    private static final int TYPE_TICKET = 1;
    private static final int TYPE_REFUND = 2;

    private final DateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss", Locale.getDefault());

    @Override
    public HistoryParking transform(ResponseHistoryParking response)
    {
        HistoryParking result = null;
        final int type = response.getTicketType();

        switch (type)
        {
            case TYPE_TICKET:

                try
                {
                    // Both dates are parsed before the ticket is built, so a bad start or end
                    // string leaves result null and the list mapping drops the entry.
                    Date from = dateFormat.parse(response.getEffectiveDateStart());
                    Date to = dateFormat.parse(response.getEffectiveDateEnd());
                    ParkingTicket.From mFrom;
                    // Channel 1 maps to mobile; channel 2 and every other value map to parking
                    // meter, so channel 3 also yields FROM_PARKINGMETER.
                    switch (response.getChannelId()) {
                        case 1:
                            mFrom = ParkingTicket.From.FROM_MOBILE;
                            break;
                        case 2:
                            mFrom = ParkingTicket.From.FROM_PARKINGMETER;
                            break;
                        default:
                            mFrom = ParkingTicket.From.FROM_PARKINGMETER;
                            break;
                    }
                    result = new ParkingTicket(response.getTicketId(), response.getTicketType(), response.getActive(), mFrom);
                    // Cast to the concrete type to reach ticket-only setters; result already
                    // points at this same object, so the setters affect what is returned.
                    ParkingTicket ticket = (ParkingTicket) result;
                    ticket.setDateStart(from);
                    ticket.setDateFinish(to);
                    ticket.setDays(response.getTotalDays());
                    ticket.setTotal(response.getTotalAmount());
                    ticket.setExtended(response.getExtended());
                    ticket.setCancelled(response.getCancelled());
                }
                catch (ParseException e)
                {
                    e.printStackTrace();
                }

                break;

            case TYPE_REFUND:

                try
                {
                    // A refund carries only a refund date; a parse failure leaves result null, as
                    // in the ticket case.
                    Date dateRefund = dateFormat.parse(response.getDateRefund());
                    result = new ParkingRefund(response.getTicketId(), response.getTicketType(), response.getActive(), response.getTotalAmount(), dateRefund);
                }
                catch (ParseException e)
                {
                    e.printStackTrace();
                }

                break;
        }

        // Null for unknown ticket types or unparseable dates.
        return result;
    }
}

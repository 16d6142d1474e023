/*
 * Turns annulation history responses into HistoryAnullation objects returned through the
 * HistoryParking type, so the inherited list conversion yields a List<HistoryParking>.
 */
package cat.bcn.onaparcarresidents.data.entities.mapper;

import cat.bcn.onaparcarresidents.core.entities.HistoryAnullation;
import cat.bcn.onaparcarresidents.core.entities.HistoryParking;
import cat.bcn.onaparcarresidents.core.entities.mapper.BaseMapperList;
import cat.bcn.onaparcarresidents.data.entities.response.ResponseHistoryAnullation;

import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class MapperForHistoryAnullation extends BaseMapperList<ResponseHistoryAnullation, HistoryParking>
{
    /**
     * Local date-time pattern with a literal T and no zone, read in the device default time zone.
     */
    private final DateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss", Locale.getDefault());

    @Override
    public HistoryParking transform(ResponseHistoryAnullation response)
    {
        HistoryAnullation result = null;

        if (response != null)
        {
            try
            {
                // The date is parsed before construction, so a malformed annulation date leaves
                // result null and the list overload drops that entry.
                Date dateTicketAnullation = dateFormat.parse(response.getDateAnullation());
                result = new HistoryAnullation(response.getId(), response.getType(), response.getCode(), response.getTotalAmount(), dateTicketAnullation);
            }
            catch (ParseException e)
            {
                e.printStackTrace();
            }
        }
        // Null for a null response or an unparseable date.
        return result;
    }
}

/*
 * Converts an annulation response into a core Anullation, copying its fields and parsing its date
 * string.
 */
package cat.bcn.onaparcarresidents.data.entities.mapper;

import cat.bcn.onaparcarresidents.core.entities.Anullation;
import cat.bcn.onaparcarresidents.core.entities.mapper.BaseMapper;
import cat.bcn.onaparcarresidents.data.entities.response.ResponseAnullation;

import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Locale;

public class MapperForAnullation extends BaseMapper<ResponseAnullation, Anullation>
{
    /**
     * Pattern is date, literal T, then hours, minutes and seconds with no zone, so values are read
     * in the device default time zone.
     */
    private final DateFormat formatter = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss", Locale.getDefault());

    @Override
    public Anullation transform(ResponseAnullation response)
    {
        Anullation item = null;

        if (response != null)
        {
            try
            {
                item = new Anullation();

                item.setCode(response.getCode());
                item.setPlate(response.getPlate());
                item.setTotal(response.getTotal());
                // Parsing happens after item was created, so a bad date string returns a partly
                // filled Anullation with code, plate and total but no date or identification, not
                // null.
                item.setDate(formatter.parse(response.getDate()));
                item.setIdentification(response.getIdentification());
            }
            catch (ParseException e)
            {
                e.printStackTrace();
            }
        }

        // Null only when response is null.
        return item;
    }
}

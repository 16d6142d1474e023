/*
 * Turns a ResponseRefund into a core Refund by copying the identifier, total and reason, and by
 * parsing the date text into a Date. If the input is null, or its date text does not match the
 * pattern, the result is null and no partial Refund is built.
 */
package cat.bcn.onaparcarresidents.data.entities.mapper;

import cat.bcn.onaparcarresidents.core.entities.Refund;
import cat.bcn.onaparcarresidents.core.entities.mapper.BaseMapperList;
import cat.bcn.onaparcarresidents.data.entities.response.ResponseRefund;

import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * <p>Class to convert one entity of type {@link ResponseRefund} to an entity of type {@link Refund}</p>
 */
public class MapperForRefund extends BaseMapperList<ResponseRefund, Refund> {
    /**
     * The pattern is a timestamp to the second with a literal T and no zone. SimpleDateFormat
     * keeps state while parsing, so one mapper instance should not parse on several threads at
     * once.
     */
    private final DateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss", Locale.getDefault());
    @Override
    public Refund transform(ResponseRefund item) {
        if (item != null) {
            try {
                Date date = dateFormat.parse(item.getDate());
                Refund itemMapper = new Refund();
                itemMapper.setIdentifier(item.getIdentification());
                itemMapper.setTotal(item.getTotalAmount());
                itemMapper.setReason(item.getReason());
                itemMapper.setDate(date);
                return itemMapper;
            }
            catch (ParseException e) {
                e.printStackTrace();
                return null;
            }
        }
        return null;
    }
}

/*
 * Builds a core Vehicle from a ResponseCar. The identifier and zone go to the constructor and the
 * display fields are copied by setters. The active ticket's three timestamps are parsed into
 * Dates, and the coordinates become a Point. Ticket dates and the point are set only when their
 * source data is present.
 */
package cat.bcn.onaparcarresidents.data.entities.mapper;

import cat.bcn.onaparcarresidents.core.entities.Point;
import cat.bcn.onaparcarresidents.core.entities.Vehicle;
import cat.bcn.onaparcarresidents.core.entities.mapper.BaseMapperList;
import cat.bcn.onaparcarresidents.data.entities.response.ResponseCar;

import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * <p>Class to convert one entity of type {@link ResponseCar} to an entity of type {@link Vehicle}</p>
 */
public class MapperForVehicle extends BaseMapperList<ResponseCar, Vehicle> {
    @Override
    public Vehicle transform(ResponseCar item) {
        if (item != null) {
            Vehicle itemMapper = new Vehicle(item.getCarId(), item.getZoneId());
            itemMapper.setAlias(item.getAlias());
            itemMapper.setPlate(item.getPlate());
            itemMapper.setState(item.getStatus());
            itemMapper.setImage(item.getImageURL());
            itemMapper.setFavorite(item.getPreferred());
            itemMapper.setMessage(item.getNotification());
            if (item.getTicketActive() != null) {
                // A new formatter is made on each call, using the same pattern as the refund
                // mapper.
                DateFormat df = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss", Locale.getDefault());
                try {
                    Date date1 = df.parse(item.getTicketActive().getDatePurchase());
                    Date date2 = df.parse(item.getTicketActive().getDateStart());
                    Date date3 = df.parse(item.getTicketActive().getDateEnd());
                    // These setters run only after all three parses succeed. If any one date text
                    // fails to parse, none of the ticket dates is set, yet the vehicle is still
                    // returned.
                    itemMapper.setTicketPurchase(date1);
                    itemMapper.setTicketDateStart(date2);
                    itemMapper.setTicketDateEnd(date3);
                }
                catch (ParseException e) {
                    e.printStackTrace();
                }
            }
            // Both coordinates must be present; if either is null the point is left unset.
            if (item.getLatitude() != null && item.getLongitude() != null) {
                itemMapper.setPoint(new Point(item.getLatitude(), item.getLongitude()));
            }
            return itemMapper;
        }
        return null;
    }
}

/*
 * Builds a core Checkout from a response in one pass: copies times and identification, parses
 * optional user start and end dates and a cancellation date, copies zone, vehicle and price
 * fields, then turns each response modifier into an amount or percentage Modifier. Each date parse
 * failure is caught and only leaves that date unset, so mapping continues to the end.
 */
package cat.bcn.onaparcarresidents.data.entities.mapper;

import cat.bcn.onaparcarresidents.core.entities.Checkout;
import cat.bcn.onaparcarresidents.core.entities.Modifier;
import cat.bcn.onaparcarresidents.core.entities.mapper.BaseMapper;
import cat.bcn.onaparcarresidents.data.entities.response.ResponseCheckout;
import cat.bcn.onaparcarresidents.data.entities.response.ResponseModifier;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Locale;

public class MapperForCheckout extends BaseMapper<ResponseCheckout, Checkout>
{
    private final SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss", Locale.getDefault());

    @Override
    public Checkout transform(ResponseCheckout response)
    {
        Checkout item = null;

        if (response != null)
        {
            item = new Checkout();

            item.setParkingTime(response.getParkingTime());
            item.setParkingTimeHoliday(response.getParkingTimeHoliday());
            item.setIdentification(response.getIdentification());

            // Dates are parsed only when both strings are present; if the start parses and the end
            // fails, the start stays set and the end stays unset.
            if(response.getUserDateStart() != null && response.getUserDateEnd() != null)
            {
                try
                {
                    item.setDateStart(formatter.parse(response.getUserDateStart()));
                    item.setDateEnd(formatter.parse(response.getUserDateEnd()));
                }
                catch (ParseException e)
                {
                    e.printStackTrace();
                }
            }

            //HISTORIC
            if (response.getCancelled())
            {
                try
                {
                    item.setDateCancellation(formatter.parse(response.getDateCancellation()));
                }
                catch (ParseException e)
                {
                    e.printStackTrace();
                }
            }

            //CHECKOUT
            item.setZone(response.getZoneCode());
            item.setVehicleName(response.getVehicleName());
            item.setVehiclePlate(response.getVehiclePlate());

            item.setTariff(response.getConfigurationName());
            item.setAmountTotal(response.getTotalAmount());
            item.setBasePrice(response.getBasePrice());

            // Presized to the response modifier count and filled in the same order.
            ArrayList<Modifier> modifiers = new ArrayList<>(response.getModifiers().size());

            for(ResponseModifier m : response.getModifiers())
            {
                Modifier modifier = null;

                // The amount is a boxed number converted with doubleValue; the percentage is
                // passed on directly.
                if (m.getModifierAmount() != null)
                    modifier = new Modifier(Modifier.Type.AMOUNT, m.getModifierAmount().doubleValue(), m.getModifierDescription());
                // When both amount and percentage are present this second check wins, so the
                // result is a percentage modifier; when neither is present the entry stays null.
                if (m.getModifierPercentage() != null)
                    modifier = new Modifier(Modifier.Type.PERCENTAGE, m.getModifierPercentage(), m.getModifierDescription());

                // Added on every iteration, including null entries, so the list length always
                // equals the response modifier count.
                modifiers.add(modifier);

            }
            item.setModifiers(modifiers);
        }

        return item;
    }
}

/*
 * Converts a settings response into Settings that holds a key-value preference map and a list of
 * holiday dates.
 */
package cat.bcn.onaparcarresidents.data.entities.mapper;

import cat.bcn.onaparcarresidents.core.entities.Settings;
import cat.bcn.onaparcarresidents.core.entities.mapper.BaseMapper;
import cat.bcn.onaparcarresidents.data.entities.response.ResponsePreference;
import cat.bcn.onaparcarresidents.data.entities.response.ResponseSettings;

import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

public class MapperForPreferences extends BaseMapper<ResponseSettings, Settings>
{
    @Override
    public Settings transform(ResponseSettings response)
    {
        Settings setting = null;
        if(response != null)
        {
            try
            {
                // Holiday strings are day/month/year with no time, so each parses to midnight in
                // the default time zone; the formatter is created on every call.
                DateFormat formatter = new SimpleDateFormat("dd/MM/yyyy", Locale.getDefault());
                // LinkedHashMap keeps response order; a repeated key keeps its first position but
                // takes the last value.
                Map<String, String> preferences = new LinkedHashMap<>(response.getPreferences().size());

                for (ResponsePreference preference : response.getPreferences())
                    preferences.put(preference.getKey(), preference.getValue());

                List<Date> holidays = new ArrayList<>(response.getHolidays().size());

                // One malformed holiday string jumps to the catch, so the method returns null and
                // the already built preferences are lost too.
                for (String date : response.getHolidays())
                    holidays.add(formatter.parse(date));

                // Built only after all holidays parse, so a non-null result always has every
                // holiday.
                setting = new Settings(preferences, holidays);
            }
            catch (ParseException e)
            {
                e.printStackTrace();
            }
        }

        return setting;
    }
}

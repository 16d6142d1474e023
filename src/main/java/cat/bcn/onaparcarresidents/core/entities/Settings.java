/*
 * Holds a string-to-string preferences map and a list of holiday dates, both stored by reference
 * as given. The public constants are key strings, and some come in pairs with the suffixes .es and
 * .ca.
 */
package cat.bcn.onaparcarresidents.core.entities;

import java.util.Date;
import java.util.List;
import java.util.Map;

public class Settings {
    /**
     * Key names for the preferences map; a lookup such as getPreferences().get(TERMS) returns null
     * when the map has no entry for that key.
     */
    public static final String TERMS = "UseConditionsURL";
    public static final String PRIVACY = "GDPRURL";
    public static final String CONDITIONS_ID = "UseConditionsId";

    public static final String MAX_CALENDAR = "MaxTicketDate";

    public static final String FAQ = "Faq";
    public static final String ABOUT = "About";

    public static final String RSS_ES = "NewsRSS.es";
    public static final String RSS_CA = "NewsRSS.ca";

    public static final String CONDITIONS_URL_ES = "UseConditionsURL.es";
    public static final String CONDITIONS_URL_CA = "UseConditionsURL.ca";

    public static final String PRIVACY_URL_ES = "PrivacyConditionsURL.es";
    public static final String PRIVACY_URL_CA = "PrivacyConditionsURL.ca";

    /**
     * Neither collection is copied, so changes the caller makes after construction show through
     * the getters.
     */
    private final Map<String, String > preferences;
    private final List<Date> holidays;

    public Settings(Map<String, String > preferences, List<Date> holidays) {
        this.preferences = preferences;
        this.holidays = holidays;
    }

    public Map<String, String > getPreferences() {
        return preferences;
    }
    public List<Date> getHolidays() { return holidays;  }
}

package cat.bcn.onaparcarresidents.data.entities.request;

import com.google.gson.annotations.SerializedName;

/**
 * <p>Class to build request for updating the residents locale</p>
 */
public class RequestResidentsUpdate {
    /**
     * The body carries only the locale, under the "Locale" key.
     */
    @SerializedName("Locale")
    private final String locale;

    public RequestResidentsUpdate(String locale) {
        this.locale = locale;
    }

    @SuppressWarnings("unused")
    public String getLocale() {
        return locale;
    }
}

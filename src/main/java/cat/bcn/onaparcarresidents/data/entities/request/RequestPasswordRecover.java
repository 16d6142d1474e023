package cat.bcn.onaparcarresidents.data.entities.request;

import com.google.gson.annotations.SerializedName;

/**
 * <p>Class to build request for recovering a forgotten password</p>
 */
public class RequestPasswordRecover {
    @SerializedName("Email")
    private final String email;
    /**
     * Language the recovery mail is written in, e.g. "es" or "ca".
     */
    @SerializedName("Locale")
    private final String locale;

    public RequestPasswordRecover(String email, String locale) {
        this.email = email;
        this.locale = locale;
    }
}

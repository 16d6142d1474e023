package cat.bcn.onaparcarresidents.data.entities.request;

import com.google.gson.annotations.SerializedName;

/**
 * <p>Class to build request for changing the password. Both values are already hashed.</p>
 */
public class RequestPasswordChange {
    @SerializedName("OldPassword")
    private final String oldPassword;
    @SerializedName("NewPassword")
    private final String newPassword;

    public RequestPasswordChange(String oldPassword, String newPassword) {
        this.oldPassword = oldPassword;
        this.newPassword = newPassword;
    }
}

/*
 * Holds the residents login reply: Gson reads the mobile session token from MobileSessionToken and
 * builds the nested ResidentProfile object as a ResponseUser, leaving either null when its key is
 * missing.
 */
package cat.bcn.onaparcarresidents.data.entities.response;

import com.google.gson.annotations.SerializedName;

public class ResponseLoginResidents {
    @SerializedName("MobileSessionToken")
    private String tokenMobile;
    @SerializedName("ResidentProfile")
    private ResponseUser userProfile;

    public ResponseLoginResidents() {}

    public String getTokenMobile() {
        return tokenMobile;
    }

    public ResponseUser getUserProfile() {
        return userProfile;
    }

    public void setTokenMobile(String tokenMobile) {
        this.tokenMobile = tokenMobile;
    }

    public void setUserProfile(ResponseUser userProfile) {
        this.userProfile = userProfile;
    }
}

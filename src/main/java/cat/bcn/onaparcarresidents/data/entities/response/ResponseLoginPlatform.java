/*
 * Holds the platform login reply: a service session token, the user id and a nested profile that
 * Gson builds as a ResponseProfile from the BSMProfile object.
 */
package cat.bcn.onaparcarresidents.data.entities.response;

import com.google.gson.annotations.SerializedName;

public class ResponseLoginPlatform {
    /**
     * Token string kept as received; nothing here checks it or expires it.
     */
    @SerializedName("ServiceSessionToken")
    private String tokenService;
    @SerializedName("UserId")
    private Integer userId;
    @SerializedName("BSMProfile")
    private ResponseProfile userProfile;

    public ResponseLoginPlatform() {}

    public void setTokenService(String tokenService) {
        this.tokenService = tokenService;
    }

    public void setUserId(Integer userId) {
        this.userId = userId;
    }

    public void setUserProfile(ResponseProfile userProfile) {
        this.userProfile = userProfile;
    }

    public String getTokenService() {
        return tokenService;
    }

    public Integer getUserId() {
        return userId;
    }

    public ResponseProfile getUserProfile() {
        return userProfile;
    }
}

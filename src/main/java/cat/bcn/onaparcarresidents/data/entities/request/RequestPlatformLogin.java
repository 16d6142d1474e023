/*
 * Login request body serialized by Gson with the annotated keys. Email and password are fixed at
 * construction, the service id is always 1, and the GDPR and use-conditions identifiers are
 * optional Integers set afterwards.
 */
package cat.bcn.onaparcarresidents.data.entities.request;

import com.google.gson.annotations.SerializedName;

/**
 * <p>Class to build request for logging</p>
 */
public class RequestPlatformLogin {
    @SerializedName("Email")
    private final String email;
    @SerializedName("Password")
    private final String password;
    @SerializedName("ServiceId")
    private final int code;
    /**
     * The boxed fields stay null until their setters are called; under Gson's default settings,
     * null fields are left out of the JSON rather than written as null.
     */
    @SerializedName("GDPRId")
    private Integer idGDPR;
    @SerializedName("GDPRType")
    private Integer typeGDPR;
    @SerializedName("UseConditionsId")
    private Integer idConditions;

    public RequestPlatformLogin(String email, String password) {
        this.email = email;
        this.password = password;
        this.code = 1;
    }

    @SuppressWarnings("unused")
    public String getEmail() {
        return email;
    }

    @SuppressWarnings("unused")
    public String getPassword() {
        return password;
    }

    @SuppressWarnings("unused")
    public int getCode() {
        return code;
    }

    public Integer getIdGDPR() {
        return idGDPR;
    }

    public Integer getTypeGDPR() {
        return typeGDPR;
    }

    public Integer getIdConditions() {
        return idConditions;
    }

    public void setIdConditions(Integer idConditions) {
        this.idConditions = idConditions;
    }

    public void setIdGDPR(Integer idGDPR) {
        this.idGDPR = idGDPR;
    }

    public void setTypeGDPR(Integer typeGDPR) {
        this.typeGDPR = typeGDPR;
    }
}

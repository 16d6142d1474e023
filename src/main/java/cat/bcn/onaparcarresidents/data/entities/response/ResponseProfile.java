/*
 * Holds a user profile as the platform returns it inside ResponseLoginPlatform: email and full
 * name, an identity document as a type id plus number, a mobile number split into prefix and
 * number, an avatar URL and GDPR ids. Every field is boxed or a string, so a missing key stays
 * null.
 */
package cat.bcn.onaparcarresidents.data.entities.response;

import com.google.gson.annotations.SerializedName;

public class ResponseProfile {
    @SerializedName("Email")
    private String email;
    @SerializedName("FullName")
    private String fullName;
    /**
     * The document type is a numeric id while the number itself is a string, so leading zeros and
     * letters in the number are kept.
     */
    @SerializedName("DocumentTypeId")
    private Integer documentType;
    @SerializedName("DocumentNumber")
    private String documentNumber;
    /**
     * Prefix and number are stored as separate strings; this class does not join them.
     */
    @SerializedName("MobilePrefix")
    private String mobilePrefix;
    @SerializedName("MobileNumber")
    private String mobileNumber;
    @SerializedName("AvatarURL")
    private String avatarURL;
    /**
     * Boxed Integers, unlike the primitive GDPRId in ResponseConditions, so a missing key reads as
     * null here rather than 0.
     */
    @SerializedName("GDPRId")
    private Integer gdprId;
    @SerializedName("GDPRType")
    private Integer gdprType;

    public ResponseProfile() {
    }

    public void setEmail(String email) {
        this.email = email;
    }

    public void setFullName(String fullName) {
        this.fullName = fullName;
    }

    public void setDocumentType(Integer documentType) {
        this.documentType = documentType;
    }

    public void setDocumentNumber(String documentNumber) {
        this.documentNumber = documentNumber;
    }

    public void setMobilePrefix(String mobilePrefix) {
        this.mobilePrefix = mobilePrefix;
    }

    public void setMobileNumber(String mobileNumber) {
        this.mobileNumber = mobileNumber;
    }

    public void setAvatarURL(String avatarURL) {
        this.avatarURL = avatarURL;
    }

    public void setGdprId(Integer gdprId) {
        this.gdprId = gdprId;
    }

    public void setGdprType(Integer gdprType) {
        this.gdprType = gdprType;
    }

    public String getEmail() {
        return email;
    }

    public String getFullName() {
        return fullName;
    }

    public Integer getDocumentType() {
        return documentType;
    }

    public String getDocumentNumber() {
        return documentNumber;
    }

    public String getMobilePrefix() {
        return mobilePrefix;
    }

    public String getMobileNumber() {
        return mobileNumber;
    }

    public String getAvatarURL() {
        return avatarURL;
    }

    public Integer getGdprId() {
        return gdprId;
    }

    public Integer getGdprType() {
        return gdprType;
    }
}

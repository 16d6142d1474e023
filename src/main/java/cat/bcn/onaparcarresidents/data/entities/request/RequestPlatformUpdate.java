/*
 * User-update request body built through its nested Builder, in the same way as the registration
 * request. Setters chain on the Builder, and create copies the values into final fields that Gson
 * serializes. The image is sent under AvatarData and the conditions type under GDPRType.
 */
package cat.bcn.onaparcarresidents.data.entities.request;

import com.google.gson.annotations.SerializedName;

/**
 * <p>Class to build request for updating user</p>
 * <p>It have builder pattern implementation and multiple params are optional</p>
 */
public class RequestPlatformUpdate {
    @SerializedName("FullName")
    private final String name;
    @SerializedName("AvatarData")
    private final String image;
    @SerializedName("MobilePrefix")
    private final String mobilePrefix;
    @SerializedName("MobilePhone")
    private final String mobilePhone;
    /**
     * Boxed, so it stays null when setDocument is never called.
     */
    @SerializedName("DocumentTypeId")
    private final Integer documentType;
    @SerializedName("DocumentNumber")
    private final String documentNumber;
    /**
     * An int, so a request built without setConditions sends 0 for GDPRType.
     */
    @SerializedName("GDPRType")
    private final int conditionsType;

    /**
     * Package-private, so outside this package instances come only from Builder.create. Later
     * changes to the builder do not reach an instance already made.
     */
    RequestPlatformUpdate(Builder builder) {
        this.name = builder.name;
        this.image = builder.image;
        this.mobilePhone = builder.mobilePhone;
        this.mobilePrefix = builder.mobilePrefix;
        this.documentType = builder.documentType;
        this.documentNumber = builder.documentNumber;
        this.conditionsType = builder.conditionsType;
    }

    public String getName() {
        return name;
    }

    public String getImage() {
        return image;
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

    public String getMobilePhone() {
        return mobilePhone;
    }

    public int getConditionsType() {
        return conditionsType;
    }

    public static class Builder {
        private String name, image, mobilePrefix, mobilePhone, documentNumber;
        private Integer documentType;
        private int conditionsType;

        public Builder setName(String name) {
            this.name = name;
            return this;
        }

        public Builder setImage(String image) {
            this.image = image;
            return this;
        }

        /**
         * Sets type and number together; a second call replaces both.
         */
        public Builder setDocument(Integer type, String number) {
            this.documentType = type;
            this.documentNumber = number;
            return this;
        }

        /**
         * Stores prefix and phone as a pair, replacing any earlier pair.
         */
        public Builder setMobile(String prefix, String phone) {
            this.mobilePrefix = prefix;
            this.mobilePhone = phone;
            return this;
        }

        public Builder setConditions(int conditionsType) {
            this.conditionsType = conditionsType;
            return this;
        }

        /**
         * Returns a new request on each call, with unset text fields left null.
         */
        public RequestPlatformUpdate create() {
            return new RequestPlatformUpdate(this);
        }
    }
}

/*
 * Registration request body; from outside its package it can only be made through the nested
 * Builder, because the constructor is package-private. Callers chain setters on a Builder and call
 * create, which copies every builder value into the final fields that Gson serializes. Values
 * never set stay null for the String and Integer fields and 0 for the int fields. So a request
 * built without setDataPolicyId, setDataPolicyType or setUseConditionsId sends 0 for GDPRId,
 * GDPRType and UseConditionsId.
 */
package cat.bcn.onaparcarresidents.data.entities.request;

import com.google.gson.annotations.SerializedName;

/**
 * <p>Class to build request for registering</p>
 * <p>It have builder pattern implementation and multiple params are optional</p>
 */
public class RequestPlatformRegister {
    @SerializedName("FullName")
    private final String name;
    @SerializedName("Email")
    private final String email;
    @SerializedName("Locale")
    private final String locale;
    @SerializedName("Password")
    private final String password;
    @SerializedName("MobilePrefix")
    private final String mobilePrefix;
    @SerializedName("MobilePhone")
    private final String mobilePhone;
    /**
     * Boxed, so an unset document type stays null, unlike the int fields below, which cannot be
     * absent.
     */
    @SerializedName("DocumentTypeId")
    private final Integer documentType;
    @SerializedName("DocumentNumber")
    private final String documentNumber;
    @SerializedName("GDPRId")
    private final int dataPolicyId;
    @SerializedName("GDPRType")
    private final int dataPolicyType;
    @SerializedName("UseConditionsId")
    private final int useConditionsId;

    /**
     * Copies the builder's values once. Setting more values on the same Builder afterwards does
     * not change this request, and create can be called again to get another instance.
     */
    RequestPlatformRegister(Builder builder) {
        this.name = builder.name;
        this.email = builder.email;
        this.locale = builder.locale;
        this.password = builder.password;
        this.mobilePhone = builder.mobilePhone;
        this.mobilePrefix = builder.mobilePrefix;
        this.documentType = builder.documentType;
        this.documentNumber = builder.documentNumber;
        this.dataPolicyId = builder.dataPolicyId;
        this.dataPolicyType = builder.dataPolicyType;
        this.useConditionsId = builder.useConditionsId;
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
    public String getName() {
        return name;
    }

    @SuppressWarnings("unused")
    public Integer getDocumentType() {
        return documentType;
    }

    @SuppressWarnings("unused")
    public String getDocumentNumber() {
        return documentNumber;
    }

    @SuppressWarnings("unused")
    public String getMobilePrefix() {
        return mobilePrefix;
    }

    @SuppressWarnings("unused")
    public String getMobilePhone() {
        return mobilePhone;
    }

    @SuppressWarnings("unused")
    public String getLocale() {
        return locale;
    }

    @SuppressWarnings("unused")
    public int getDataPolicyId() {
        return dataPolicyId;
    }

    @SuppressWarnings("unused")
    public int getDataPolicyType() {
        return dataPolicyType;
    }

    @SuppressWarnings("unused")
    public int getUseConditionsId() {
        return useConditionsId;
    }

    /**
     * Mutable holder for the request values; each setter overwrites what an earlier call set and
     * returns this for chaining.
     */
    public static class Builder {
        private String name, email, password, mobilePrefix, mobilePhone, documentNumber, locale;
        private Integer documentType;
        private int dataPolicyId, dataPolicyType, useConditionsId;

        /**
         * Sets the three account fields together; any of them passed as null stays null in the
         * request.
         */
        public Builder setUser(String name, String email, String password) {
            this.name = name;
            this.email = email;
            this.password = password;
            return this;
        }

        /**
         * Sets type and number as a pair, so calling it again replaces both.
         */
        public Builder setDocument(Integer type, String number) {
            this.documentType = type;
            this.documentNumber = number;
            return this;
        }

        public Builder setMobile(String prefix, String phone) {
            this.mobilePrefix = prefix;
            this.mobilePhone = phone;
            return this;
        }

        public Builder setLocale(String locale) {
            this.locale = locale;
            return this;
        }

        public Builder setDataPolicyId(int dataPolicyId) {
            this.dataPolicyId = dataPolicyId;
            return this;
        }

        public Builder setDataPolicyType(int dataPolicyType) {
            this.dataPolicyType = dataPolicyType;
            return this;
        }

        public Builder setUseConditionsId(int useConditionsId) {
            this.useConditionsId = useConditionsId;
            return this;
        }

        /**
         * Builds a new request from the current builder state. No value is checked, so missing
         * ones pass through as null or 0.
         */
        public RequestPlatformRegister create() {
            return new RequestPlatformRegister(this);
        }
    }
}

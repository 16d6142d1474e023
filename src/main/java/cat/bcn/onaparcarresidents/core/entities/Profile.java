package cat.bcn.onaparcarresidents.core.entities;

/**
 * Platform profile of the user. Email and name are fixed; document, phone and avatar stay null
 * until set.
 */
public class Profile {
    private final String email;
    private final String name;
    /**
     * Privacy level accepted by the user (0, 1 or 2). Boxed, so it may be null.
     */
    private Integer gdprType;
    private Document document;
    private Phone phone;
    private String avatarURL;

    public Profile(String email, String name) {
        this.email = email;
        this.name = name;
    }

    public String getEmail() {
        return email;
    }

    public String getName() {
        return name;
    }

    public Integer getGDPRType() {
        return gdprType;
    }

    public void setGDPRType(Integer gdprType) {
        this.gdprType = gdprType;
    }

    public Document getDocument() {
        return document;
    }

    public void setDocument(Document document) {
        this.document = document;
    }

    public Phone getPhone() {
        return phone;
    }

    public void setPhone(Phone phone) {
        this.phone = phone;
    }

    public String getAvatarURL() {
        return avatarURL;
    }

    public void setAvatarURL(String avatarURL) {
        this.avatarURL = avatarURL;
    }

    /**
     * Identity document of the profile: number and type (0 = NIF, 1 = NIE).
     */
    public static class Document {
        private final String number;
        private final Integer type;

        public Document(String number, Integer type) {
            this.number = number;
            this.type = type;
        }

        public String getNumber() {
            return number;
        }

        public Integer getType() {
            return type;
        }
    }

    /**
     * Mobile phone of the profile. The argument order is prefix first, then number.
     */
    public static class Phone {
        private final String prefix;
        private final String number;

        public Phone(String prefix, String number) {
            this.prefix = prefix;
            this.number = number;
        }

        public String getPrefix() {
            return prefix;
        }

        public String getNumber() {
            return number;
        }
    }
}

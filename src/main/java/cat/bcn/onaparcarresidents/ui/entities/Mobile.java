/*
 * Immutable phone number split into prefix and number. The constructor takes the prefix first,
 * opposite to the field order.
 */
package cat.bcn.onaparcarresidents.ui.entities;

/**
 * Information about the mobile
 */
public class Mobile {
    private final String number;
    private final String prefix;

    public Mobile(String prefix, String number) {
        this.number = number;
        this.prefix = prefix;
    }

    public String getNumber() {
        return number;
    }

    public String getPrefix() {
        return prefix;
    }
}

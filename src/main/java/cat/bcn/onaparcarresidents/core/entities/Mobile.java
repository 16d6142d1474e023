/*
 * Immutable phone number split into a prefix and a number.
 */
package cat.bcn.onaparcarresidents.core.entities;

public class Mobile {
    private final String number;
    private final String prefix;

    /**
     * Arguments come prefix first, then number, the reverse of the field order.
     */
    public Mobile(String prefix, String number){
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

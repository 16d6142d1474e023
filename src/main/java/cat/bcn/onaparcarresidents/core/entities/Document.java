package cat.bcn.onaparcarresidents.core.entities;

/**
 * Identity document: its number and its type (0 = NIF, 1 = NIE).
 */
public class Document {
    private final String number;
    private final int type;

    /**
     * The argument order is number first, then type.
     */
    public Document(String number, int type) {
        this.number = number;
        this.type = type;
    }

    public String getNumber() {
        return number;
    }

    public int getType() {
        return type;
    }
}

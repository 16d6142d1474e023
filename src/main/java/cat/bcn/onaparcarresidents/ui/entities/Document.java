package cat.bcn.onaparcarresidents.ui.entities;

/**
 * Document typed in a form. The type is the index chosen in the selector (0 = NIF, 1 = NIE) and
 * stays null until one is chosen.
 */
public class Document {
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

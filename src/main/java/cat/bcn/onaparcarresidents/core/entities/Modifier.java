/*
 * Immutable price modifier made of a type, a numeric value and a text label.
 */
package cat.bcn.onaparcarresidents.core.entities;

public class Modifier {
    /**
     * Tells whether value is read as a fixed amount or as a percentage; this class does no
     * arithmetic with it.
     */
    public enum Type {
        AMOUNT,
        PERCENTAGE
    }

    private final Type type;
    private final double value;
    private final String text;

    public Modifier(Type type, double value, String text) {
        this.type = type;
        this.value = value;
        this.text = text;
    }

    public Type getType() {
        return type;
    }

    public double getValue() {
        return value;
    }

    public String getText() {
        return text;
    }
}

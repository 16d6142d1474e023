/*
 * Immutable card record holding an integer state, a date as a string and a pan string, all fixed
 * by the constructor.
 */
package cat.bcn.onaparcarresidents.core.entities;

public class CreditCard {
    private final int state;
    private final String date;
    private final String pan;

    public CreditCard(int state, String date, String pan) {
        this.state = state;
        this.date = date;
        this.pan = pan;
    }

    public String getDate() {
        return date;
    }

    public String getPan() {
        return pan;
    }

    public int getState() {
        return state;
    }
}

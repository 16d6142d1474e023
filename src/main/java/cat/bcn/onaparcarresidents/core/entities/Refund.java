/*
 * Mutable refund record with date, reason, total and identifier, each set through its setter after
 * construction.
 */
package cat.bcn.onaparcarresidents.core.entities;

import java.util.Date;

public class Refund {
    private Date date;
    private String reason;
    /**
     * Primitive double, so an unset total reads 0.0 rather than null, unlike the Double total in
     * Anullation.
     */
    private double total;
    private String identifier;

    public void setDate(Date date) {
        this.date = date;
    }

    public void setReason(String reason) {
        this.reason = reason;
    }

    public void setTotal(double total) {
        this.total = total;
    }

    public void setIdentifier(String identifier) {
        this.identifier = identifier;
    }

    public Date getDate() {
        return date;
    }

    public String getReason() {
        return reason;
    }

    public double getTotal() {
        return total;
    }

    public String getIdentifier() {
        return identifier;
    }
}

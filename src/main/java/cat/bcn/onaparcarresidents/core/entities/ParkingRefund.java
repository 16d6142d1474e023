package cat.bcn.onaparcarresidents.core.entities;

import java.util.Date;

/**
 * History row of a refund: the refunded total and the date of the refund.
 */
public class ParkingRefund extends HistoryParking {
    private final double total;
    private final Date date;

    public ParkingRefund(int id, int type, boolean active, double total, Date date) {
        super(id, type, active);
        this.total = total;
        this.date = date;
    }

    public double getTotal() {
        return total;
    }

    public Date getDate() {
        return date;
    }
}

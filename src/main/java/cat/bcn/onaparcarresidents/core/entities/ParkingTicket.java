/*
 * History entry for a parking ticket. It adds its origin, days, total, start and finish dates, and
 * extended and cancelled flags to the id, type and active state kept by HistoryParking. Only the
 * origin is fixed at construction; every other field is set afterwards through its setter.
 */
package cat.bcn.onaparcarresidents.core.entities;

import java.util.Date;

public class ParkingTicket extends HistoryParking {
    /**
     * Origin of the ticket, either FROM_MOBILE or FROM_PARKINGMETER.
     */
    public enum From {
        FROM_MOBILE,
        FROM_PARKINGMETER
    }
    private final From from;
    /**
     * Primitives, so days and total read as 0 and both flags as false until set, while the two
     * dates stay null.
     */
    private int days;
    private double total;
    private Date dateStart;
    private Date dateFinish;
    private boolean extended;
    private boolean cancelled;

    public ParkingTicket(int id, int type, boolean active, From from) {
        super(id, type, active);
        this.from = from;
    }

    public void setDays(int days) {
        this.days = days;
    }

    public void setTotal(double total) {
        this.total = total;
    }

    public void setDateStart(Date dateStart) {
        this.dateStart = dateStart;
    }

    public void setDateFinish(Date dateFinish) {
        this.dateFinish = dateFinish;
    }

    public void setExtended(boolean extended) {
        this.extended = extended;
    }

    public void setCancelled(boolean cancelled) {
        this.cancelled = cancelled;
    }

    public From getFrom() {
        return from;
    }

    public int getDays() {
        return days;
    }

    public double getTotal() {
        return total;
    }

    public Date getDateStart() {
        return dateStart;
    }

    public Date getDateFinish() {
        return dateFinish;
    }

    public boolean isExtended() {
        return extended;
    }

    public boolean isCancelled() {
        return cancelled;
    }
}

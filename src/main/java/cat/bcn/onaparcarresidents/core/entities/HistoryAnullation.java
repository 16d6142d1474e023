/*
 * History entry for an annulment, adding a code, total and date to the id and type kept by
 * HistoryParking.
 */
package cat.bcn.onaparcarresidents.core.entities;

import java.util.Date;

public class HistoryAnullation extends HistoryParking {
    private final String code;
    private final Double total;
    private final Date date;

    public HistoryAnullation(int id, int type, String code, Double total, Date date) {
        // Every annulment entry is passed to the parent with active set to false.
        super(id, type, false);
        this.code = code;
        this.total = total;
        this.date = date;
    }

    public String getCode() {
        return code;
    }

    public Double getTotal() {
        return total;
    }

    public Date getDate() {
        return date;
    }
}

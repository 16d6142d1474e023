/*
 * Abstract base for history entries: the id, type and active flag are fixed at construction, while
 * the Selectable flag stays mutable and starts false.
 */
package cat.bcn.onaparcarresidents.core.entities;

public abstract class HistoryParking implements Selectable {
    private final int id;
    private final int type;
    private final boolean active;
    private boolean selected;

    /**
     * Package-private, so only classes in this package, such as HistoryAnullation and
     * ParkingTicket, can call it.
     */
    HistoryParking(int id, int type, boolean active) {
        this.id = id;
        this.type = type;
        this.active = active;
    }

    public int getId() {
        return id;
    }

    public int getType() {
        return type;
    }

    public boolean isActive() {
        return active;
    }

    @Override
    public boolean isSelected() {
        return selected;
    }

    @Override
    public void setSelected(boolean selected) {
        this.selected = selected;
    }

    /**
     * String keys named after the id and type fields.
     */
    public class Key {
        public static final String ID = "id";
        public static final String TYPE = "type";
    }
}

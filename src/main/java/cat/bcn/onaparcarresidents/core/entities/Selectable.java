/*
 * Contract for items that carry a selected flag which can be read and changed.
 */
package cat.bcn.onaparcarresidents.core.entities;

public interface Selectable {

    boolean isSelected();

    void setSelected(boolean selected);
}

/*
 * Callbacks a detail view uses to ask its host to flag a list update or to close.
 */
package cat.bcn.onaparcarresidents.ui.screens.vehicle;

public interface TriggerUpdateListener {

    void shouldTriggerUpdate();

    void shouldClose();
}

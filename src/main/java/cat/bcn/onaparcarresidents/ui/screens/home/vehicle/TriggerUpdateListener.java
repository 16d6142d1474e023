/*
 * Single no-argument callback; VehicleFragment implements it by forwarding to update.
 */
package cat.bcn.onaparcarresidents.ui.screens.home.vehicle;

public interface TriggerUpdateListener {

  void shouldTriggerUpdate();
}

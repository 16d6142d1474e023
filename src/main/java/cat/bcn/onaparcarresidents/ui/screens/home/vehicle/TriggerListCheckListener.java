/*
 * Single no-argument callback interface, named as a list-or-single check trigger.
 */
package cat.bcn.onaparcarresidents.ui.screens.home.vehicle;

public interface TriggerListCheckListener {

  void checkIfListOrSingle();
}

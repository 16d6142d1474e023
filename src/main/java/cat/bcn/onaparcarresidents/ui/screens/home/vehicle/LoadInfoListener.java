/*
 * Single no-argument callback interface, named to mark a finished load.
 */
package cat.bcn.onaparcarresidents.ui.screens.home.vehicle;

public interface LoadInfoListener {

  void onLoadFinished();
}

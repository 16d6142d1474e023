/*
 * Abstract base fragment that holds a load callback for subclasses and exposes the subclass's
 * update as a TriggerUpdateListener.
 */
package cat.bcn.onaparcarresidents.ui.screens.home.vehicle;

import cat.bcn.onaparcarresidents.ui.screens.home.base.BaseFragment;

public abstract class VehicleFragment extends BaseFragment {

  protected LoadInfoListener loadCallback;

  public void setLoadCallback(LoadInfoListener loadCallback) {
    this.loadCallback = loadCallback;
  }

  public TriggerUpdateListener getUpdateListener() {
    // Calling the returned listener runs the subclass's update on this fragment.
    return this::update;
  }

  protected abstract void update();
}

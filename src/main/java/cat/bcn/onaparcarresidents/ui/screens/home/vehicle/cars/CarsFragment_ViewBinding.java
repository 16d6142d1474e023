/*
 * Binds CarsFragment's recyclerView to the view with id list inside the given root and clears it
 * again on unbind. Construct one binding per created view; a second unbind throws
 * IllegalStateException.
 */
package cat.bcn.onaparcarresidents.ui.screens.home.vehicle.cars;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cat.bcn.onaparcarresidents.R;

public class CarsFragment_ViewBinding implements Unbinder {
  private CarsFragment target;

  @UiThread
  public CarsFragment_ViewBinding(CarsFragment target, View source) {
    this.target = target;

    // Throws if list is missing or is not a RecyclerView.
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.list, "field 'recyclerView'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    CarsFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.recyclerView = null;
  }
}

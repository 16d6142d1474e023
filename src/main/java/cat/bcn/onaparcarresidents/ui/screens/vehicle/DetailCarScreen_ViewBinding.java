/*
 * Finds the toolbar and main container views of a DetailCarScreen, assigns them to its fields, and
 * clears them again on unbind. The one-argument constructor searches the window's decor view, and
 * findRequiredViewAsType fails if a view is missing or has another type.
 */
package cat.bcn.onaparcarresidents.ui.screens.vehicle;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.design.widget.CoordinatorLayout;
import android.support.v7.widget.Toolbar;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cat.bcn.onaparcarresidents.R;

public class DetailCarScreen_ViewBinding implements Unbinder {
  private DetailCarScreen target;

  @UiThread
  public DetailCarScreen_ViewBinding(DetailCarScreen target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public DetailCarScreen_ViewBinding(DetailCarScreen target, View source) {
    this.target = target;

    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    target.container = Utils.findRequiredViewAsType(source, R.id.main_container, "field 'container'", CoordinatorLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    DetailCarScreen target = this.target;
    // A second unbind throws instead of passing silently.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.toolbar = null;
    target.container = null;
  }
}

/*
 * Connects ConfigurationScreen's annotated view fields to the views with matching ids, and clears
 * them again on unbind. The one-argument constructor searches the activity's window decor view.
 * The two-argument constructor searches any root it is given. Once bound, unbind can run only
 * once, because it sets target to null.
 */
package cat.bcn.onaparcarresidents.ui.screens.configuration;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.design.widget.CoordinatorLayout;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cat.bcn.onaparcarresidents.R;

public class ConfigurationScreen_ViewBinding implements Unbinder {
  private ConfigurationScreen target;

  @UiThread
  public ConfigurationScreen_ViewBinding(ConfigurationScreen target) {
    // The decor view is the root of the whole window, so every id in the activity's content layout
    // can be found from it.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ConfigurationScreen_ViewBinding(ConfigurationScreen target, View source) {
    this.target = target;

    // Each lookup throws if the id is missing or the view is of the wrong type. The error message
    // includes the field description passed as the third argument.
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    target.screenTitle = Utils.findRequiredViewAsType(source, R.id.toolbar_title, "field 'screenTitle'", TextView.class);
    target.container = Utils.findRequiredViewAsType(source, R.id.main_container, "field 'container'", CoordinatorLayout.class);
    target.tabs = Utils.findRequiredViewAsType(source, R.id.tabs, "field 'tabs'", TabLayout.class);
    target.pager = Utils.findRequiredViewAsType(source, R.id.pager, "field 'pager'", ViewPager.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    // Kept in a local variable so the fields can still be cleared after this.target is set to
    // null.
    ConfigurationScreen target = this.target;
    // A second unbind fails here instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the fields drops the screen's references to its views.
    target.toolbar = null;
    target.screenTitle = null;
    target.container = null;
    target.tabs = null;
    target.pager = null;
  }
}

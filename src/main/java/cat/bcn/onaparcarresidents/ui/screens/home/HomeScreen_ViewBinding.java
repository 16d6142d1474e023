/*
 * Looks up HomeScreen's views in a root view, stores them in the screen's fields and makes nine
 * drawer entries call the screen's matching methods on click. The constructor does all the binding
 * at once. unbind undoes it and may run only once per binding; a second call throws
 * IllegalStateException. Each click view is kept in its own field so that unbind can take its
 * listener off again.
 */
package cat.bcn.onaparcarresidents.ui.screens.home;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.design.widget.CoordinatorLayout;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cat.bcn.onaparcarresidents.R;
import cat.bcn.onaparcarresidents.ui.components.CircleImageView;

public class HomeScreen_ViewBinding implements Unbinder {
  /**
   * Non-null from construction until unbind, which uses null as the sign that the bindings are
   * already cleared.
   */
  private HomeScreen target;
  private View viewVehicles;
  private View viewMap;
  private View viewAddVehicle;
  private View viewProcedures;
  private View viewComplaints;
  private View viewLinks;
  private View viewHelp;
  private View viewSettings;
  private View viewLogout;

  @UiThread
  public HomeScreen_ViewBinding(HomeScreen target) {
    // Searches the window's decor view, which is the whole window hierarchy, so the screen's
    // content must already be set. Any required id not found there makes the lookup throw.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public HomeScreen_ViewBinding(final HomeScreen target, View source) {
    this.target = target;

    View view;
    // Each lookup throws if the id is absent or the view is not of the given class, and the quoted
    // text names the field in the message. A layout change that drops any of these ids therefore
    // fails here rather than later in the screen.
    target.drawer = Utils.findRequiredViewAsType(source, R.id.drawer_layout, "field 'drawer'", DrawerLayout.class);
    target.container = Utils.findRequiredViewAsType(source, R.id.main_container, "field 'container'", CoordinatorLayout.class);
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    target.screenTitle = Utils.findRequiredViewAsType(source, R.id.toolbar_title, "field 'screenTitle'", TextView.class);
    target.loading = Utils.findRequiredViewAsType(source, R.id.loading, "field 'loading'", ProgressBar.class);
    target.imageAvatar = Utils.findRequiredViewAsType(source, R.id.image_avatar, "field 'imageAvatar'", CircleImageView.class);
    target.labelName = Utils.findRequiredViewAsType(source, R.id.label_name, "field 'labelName'", TextView.class);
    target.boxShortcuts = Utils.findRequiredViewAsType(source, R.id.box_shortcuts, "field 'boxShortcuts'", LinearLayout.class);
    // The local view is reused for every drawer entry, while each field keeps its own entry for
    // unbind.
    view = Utils.findRequiredView(source, R.id.drawer_vehicles, "method 'openVehicles'");
    viewVehicles = view;
    // Butter Knife's debouncing listener drops further clicks on its debounced views until the
    // main looper re-enables them, so a double tap opens a section only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // Calls through the captured constructor parameter, not this.target, so the click still
        // reaches the screen until unbind removes the listener.
        target.openVehicles();
      }
    });
    view = Utils.findRequiredView(source, R.id.drawer_map, "method 'openMap'");
    viewMap = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.openMap();
      }
    });
    view = Utils.findRequiredView(source, R.id.drawer_add_vehicle, "method 'addVehicle'");
    viewAddVehicle = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.addVehicle();
      }
    });
    view = Utils.findRequiredView(source, R.id.drawer_procedures, "method 'openProcedures'");
    viewProcedures = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.openProcedures();
      }
    });
    view = Utils.findRequiredView(source, R.id.drawer_complaints, "method 'openComplaints'");
    viewComplaints = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.openComplaints();
      }
    });
    view = Utils.findRequiredView(source, R.id.drawer_links, "method 'openLinks'");
    viewLinks = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.openLinks();
      }
    });
    view = Utils.findRequiredView(source, R.id.drawer_help, "method 'openHelp'");
    viewHelp = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.openHelp();
      }
    });
    view = Utils.findRequiredView(source, R.id.drawer_settings, "method 'openSettings'");
    viewSettings = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.openSettings();
      }
    });
    view = Utils.findRequiredView(source, R.id.drawer_logout, "method 'logout'");
    viewLogout = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.logout();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    // Copied to a local first so that this.target can be cleared before the fields are nulled.
    HomeScreen target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // After this, HomeScreen code that reads these fields gets null.
    target.drawer = null;
    target.container = null;
    target.toolbar = null;
    target.screenTitle = null;
    target.loading = null;
    target.imageAvatar = null;
    target.labelName = null;
    target.boxShortcuts = null;

    // Each listener captured the screen at construction, so removing it means the views no longer
    // hold a reference to the screen.
    viewVehicles.setOnClickListener(null);
    viewVehicles = null;
    viewMap.setOnClickListener(null);
    viewMap = null;
    viewAddVehicle.setOnClickListener(null);
    viewAddVehicle = null;
    viewProcedures.setOnClickListener(null);
    viewProcedures = null;
    viewComplaints.setOnClickListener(null);
    viewComplaints = null;
    viewLinks.setOnClickListener(null);
    viewLinks = null;
    viewHelp.setOnClickListener(null);
    viewHelp = null;
    viewSettings.setOnClickListener(null);
    viewSettings = null;
    viewLogout.setOnClickListener(null);
    viewLogout = null;
  }
}

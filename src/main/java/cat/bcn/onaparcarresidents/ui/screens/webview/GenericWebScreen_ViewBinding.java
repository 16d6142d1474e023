/*
 * Looks up each view field of GenericWebScreen by id, assigns it, and clears those fields again on
 * unbind. The one-argument constructor searches the activity window's decor view; the two-argument
 * one searches any root it is given. unbind may run only once: a second call finds target null and
 * throws IllegalStateException.
 */
package cat.bcn.onaparcarresidents.ui.screens.webview;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.design.widget.CoordinatorLayout;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.webkit.WebView;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cat.bcn.onaparcarresidents.R;

public class GenericWebScreen_ViewBinding implements Unbinder {
  /**
   * Held only until unbind, which nulls it to mark the binding as cleared.
   */
  private GenericWebScreen target;

  @UiThread
  public GenericWebScreen_ViewBinding(GenericWebScreen target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public GenericWebScreen_ViewBinding(GenericWebScreen target, View source) {
    this.target = target;

    // The quoted field name labels the error if this id is missing or has the wrong type.
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    target.screenTitle = Utils.findRequiredViewAsType(source, R.id.toolbar_title, "field 'screenTitle'", TextView.class);
    target.container = Utils.findRequiredViewAsType(source, R.id.main_container, "field 'container'", CoordinatorLayout.class);
    target.webView = Utils.findRequiredViewAsType(source, R.id.webview, "field 'webView'", WebView.class);
    target.loading = Utils.findRequiredViewAsType(source, R.id.loading, "field 'loading'", ProgressBar.class);
    target.errorMessage = Utils.findRequiredViewAsType(source, R.id.label_error, "field 'errorMessage'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    GenericWebScreen target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.toolbar = null;
    target.screenTitle = null;
    target.container = null;
    target.webView = null;
    target.loading = null;
    target.errorMessage = null;
  }
}

/*
 * Wires HelpScreen's six view fields to their layout views by id and clears them again on unbind.
 * The one-argument constructor searches the window's decor view, and each lookup fails if the id
 * is missing or the view has another type.
 */
package cat.bcn.onaparcarresidents.ui.screens.information.help;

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

public class HelpScreen_ViewBinding implements Unbinder {
  private HelpScreen target;

  @UiThread
  public HelpScreen_ViewBinding(HelpScreen target) {
    // The decor view covers the whole window, so every view set by setContentView can be found.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public HelpScreen_ViewBinding(HelpScreen target, View source) {
    this.target = target;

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
    HelpScreen target = this.target;
    // A second unbind throws instead of passing silently, so each binding can be released only
    // once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before the fields so the guard above catches any later call.
    this.target = null;

    target.toolbar = null;
    target.screenTitle = null;
    target.container = null;
    target.webView = null;
    target.loading = null;
    target.errorMessage = null;
  }
}

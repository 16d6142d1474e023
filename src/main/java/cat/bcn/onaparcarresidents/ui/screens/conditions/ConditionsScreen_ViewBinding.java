/*
 * Connects ConditionsScreen's bound fields to views found in a view tree, and routes clicks on the
 * accept button to acceptConditions. The constructor looks up each id under source and fails if a
 * required view is missing or has the wrong type. unbind reverses this by clearing every field and
 * the click listener, and it can succeed only once per binding.
 */
package cat.bcn.onaparcarresidents.ui.screens.conditions;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.design.widget.CoordinatorLayout;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cat.bcn.onaparcarresidents.R;

public class ConditionsScreen_ViewBinding implements Unbinder {
  private ConditionsScreen target;

  private View buttonAcceptView;

  @UiThread
  public ConditionsScreen_ViewBinding(ConditionsScreen target) {
    // Uses the activity window's decor view as the root for every lookup.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ConditionsScreen_ViewBinding(final ConditionsScreen target, View source) {
    this.target = target;

    View view;
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    target.screenTitle = Utils.findRequiredViewAsType(source, R.id.toolbar_title, "field 'screenTitle'", TextView.class);
    target.container = Utils.findRequiredViewAsType(source, R.id.main_container, "field 'container'", CoordinatorLayout.class);
    target.webView = Utils.findRequiredViewAsType(source, R.id.webview, "field 'webView'", WebView.class);
    target.loading = Utils.findRequiredViewAsType(source, R.id.loading, "field 'loading'", ProgressBar.class);
    target.errorMessage = Utils.findRequiredViewAsType(source, R.id.label_error, "field 'errorMessage'", TextView.class);
    // The button is found and cast in two steps because the same view also receives the click
    // listener, and it is kept in buttonAcceptView so that unbind can remove that listener.
    view = Utils.findRequiredView(source, R.id.button_accept, "field 'buttonAccept' and method 'acceptConditions'");
    target.buttonAccept = Utils.castView(view, R.id.button_accept, "field 'buttonAccept'", Button.class);
    buttonAcceptView = view;
    // The debouncing listener filters out rapid repeated clicks before calling acceptConditions.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.acceptConditions();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    ConditionsScreen target = this.target;
    // Clearing target first makes a second unbind call throw.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.toolbar = null;
    target.screenTitle = null;
    target.container = null;
    target.webView = null;
    target.loading = null;
    target.errorMessage = null;
    target.buttonAccept = null;

    // Removes the listener so the button no longer holds a reference to the activity.
    buttonAcceptView.setOnClickListener(null);
    buttonAcceptView = null;
  }
}

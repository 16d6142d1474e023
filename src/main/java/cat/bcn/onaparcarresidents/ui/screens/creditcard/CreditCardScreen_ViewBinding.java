/*
 * Connects CreditCardScreen's six annotated view fields to views in a layout and releases them
 * again. The one-argument constructor searches the activity's decor view; the two-argument one
 * searches any given root. Every lookup must find a view of the stated class, and unbind may run
 * only once per binding.
 */
package cat.bcn.onaparcarresidents.ui.screens.creditcard;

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

public class CreditCardScreen_ViewBinding implements Unbinder {

    private CreditCardScreen target;

    @UiThread
    public CreditCardScreen_ViewBinding(final CreditCardScreen target) {

        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public CreditCardScreen_ViewBinding(final CreditCardScreen target, final View view) {

        this.target = target;
        // findRequiredViewAsType throws IllegalStateException when the id is absent or the view is
        // not of the given class, naming the field from the quoted description.
        target.toolbar = Utils.findRequiredViewAsType(view, R.id.toolbar, "field 'toolbar'", Toolbar.class);
        target.screenTitle = Utils.findRequiredViewAsType(view, R.id.toolbar_title, "field 'screenTitle'", TextView.class);
        target.container = Utils.findRequiredViewAsType(view, R.id.main_container, "field 'container'", CoordinatorLayout.class);
        target.webView = Utils.findRequiredViewAsType(view, R.id.webview, "field 'webView'", WebView.class);
        target.loading = Utils.findRequiredViewAsType(view, R.id.loading, "field 'loading'", ProgressBar.class);
        target.errorMessage = Utils.findRequiredViewAsType(view, R.id.label_error, "field 'errorMessage'", TextView.class);
    }

    @Override
    @CallSuper
    public void unbind() {

        final CreditCardScreen target = this.target;
        // After the first unbind target is null, so a second call throws here.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        // The binding drops its activity reference before clearing the fields.
        this.target = null;
        target.toolbar = null;
        target.screenTitle = null;
        target.container = null;
        target.webView = null;
        target.loading = null;
        target.errorMessage = null;
    }
}

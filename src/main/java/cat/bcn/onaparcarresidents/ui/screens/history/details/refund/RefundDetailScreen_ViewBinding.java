/*
 * Connects RefundDetailScreen's annotated fields and send-button handler to its layout, and
 * reverses that on unbind. The constructor finds each required view by id and assigns it into the
 * screen's package-private fields. It forwards clicks on the send button to sendMail through a
 * debouncing listener. unbind nulls those fields and removes the listener, and it throws if called
 * again.
 */
package cat.bcn.onaparcarresidents.ui.screens.history.details.refund;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cat.bcn.onaparcarresidents.R;

public class RefundDetailScreen_ViewBinding implements Unbinder {
    /**
     * Non-null until unbind, which uses null here to detect a second call.
     */
    private RefundDetailScreen target;

    /**
     * Held so unbind can clear the button's click listener.
     */
    private View buttonSendView;

    @UiThread
    public RefundDetailScreen_ViewBinding(RefundDetailScreen target) {
        // With only the activity given, views are searched under the window's decor view.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public RefundDetailScreen_ViewBinding(final RefundDetailScreen target, View source) {
        this.target = target;

        // A missing id or a view of the wrong type fails the lookup, and the quoted text names the
        // field in the error.
        target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
        target.screenTitle = Utils.findRequiredViewAsType(source, R.id.toolbar_title, "field 'screenTitle'", TextView.class);
        target.labelDate = Utils.findRequiredViewAsType(source, R.id.label_date, "field 'labelDate'", TextView.class);
        target.labelReason = Utils.findRequiredViewAsType(source, R.id.label_reason, "field 'labelReason'", TextView.class);
        target.labelPrice = Utils.findRequiredViewAsType(source, R.id.label_total_price, "field 'labelPrice'", TextView.class);
        target.labelIdentifier = Utils.findRequiredViewAsType(source, R.id.label_ticket_identifier, "field 'labelIdentifier'", TextView.class);
        View view = Utils.findRequiredView(source, R.id.button_send, "method 'sendMail'");
        buttonSendView = view;
        // Taps that come too close together are ignored, so a quick double tap does not trigger
        // two mail requests.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.sendMail();
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        RefundDetailScreen target = this.target;
        // Clearing target before the fields makes any repeated unbind fail at this check.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.toolbar = null;
        target.screenTitle = null;
        target.labelDate = null;
        target.labelReason = null;
        target.labelPrice = null;
        target.labelIdentifier = null;

        buttonSendView.setOnClickListener(null);
        buttonSendView = null;
    }
}

/*
 * Wires CancellationDetailScreen's annotated fields and its click handler to the views of the
 * layout, and undoes that wiring on unbind. The constructor looks up each required view by id and
 * assigns it straight into the screen's package-private fields. It routes clicks on the send
 * button to sendMail through a debouncing listener. unbind clears those fields and the listener,
 * and a second call throws.
 */
package cat.bcn.onaparcarresidents.ui.screens.history.details.cancellations;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cat.bcn.onaparcarresidents.R;

public class CancellationDetailScreen_ViewBinding implements Unbinder {
    /**
     * Non-null from construction until unbind; unbind reads null here as a sign it was already
     * called.
     */
    private CancellationDetailScreen target;

    /**
     * Kept only so unbind can remove the click listener from the button.
     */
    private View buttonSendView;

    @UiThread
    public CancellationDetailScreen_ViewBinding(CancellationDetailScreen target) {
        // With only the activity given, the window's decor view is used as the root the views are
        // searched under.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public CancellationDetailScreen_ViewBinding(final CancellationDetailScreen target, View source) {
        this.target = target;

        // Each lookup fails if the id is absent or has the wrong type; the quoted text names the
        // field in that failure message.
        target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
        target.screenTitle = Utils.findRequiredViewAsType(source, R.id.toolbar_title, "field 'screenTitle'", TextView.class);
        target.labelDate = Utils.findRequiredViewAsType(source, R.id.label_date, "field 'labelDate'", TextView.class);
        target.labelCode = Utils.findRequiredViewAsType(source, R.id.label_code, "field 'labelCode'", TextView.class);
        target.labelPlate = Utils.findRequiredViewAsType(source, R.id.label_plate, "field 'labelPlate'", TextView.class);
        target.labelTotal = Utils.findRequiredViewAsType(source, R.id.label_total, "field 'labelTotal'", TextView.class);
        target.labelIdentificator = Utils.findRequiredViewAsType(source, R.id.label_identifier, "field 'labelIdentificator'", TextView.class);
        View view = Utils.findRequiredView(source, R.id.button_send, "method 'sendMail'");
        buttonSendView = view;
        // The debouncing listener ignores taps that follow too closely, so a quick double tap does
        // not call sendMail twice.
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
        CancellationDetailScreen target = this.target;
        // Clearing target first makes a repeated unbind fail here instead of nulling fields twice.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.toolbar = null;
        target.screenTitle = null;
        target.labelDate = null;
        target.labelCode = null;
        target.labelPlate = null;
        target.labelTotal = null;
        target.labelIdentificator = null;

        // Removing the listener drops the anonymous class's hold on the screen.
        buttonSendView.setOnClickListener(null);
        buttonSendView = null;
    }
}

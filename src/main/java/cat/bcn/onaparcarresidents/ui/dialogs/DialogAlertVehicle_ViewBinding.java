/*
 * Wires DialogAlertVehicle's views: the constructor finds the label and the button in the inflated
 * view, assigns them to the dialog's fields and routes button clicks to buttonDialog. unbind
 * reverses all of this, once.
 */
package cat.bcn.onaparcarresidents.ui.dialogs;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cat.bcn.onaparcarresidents.R;

public class DialogAlertVehicle_ViewBinding implements Unbinder{

    private DialogAlertVehicle target;

    /**
     * Kept so unbind can detach the click listener even after the dialog's own button field has
     * been nulled.
     */
    private View buttonDialogView;

    @UiThread
    public DialogAlertVehicle_ViewBinding(final DialogAlertVehicle target, View source) {
        this.target = target;

        View view;
        target.labelMessage = Utils.findRequiredViewAsType(source, R.id.label_message, "field 'labelMessage'", TextView.class);
        // One lookup serves both the buttonAccept field and the click handler; the lookup fails if
        // the id is missing from the layout, and the description string names what needed it.
        view = Utils.findRequiredView(source, R.id.button_dialog, "field 'buttonAccept' and method 'buttonDialog'");
        target.buttonAccept = Utils.castView(view, R.id.button_dialog, "field 'buttonAccept'", TextView.class);
        buttonDialogView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.buttonDialog();
            }
        });
    }

    @CallSuper
    @Override
    public void unbind() {
        // The field is cleared before the views, so a second unbind hits the null check and
        // throws.
        DialogAlertVehicle target = this.target;
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;

        target.labelMessage = null;
        target.buttonAccept = null;

        buttonDialogView.setOnClickListener(null);
        buttonDialogView = null;
    }
}

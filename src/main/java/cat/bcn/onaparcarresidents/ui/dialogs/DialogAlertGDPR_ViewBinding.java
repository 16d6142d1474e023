/*
 * Connects DialogAlertGDPR to its inflated layout. Each field is looked up by id and type-checked,
 * throwing if a required view is absent or of the wrong type. The confirm button and the data
 * protection link get click handlers that call the dialog's methods. unbind reverses all of this
 * and may run only once.
 */
package cat.bcn.onaparcarresidents.ui.dialogs;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.SwitchCompat;
import android.view.View;
import android.widget.Button;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cat.bcn.onaparcarresidents.R;

public class DialogAlertGDPR_ViewBinding implements Unbinder {
    /**
     * Cleared by unbind; a null value marks the binding as released.
     */
    private DialogAlertGDPR target;

    private View buttonDialogView;
    private View openDataProtectionView;

    @UiThread
    public DialogAlertGDPR_ViewBinding(DialogAlertGDPR target, View source) {
        this.target = target;

        // Each lookup throws IllegalStateException naming the field when the id is not in the
        // layout.
        target.conditionLevel0 = Utils.findRequiredViewAsType(source, R.id.text_conditions_level0, "field 'conditionLevel0'", TextView.class);
        target.conditionLevel1 = Utils.findRequiredViewAsType(source, R.id.text_conditions_level1, "field 'conditionLevel1'", TextView.class);
        target.conditionLevel2 = Utils.findRequiredViewAsType(source, R.id.text_conditions_level2, "field 'conditionLevel2'", TextView.class);
        target.switchLevel0 = Utils.findRequiredViewAsType(source, R.id.switch_level0, "field 'switchLevel0'", SwitchCompat.class);
        target.switchLevel1 = Utils.findRequiredViewAsType(source, R.id.switch_level1, "field 'switchLevel1'", SwitchCompat.class);
        target.switchLevel2 = Utils.findRequiredViewAsType(source, R.id.switch_level2, "field 'switchLevel2'", SwitchCompat.class);
        // Looked up once and then cast, so the same view backs both the field and the click
        // binding.
        View buttonView = Utils.findRequiredView(source, R.id.button_dialog,
                "field 'buttonDialog' and method 'buttonDialog'");
        target.buttonDialog = Utils.castView(buttonView, R.id.button_dialog, "field 'buttonDialog'", Button.class);
        this.buttonDialogView = buttonView;
        // The debouncing listener drops clicks that arrive in quick succession, so a double tap
        // does not run buttonDialog twice.
        buttonDialogView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.buttonDialog();
            }
        });
        target.progressBar = Utils.findRequiredViewAsType(source, R.id.porgress_bar, "field 'progressBar'", ProgressBar.class);

        View view = Utils.findRequiredView(source, R.id.open_data_protection, "method 'openDataProtection'");
        this.openDataProtectionView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.openDataProtection();
            }
        });
    }

    @CallSuper
    @Override
    public void unbind() {
        DialogAlertGDPR target = this.target;
        // A second call throws instead of doing nothing.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.conditionLevel0 = null;
        target.conditionLevel1 = null;
        target.conditionLevel2 = null;
        target.switchLevel0 = null;
        target.switchLevel1 = null;
        target.switchLevel2 = null;
        target.buttonDialog = null;
        target.progressBar = null;

        // Listeners are removed so that the views no longer hold references back to the dialog.
        buttonDialogView.setOnClickListener(null);
        this.buttonDialogView = null;
        openDataProtectionView.setOnClickListener(null);
        this.openDataProtectionView = null;
    }
}

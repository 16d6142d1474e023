/*
 * Connects the button in DialogMapInformation's view to its buttonDialog method. No view fields
 * are assigned, only the click listener, which unbind removes.
 */
package cat.bcn.onaparcarresidents.ui.dialogs;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cat.bcn.onaparcarresidents.R;

public class DialogMapInformation_ViewBinding implements Unbinder{

    private DialogMapInformation target;

    private View buttonDialogView;

    @UiThread
    public DialogMapInformation_ViewBinding(final DialogMapInformation target, View source) {
        this.target = target;

        View view;
        // The description names only the method because no field holds this button; a missing
        // button_dialog id makes the lookup fail.
        view = Utils.findRequiredView(source, R.id.button_dialog, "method 'buttonDialog'");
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
        // No fields of target are cleared afterwards, so the check works on the field directly
        // without a local copy.
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        target = null;

        buttonDialogView.setOnClickListener(null);
        buttonDialogView = null;
    }
}

/*
 * Assigns DialogSingleChoiceSelector's title label and list from the inflated view. It adds no
 * click listeners, since the dialog sets its own item listener on the list. unbind clears both
 * fields and throws if it is called again.
 */
package cat.bcn.onaparcarresidents.ui.dialogs;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cat.bcn.onaparcarresidents.R;

public class DialogSingleChoiceSelector_ViewBinding implements Unbinder{

    private DialogSingleChoiceSelector target;

    @UiThread
    public DialogSingleChoiceSelector_ViewBinding(DialogSingleChoiceSelector target, View source) {
        this.target = target;

        target.dialogTitle = Utils.findRequiredViewAsType(source, R.id.dialog_title, "field 'dialogTitle'", TextView.class);
        target.list = Utils.findRequiredViewAsType(source, R.id.list, "field 'list'", ListView.class);
    }

    @CallSuper
    @Override
    public void unbind() {
        DialogSingleChoiceSelector target = this.target;
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        // Clearing target first means a second unbind throws IllegalStateException.
        this.target = null;

        target.dialogTitle = null;
        target.list = null;
    }
}

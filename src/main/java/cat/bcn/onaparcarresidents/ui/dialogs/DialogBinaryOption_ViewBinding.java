/*
 * Binds DialogBinaryOption's title label and its two option buttons from the inflated view. Clicks
 * on either button go to buttonsDialog with the clicked view, which tells them apart by id. unbind
 * clears the dialog's fields and detaches both listeners, and may run only once per binding.
 */
package cat.bcn.onaparcarresidents.ui.dialogs;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cat.bcn.onaparcarresidents.R;

public class DialogBinaryOption_ViewBinding implements Unbinder{

    private DialogBinaryOption target;

    /**
     * Each button is held separately so unbind can clear each one's click listener.
     */
    private View buttonOption01View;
    private View buttonOption02View;

    @UiThread
    public DialogBinaryOption_ViewBinding(final DialogBinaryOption target, View source) {
        this.target = target;

        View view;
        target.labelTitle = Utils.findRequiredViewAsType(source, R.id.dialog_title, "field 'labelTitle'", TextView.class);
        view = Utils.findRequiredView(source, R.id.button_option_negative, "field 'buttonOption01' and method 'buttonsDialog'");
        target.buttonOption01 = Utils.castView(view, R.id.button_option_negative, "field 'buttonOption01'", Button.class);
        buttonOption01View = view;
        // ButterKnife's debouncing listener drops a click that arrives while an earlier one is
        // still being handled, so a quick double tap does not call buttonsDialog twice.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.buttonsDialog(v);
            }
        });
        // The positive button reuses the same variable and handler; because buttonsDialog switches
        // on v's id, one method serves both buttons.
        view = Utils.findRequiredView(source, R.id.button_option_positive, "field 'buttonOption02' and method 'buttonsDialog'");
        target.buttonOption02 = Utils.castView(view, R.id.button_option_positive, "field 'buttonOption02'", Button.class);
        buttonOption02View = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.buttonsDialog(v);
            }
        });
    }

    @CallSuper
    @Override
    public void unbind() {
        DialogBinaryOption target = this.target;
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        // Nulling target before resetting the fields makes a repeated unbind throw instead of
        // touching views that are already cleared.
        this.target = null;

        target.labelTitle = null;
        target.buttonOption01 = null;
        target.buttonOption02 = null;

        buttonOption01View.setOnClickListener(null);
        buttonOption01View = null;
        buttonOption02View.setOnClickListener(null);
        buttonOption02View = null;
    }
}

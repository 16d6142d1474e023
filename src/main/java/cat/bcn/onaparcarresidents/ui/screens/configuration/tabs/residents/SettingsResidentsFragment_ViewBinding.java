/*
 * Connects the fields of SettingsResidentsFragment to views in its inflated layout, fills the
 * languages array from resources and wires the language and delete buttons to the fragment's click
 * methods. unbind reverses this by clearing the fields and the listeners, and it may run only
 * once.
 */
package cat.bcn.onaparcarresidents.ui.screens.configuration.tabs.residents;

import android.content.Context;
import android.content.res.Resources;
import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.design.widget.CoordinatorLayout;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cat.bcn.onaparcarresidents.R;

public class SettingsResidentsFragment_ViewBinding implements Unbinder {
    private SettingsResidentsFragment target;

    /**
     * These two fields keep the clickable views so that unbind can remove their listeners.
     */
    private View view2131361945;
    private View view2131361862;

    @UiThread
    public SettingsResidentsFragment_ViewBinding(final SettingsResidentsFragment target, View source) {
        this.target = target;

        View view;
        // The quoted text names the field in the error raised when the view is missing or has the
        // wrong type.
        target.labelVersion = Utils.findRequiredViewAsType(source, R.id.label_version, "field 'labelVersion'", TextView.class);
        view = Utils.findRequiredView(source, R.id.dropdown_language, "field 'buttonLanguage' and method 'openDialogLanguage'");
        target.buttonLanguage = Utils.castView(view, R.id.dropdown_language, "field 'buttonLanguage'", Button.class);
        view2131361945 = view;
        // DebouncingOnClickListener drops taps that follow too closely on an earlier one, so quick
        // repeats do not open the dialog twice.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.openDialogLanguage();
            }
        });
        target.container = Utils.findRequiredViewAsType(source, R.id.main_container, "field 'container'", CoordinatorLayout.class);
        target.boxCreditCard = Utils.findRequiredViewAsType(source, R.id.box_credit_card, "field 'boxCreditCard'", LinearLayout.class);
        view = Utils.findRequiredView(source, R.id.button_delete_account, "method 'deleteAccount'");
        view2131361862 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.deleteAccount();
            }
        });

        Context context = source.getContext();
        Resources res = context.getResources();
        // The array comes from resources rather than a view, which is why unbind leaves it set.
        target.languages = res.getStringArray(R.array.languages);
    }

    @Override
    @CallSuper
    public void unbind() {
        SettingsResidentsFragment target = this.target;
        // A second call fails here because the first call set target to null.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.labelVersion = null;
        target.buttonLanguage = null;
        target.container = null;
        target.boxCreditCard = null;

        view2131361945.setOnClickListener(null);
        view2131361945 = null;
        view2131361862.setOnClickListener(null);
        view2131361862 = null;
    }
}

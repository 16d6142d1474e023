/*
 * Finds each view that BuyTicketScreen uses by resource id and stores it in the activity's fields.
 * It also loads the month names array, and unbind sets the view fields back to null. The date
 * label lists are built in day, month, year order, which is the index order updateLabels relies
 * on.
 */
package cat.bcn.onaparcarresidents.ui.screens.buyticket;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.design.widget.CoordinatorLayout;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cat.bcn.onaparcarresidents.R;

public class BuyTicketScreen_ViewBinding  implements Unbinder{

    private BuyTicketScreen target;


    @UiThread
    public BuyTicketScreen_ViewBinding(final BuyTicketScreen target) {
        // With no view given, it binds against the window's decor view.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public BuyTicketScreen_ViewBinding(final BuyTicketScreen target, final View source) {
        this.target = target;

        // The quoted field name is passed so that a missing view, or one of the wrong type, gives
        // an error naming the field.
        target.toolbar      = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
        target.screenTitle  = Utils.findRequiredViewAsType(source, R.id.toolbar_title, "field 'screenTitle'", TextView.class);
        target.container    = Utils.findRequiredViewAsType(source, R.id.main_container, "field 'container'", CoordinatorLayout.class);
        target.labelStepInfo = Utils.findRequiredViewAsType(source, R.id.label_message_step, "field 'labelStepInfo'", TextView.class);

        target.labelsDateEnd = Utils.listOf(
                Utils.findRequiredViewAsType(source, R.id.label_end_day, "field 'labelsDateEnd'", TextView.class),
                Utils.findRequiredViewAsType(source, R.id.label_end_month, "field 'labelsDateEnd'", TextView.class),
                Utils.findRequiredViewAsType(source, R.id.label_end_year, "field 'labelsDateEnd'", TextView.class));

        target.labelsDateInitial = Utils.listOf(
                Utils.findRequiredViewAsType(source, R.id.label_start_day, "field 'labelsDateInitial'", TextView.class),
                Utils.findRequiredViewAsType(source, R.id.label_start_month, "field 'labelsDateInitial'", TextView.class),
                Utils.findRequiredViewAsType(source, R.id.label_start_year, "field 'labelsDateInitial'", TextView.class));

        // The months array is read from resources, not from a view.
        target.months       = source.getContext().getResources().getStringArray(R.array.months);
    }

    @Override
    @CallSuper
    public void unbind() {
        BuyTicketScreen target = this.target;
        // A second unbind throws, because the target is cleared on the first.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        // The target is dropped before its fields are cleared.
        this.target = null;

        target.toolbar      = null;
        target.screenTitle  = null;
        target.container    = null;
        target.labelStepInfo = null;

        target.labelsDateEnd = null;
        target.labelsDateInitial = null;
    }
}

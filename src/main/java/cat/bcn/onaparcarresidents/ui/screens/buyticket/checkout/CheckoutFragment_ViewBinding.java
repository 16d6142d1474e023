/*
 * Binds CheckoutFragment's annotated view fields to the views of its layout and hooks the pay
 * button to payTicket. The constructor looks up each view by id in the source view and fails if a
 * required view is missing or of the wrong type. unbind undoes all of it by clearing every field
 * and the click listener, and may be called only once per binding.
 */
package cat.bcn.onaparcarresidents.ui.screens.buyticket.checkout;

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

public class CheckoutFragment_ViewBinding implements Unbinder {
    /**
     * Set to null by unbind; a null target marks the binding as already released.
     */
    private CheckoutFragment target;

    /**
     * Kept so unbind can remove the click listener from the pay button.
     */
    private View view2131624104;

    @UiThread
    public CheckoutFragment_ViewBinding(final CheckoutFragment target, View source) {
        this.target = target;

        View view;
        // findRequiredViewAsType throws when the id is absent from the layout or the view is not
        // of the given class; the string names the field in that error.
        target.container = Utils.findRequiredViewAsType(source, R.id.main_container, "field 'container'", CoordinatorLayout.class);
        target.labelDateTitle = Utils.findRequiredViewAsType(source, R.id.label_date_start_title, "field 'labelDateTitle'", TextView.class);
        target.labelDate = Utils.findRequiredViewAsType(source, R.id.label_date_start, "field 'labelDate'", TextView.class);
        target.labelCarAlias = Utils.findRequiredViewAsType(source, R.id.label_car_alias, "field 'labelCarAlias'", TextView.class);
        target.labelCarPlate = Utils.findRequiredViewAsType(source, R.id.label_car_plate, "field 'labelCarPlate'", TextView.class);
        target.labelParkingLabor = Utils.findRequiredViewAsType(source, R.id.label_parking_labor, "field 'labelParkingLabor'", TextView.class);
        target.labelParkingHoliday = Utils.findRequiredViewAsType(source, R.id.label_parking_holiday, "field 'labelParkingHoliday'", TextView.class);
        target.labelZone = Utils.findRequiredViewAsType(source, R.id.label_zone, "field 'labelZone'", TextView.class);
        target.labelTariff = Utils.findRequiredViewAsType(source, R.id.label_tariff, "field 'labelTariff'", TextView.class);
        target.labelTotal = Utils.findRequiredViewAsType(source, R.id.label_total_price, "field 'labelTotal'", TextView.class);
        target.boxCreditCard = Utils.findRequiredViewAsType(source, R.id.box_credit_card, "field 'boxCreditCard'", LinearLayout.class);
        target.modifierContainer = Utils.findRequiredViewAsType(source, R.id.box_modifiers, "field 'modifierContainer'", LinearLayout.class);
        // The pay button is looked up once, then cast, kept for unbind, and given its click
        // listener.
        view = Utils.findRequiredView(source, R.id.button_pay, "field 'buttonPay' and method 'payTicket'");
        target.buttonPay = Utils.castView(view, R.id.button_pay, "field 'buttonPay'", Button.class);
        view2131624104 = view;
        // DebouncingOnClickListener ignores rapid repeat clicks, so a quick double tap calls
        // payTicket once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.payTicket();
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        CheckoutFragment target = this.target;
        // A second unbind fails here instead of clearing the fields again.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.container = null;
        target.labelDateTitle = null;
        target.labelDate = null;
        target.labelCarAlias = null;
        target.labelCarPlate = null;
        target.labelParkingLabor = null;
        target.labelParkingHoliday = null;
        target.labelZone = null;
        target.labelTariff = null;
        target.labelTotal = null;
        target.boxCreditCard = null;
        target.modifierContainer = null;
        target.buttonPay = null;

        // Removing the listener drops the button's reference to the fragment.
        view2131624104.setOnClickListener(null);
        view2131624104 = null;
    }
}

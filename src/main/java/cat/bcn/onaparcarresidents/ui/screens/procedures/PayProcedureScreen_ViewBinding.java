/*
 * Binds PayProcedureScreen's toolbar, labels and card box to views in a root view, and sends
 * clicks on the pay button to payProcedure. Each lookup throws if its view is absent or has
 * another type, so the layout must contain every one of them. unbind clears the activity's fields
 * and the button listener, and throws if it is called a second time.
 */
package cat.bcn.onaparcarresidents.ui.screens.procedures;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.design.widget.CoordinatorLayout;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cat.bcn.onaparcarresidents.R;

public class PayProcedureScreen_ViewBinding implements Unbinder {
  private PayProcedureScreen target;

  private View view2131361890;

  @UiThread
  public PayProcedureScreen_ViewBinding(PayProcedureScreen target) {
    // With no explicit root, the views are looked up under the activity window's decor view.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public PayProcedureScreen_ViewBinding(final PayProcedureScreen target, View source) {
    this.target = target;

    View view;
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    target.screenTitle = Utils.findRequiredViewAsType(source, R.id.toolbar_title, "field 'screenTitle'", TextView.class);
    target.container = Utils.findRequiredViewAsType(source, R.id.main_container, "field 'container'", CoordinatorLayout.class);
    target.labelCode = Utils.findRequiredViewAsType(source, R.id.label_code, "field 'labelCode'", TextView.class);
    target.labelAmount = Utils.findRequiredViewAsType(source, R.id.label_amount, "field 'labelAmount'", TextView.class);
    // boxCreditCard has to be bound before onCreate asks for the card, because every renderer
    // clears its children and adds to it.
    target.boxCreditCard = Utils.findRequiredViewAsType(source, R.id.box_credit_card, "field 'boxCreditCard'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.button_pay, "method 'payProcedure'");
    view2131361890 = view;
    // The debouncing listener ignores taps that arrive before the previous click has been handled,
    // so a quick double tap reaches payProcedure once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.payProcedure();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    PayProcedureScreen target = this.target;
    // target doubles as the bound flag; clearing it makes a repeat call throw instead of running
    // twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.toolbar = null;
    target.screenTitle = null;
    target.container = null;
    target.labelCode = null;
    target.labelAmount = null;
    target.boxCreditCard = null;

    // Removing the listener releases the reference to the activity that the anonymous class holds
    // through the button.
    view2131361890.setOnClickListener(null);
    view2131361890 = null;
  }
}

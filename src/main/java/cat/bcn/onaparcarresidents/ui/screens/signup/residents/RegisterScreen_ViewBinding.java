/*
 * Connects a RegisterScreen to its layout: the constructor looks up each required view by id,
 * stores it in the matching field, and wires add_car and button_register to addCar and register.
 * unbind reverses this by clearing the fields and listeners, and it may run only once per binding.
 */
package cat.bcn.onaparcarresidents.ui.screens.signup.residents;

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

public class RegisterScreen_ViewBinding implements Unbinder {
  private RegisterScreen target;

  private View addCarView;
  private View registerButtonView;

  @UiThread
  public RegisterScreen_ViewBinding(RegisterScreen target) {
    // Without a given root, lookups search the whole window's decor view.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public RegisterScreen_ViewBinding(final RegisterScreen target, View source) {
    this.target = target;

    View view;
    // Each required lookup fails when the id is missing or the view has another type; the quoted
    // text names the field in that failure.
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    target.screenTitle = Utils.findRequiredViewAsType(source, R.id.toolbar_title, "field 'screenTitle'", TextView.class);
    target.container = Utils.findRequiredViewAsType(source, R.id.main_container, "field 'container'", CoordinatorLayout.class);
    target.labelCar = Utils.findRequiredViewAsType(source, R.id.label_car, "field 'labelCar'", TextView.class);
    target.boxCreditCard = Utils.findRequiredViewAsType(source, R.id.box_credit_card, "field 'boxCreditCard'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.add_car, "method 'addCar'");
    addCarView = view;
    // The debouncing listener ignores clicks that arrive before the previous one is released, so a
    // double tap does not call addCar twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.addCar();
      }
    });
    view = Utils.findRequiredView(source, R.id.button_register, "method 'register'");
    registerButtonView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.register();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    RegisterScreen target = this.target;
    // A second unbind finds target already null and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.toolbar = null;
    target.screenTitle = null;
    target.container = null;
    target.labelCar = null;
    target.boxCreditCard = null;

    // Removing the listeners stops a late click from calling into a released screen.
    addCarView.setOnClickListener(null);
    addCarView = null;
    registerButtonView.setOnClickListener(null);
    registerButtonView = null;
  }
}

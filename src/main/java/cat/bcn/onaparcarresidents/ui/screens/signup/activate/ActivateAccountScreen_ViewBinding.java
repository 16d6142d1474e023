/*
 * Connects ActivateAccountScreen to its layout. The constructor looks up the toolbar, title,
 * container and label by id, stores them in the activity's fields, and wires the resend and check
 * buttons to sendMailActivation and tryToLogin. Every lookup is required, so a missing view or a
 * view of the wrong type fails at bind time. unbind reverses every assignment and can run only
 * once.
 */
package cat.bcn.onaparcarresidents.ui.screens.signup.activate;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.design.widget.CoordinatorLayout;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cat.bcn.onaparcarresidents.R;

public class ActivateAccountScreen_ViewBinding implements Unbinder {
  private ActivateAccountScreen target;

  private View buttonResendMail;
  private View buttonCheckValidation;

  @UiThread
  public ActivateAccountScreen_ViewBinding(ActivateAccountScreen target) {
    // Searches for the views under the activity window's decor view.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ActivateAccountScreen_ViewBinding(final ActivateAccountScreen target, View source) {
    this.target = target;

    View view;
    // Each required lookup throws if the id is absent or the view has another type; the
    // description string names the field in that error.
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    target.screenTitle = Utils.findRequiredViewAsType(source, R.id.toolbar_title, "field 'screenTitle'", TextView.class);
    target.container = Utils.findRequiredViewAsType(source, R.id.main_container, "field 'container'", CoordinatorLayout.class);
    target.labelValidateAccount = Utils.findRequiredViewAsType(source, R.id.label_validate_account, "field 'labelValidateAccount'", TextView.class);
    view = Utils.findRequiredView(source, R.id.button_resend_mail, "method 'sendMailActivation'");
    buttonResendMail = view;
    // The debouncing listener drops rapid repeated clicks, so a double tap does not start two
    // requests.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.sendMailActivation();
      }
    });
    view = Utils.findRequiredView(source, R.id.button_check_validtion, "method 'tryToLogin'");
    buttonCheckValidation = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.tryToLogin();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    ActivateAccountScreen target = this.target;
    // A second call throws, because the first call set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.toolbar = null;
    target.screenTitle = null;
    target.container = null;
    target.labelValidateAccount = null;

    // Removing the listeners stops the buttons from keeping references to the activity.
    buttonResendMail.setOnClickListener(null);
    buttonResendMail = null;
    buttonCheckValidation.setOnClickListener(null);
    buttonCheckValidation = null;
  }
}

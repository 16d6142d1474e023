/*
 * Connects PasswordScreen's view fields and its update button to the views with matching ids, and
 * undoes both on unbind. The button is kept in a field so that unbind can remove the click
 * listener installed here. Clicks go through a debouncing listener, which ignores further taps
 * until it re-enables itself on the main thread.
 */
package cat.bcn.onaparcarresidents.ui.screens.configuration.password;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.design.widget.CoordinatorLayout;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cat.bcn.onaparcarresidents.R;

public class PasswordScreen_ViewBinding implements Unbinder {
  private PasswordScreen target;

  /**
   * Holds the update button so unbind can clear its click listener.
   */
  private View view2131361903;

  @UiThread
  public PasswordScreen_ViewBinding(PasswordScreen target) {
    // Searches the activity's whole window, starting from its decor view.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public PasswordScreen_ViewBinding(final PasswordScreen target, View source) {
    this.target = target;

    View view;
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    target.screenTitle = Utils.findRequiredViewAsType(source, R.id.toolbar_title, "field 'screenTitle'", TextView.class);
    target.container = Utils.findRequiredViewAsType(source, R.id.main_container, "field 'container'", CoordinatorLayout.class);
    target.inputPasswordOld = Utils.findRequiredViewAsType(source, R.id.input_password_old, "field 'inputPasswordOld'", EditText.class);
    target.inputPassword01 = Utils.findRequiredViewAsType(source, R.id.input_password01, "field 'inputPassword01'", EditText.class);
    target.inputPassword02 = Utils.findRequiredViewAsType(source, R.id.input_password02, "field 'inputPassword02'", EditText.class);
    // The button is looked up as a plain View because only its click is used. A missing id throws
    // with a message naming the bound method.
    view = Utils.findRequiredView(source, R.id.button_update, "method 'changePassowrd'");
    view2131361903 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        // Each accepted click reads the three fields and starts validation in the screen.
        target.changePassowrd();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    PasswordScreen target = this.target;
    // A second unbind fails here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.toolbar = null;
    target.screenTitle = null;
    target.container = null;
    target.inputPasswordOld = null;
    target.inputPassword01 = null;
    target.inputPassword02 = null;

    // Removing the listener stops the button from calling into the screen after unbind.
    view2131361903.setOnClickListener(null);
    view2131361903 = null;
  }
}

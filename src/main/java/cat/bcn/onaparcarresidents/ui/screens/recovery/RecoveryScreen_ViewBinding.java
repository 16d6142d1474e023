/*
 * Connects a RecoveryScreen to its layout. The constructor looks up the toolbar, title, container
 * and email field by id, stores them in the activity's fields, and wires the recover button to the
 * activity's recoverPassword method. unbind reverses this by clearing those fields and the click
 * listener.
 */
package cat.bcn.onaparcarresidents.ui.screens.recovery;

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

public class RecoveryScreen_ViewBinding implements Unbinder {
  private RecoveryScreen target;

  private View recoverPasswordButton;

  @UiThread
  public RecoveryScreen_ViewBinding(RecoveryScreen target) {
    // Without an explicit source, views are looked up from the activity window's decor view.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public RecoveryScreen_ViewBinding(final RecoveryScreen target, View source) {
    this.target = target;

    View view;
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    target.screenTitle = Utils.findRequiredViewAsType(source, R.id.toolbar_title, "field 'screenTitle'", TextView.class);
    target.container = Utils.findRequiredViewAsType(source, R.id.main_container, "field 'container'", CoordinatorLayout.class);
    target.inputEmail = Utils.findRequiredViewAsType(source, R.id.input_email, "field 'inputEmail'", EditText.class);
    view = Utils.findRequiredView(source, R.id.button_recover_password, "method 'recoverPassword'");
    // Kept so that unbind can remove the click listener later.
    recoverPasswordButton = view;
    // Debounced, so taps in quick succession trigger recoverPassword only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.recoverPassword();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    RecoveryScreen target = this.target;
    // A second unbind throws, because target is nulled on the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.toolbar = null;
    target.screenTitle = null;
    target.container = null;
    target.inputEmail = null;

    recoverPasswordButton.setOnClickListener(null);
    recoverPasswordButton = null;
  }
}

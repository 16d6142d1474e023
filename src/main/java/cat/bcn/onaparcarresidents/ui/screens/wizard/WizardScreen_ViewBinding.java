/*
 * Binds WizardScreen's pager and indicator by id and routes clicks on the login, register and help
 * buttons to its methods through DebouncingOnClickListener. Each button is kept in its own field
 * so unbind can remove the listener set on it. unbind may run only once: a second call throws
 * IllegalStateException because target is already null.
 */
package cat.bcn.onaparcarresidents.ui.screens.wizard;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.view.ViewPager;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cat.bcn.onaparcarresidents.R;

import com.viewpagerindicator.CirclePageIndicator;

public class WizardScreen_ViewBinding implements Unbinder {
  private WizardScreen target;

  /**
   * The login button, kept so unbind can detach its click listener.
   */
  private View view2131361870;

  /**
   * The register button, kept for the same reason.
   */
  private View view2131361892;

  /**
   * The help button, kept for the same reason.
   */
  private View view2131361867;

  @UiThread
  public WizardScreen_ViewBinding(WizardScreen target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public WizardScreen_ViewBinding(final WizardScreen target, View source) {
    this.target = target;

    // Reused for each button in turn; the field copies keep each one after it is overwritten.
    View view;
    target.pager = Utils.findRequiredViewAsType(source, R.id.pager, "field 'pager'", ViewPager.class);
    target.indicator = Utils.findRequiredViewAsType(source, R.id.indicator, "field 'indicator'", CirclePageIndicator.class);
    view = Utils.findRequiredView(source, R.id.button_login, "method 'login'");
    view2131361870 = view;
    // The debouncing listener drops a repeat click that arrives right after one it handled, so a
    // double tap opens the screen once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.login();
      }
    });
    view = Utils.findRequiredView(source, R.id.button_register, "method 'register'");
    view2131361892 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.register();
      }
    });
    view = Utils.findRequiredView(source, R.id.button_help, "method 'openHelp'");
    view2131361867 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.openHelp();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    WizardScreen target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.pager = null;
    target.indicator = null;

    // Listeners are cleared so the views no longer reach target through them.
    view2131361870.setOnClickListener(null);
    view2131361870 = null;
    view2131361892.setOnClickListener(null);
    view2131361892 = null;
    view2131361867.setOnClickListener(null);
    view2131361867 = null;
  }
}

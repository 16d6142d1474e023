/*
 * Connects the views of LoginScreen's layout to its fields and click methods, and later undoes
 * this. The constructor finds each required view, casts it to the field's type, and sets debounced
 * click listeners that call the screen's handlers. The clickable views are kept here so unbind can
 * remove their listeners. unbind sets every view field and the target to null, and throws if it is
 * called a second time.
 */
package cat.bcn.onaparcarresidents.ui.screens.signin;

import android.content.Context;
import android.content.res.Resources;
import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.design.widget.CoordinatorLayout;
import android.support.v7.widget.AppCompatButton;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cat.bcn.onaparcarresidents.R;

public class LoginScreen_ViewBinding implements Unbinder {
  private LoginScreen target;

  /**
   * Clickable views are held only so unbind can detach their listeners.
   */
  private View view2131361897;

  private View view2131361870;

  private View view2131361891;

  private View view2131361867;

  @UiThread
  public LoginScreen_ViewBinding(LoginScreen target) {
    // With no source view given, the window's whole decor view is searched.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public LoginScreen_ViewBinding(final LoginScreen target, View source) {
    this.target = target;

    View view;
    // The quoted text names the field or method in the lookup's error message when a required view
    // cannot be found or cast.
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    target.screenTitle = Utils.findRequiredViewAsType(source, R.id.toolbar_title, "field 'screenTitle'", TextView.class);
    target.container = Utils.findRequiredViewAsType(source, R.id.main_container, "field 'container'", CoordinatorLayout.class);
    target.inputEmail = Utils.findRequiredViewAsType(source, R.id.input_email, "field 'inputEmail'", EditText.class);
    target.inputPassword = Utils.findRequiredViewAsType(source, R.id.input_password, "field 'inputPassword'", EditText.class);
    // The language button is both a field and a click target, so it is found once and then cast.
    view = Utils.findRequiredView(source, R.id.button_select_language, "field 'btnSelectLanguage' and method 'showLanguageSelector'");
    target.btnSelectLanguage = Utils.castView(view, R.id.button_select_language, "field 'btnSelectLanguage'", AppCompatButton.class);
    view2131361897 = view;
    // DebouncingOnClickListener drops clicks that come too close together, so a double tap does
    // not run a handler twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.showLanguageSelector();
      }
    });
    target.appVersionLabel = Utils.findRequiredViewAsType(source, R.id.versionLabel, "field 'appVersionLabel'", TextView.class);
    // Buttons bound only to methods are not stored on the target.
    view = Utils.findRequiredView(source, R.id.button_login, "method 'openHome'");
    view2131361870 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.openHome();
      }
    });
    view = Utils.findRequiredView(source, R.id.button_recover_password, "method 'recoverPassword'");
    view2131361891 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.recoverPassword();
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
    Context context = source.getContext();
    Resources res = context.getResources();
    // Read from resources rather than the views, so unbind leaves it in place.
    target.languages = res.getStringArray(R.array.languages);
  }

  @Override
  @CallSuper
  public void unbind() {
    LoginScreen target = this.target;
    // Clearing target first makes a second unbind fail here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.toolbar = null;
    target.screenTitle = null;
    target.container = null;
    target.inputEmail = null;
    target.inputPassword = null;
    target.btnSelectLanguage = null;
    target.appVersionLabel = null;

    // Removing the listeners stops the views from holding the screen through their click handlers.
    view2131361897.setOnClickListener(null);
    view2131361897 = null;
    view2131361870.setOnClickListener(null);
    view2131361870 = null;
    view2131361891.setOnClickListener(null);
    view2131361891 = null;
    view2131361867.setOnClickListener(null);
    view2131361867 = null;
  }
}

/*
 * Binds SplashScreen's three view fields by id from a source view, failing if any view is missing
 * or has the wrong type; unbind nulls the fields and may run only once.
 */
package cat.bcn.onaparcarresidents.ui.screens.splash;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.percent.PercentFrameLayout;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cat.bcn.onaparcarresidents.R;

public class SplashScreen_ViewBinding implements Unbinder {
  private SplashScreen target;

  @UiThread
  public SplashScreen_ViewBinding(SplashScreen target) {
    // Without an explicit source, views are looked up from the activity window's decor view.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public SplashScreen_ViewBinding(SplashScreen target, View source) {
    this.target = target;

    target.container = Utils.findRequiredViewAsType(source, R.id.main_container, "field 'container'", PercentFrameLayout.class);
    target.labelVersion = Utils.findRequiredViewAsType(source, R.id.label_version, "field 'labelVersion'", TextView.class);
    target.loading = Utils.findRequiredViewAsType(source, R.id.loading, "field 'loading'", ProgressBar.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SplashScreen target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target first makes a second unbind throw instead of repeating silently.
    this.target = null;

    target.container = null;
    target.labelVersion = null;
    target.loading = null;
  }
}

/*
 * Connects PaidProcedureScreen's annotated fields to views in a root view and sends clicks on the
 * start button to goHome; unbind undoes each assignment. Construction must happen after the layout
 * is set, because every lookup throws when its view is missing or has another type. Unbind may be
 * called once; a second call throws IllegalStateException.
 */
package cat.bcn.onaparcarresidents.ui.screens.procedures;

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

public class PaidProcedureScreen_ViewBinding implements Unbinder {
  private PaidProcedureScreen target;

  private View view2131361901;

  @UiThread
  public PaidProcedureScreen_ViewBinding(PaidProcedureScreen target) {
    // With no explicit root, lookups search the activity window's whole decor view.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public PaidProcedureScreen_ViewBinding(final PaidProcedureScreen target, View source) {
    this.target = target;

    View view;
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    target.screenTitle = Utils.findRequiredViewAsType(source, R.id.toolbar_title, "field 'screenTitle'", TextView.class);
    target.container = Utils.findRequiredViewAsType(source, R.id.main_container, "field 'container'", CoordinatorLayout.class);
    target.labelMessage = Utils.findRequiredViewAsType(source, R.id.label_message, "field 'labelMessage'", TextView.class);
    view = Utils.findRequiredView(source, R.id.button_start, "method 'goHome'");
    view2131361901 = view;
    // DebouncingOnClickListener ignores taps that arrive before the previous click has been
    // handled, so a quick double tap reaches goHome only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.goHome();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    PaidProcedureScreen target = this.target;
    // target doubles as the bound flag: once it is cleared, a repeat call throws instead of
    // clearing the fields twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.toolbar = null;
    target.screenTitle = null;
    target.container = null;
    target.labelMessage = null;

    // Removing the listener drops the anonymous class's reference to the activity, which the
    // button would otherwise keep.
    view2131361901.setOnClickListener(null);
    view2131361901 = null;
  }
}

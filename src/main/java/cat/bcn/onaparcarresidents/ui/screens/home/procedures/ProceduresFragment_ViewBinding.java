/*
 * Binds the four views of the procedures fragment (body container, list, progress bar and empty
 * label) into its fields, then sets them to null on unbind. Each lookup goes through
 * findRequiredViewAsType, so a layout missing one of these ids fails at bind time rather than
 * later at first use. A second unbind throws IllegalStateException because the target was already
 * cleared.
 */
package cat.bcn.onaparcarresidents.ui.screens.home.procedures;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cat.bcn.onaparcarresidents.R;

public class ProceduresFragment_ViewBinding implements Unbinder {
  private ProceduresFragment target;

  @UiThread
  public ProceduresFragment_ViewBinding(ProceduresFragment target, View source) {
    this.target = target;

    target.container = Utils.findRequiredViewAsType(source, R.id.body, "field 'container'", FrameLayout.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.list, "field 'recyclerView'", RecyclerView.class);
    target.loading = Utils.findRequiredViewAsType(source, R.id.loading, "field 'loading'", ProgressBar.class);
    target.noItems = Utils.findRequiredViewAsType(source, R.id.label_no_items, "field 'noItems'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ProceduresFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The target is cleared before the fields, so the check above catches any repeated call.
    this.target = null;

    target.container = null;
    target.recyclerView = null;
    target.loading = null;
    target.noItems = null;
  }
}

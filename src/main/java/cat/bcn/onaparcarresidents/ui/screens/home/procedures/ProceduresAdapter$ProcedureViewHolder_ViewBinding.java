/*
 * Binds the label_title TextView of a procedure row into its view holder and clears it again. The
 * constructor fails through findRequiredViewAsType when that view is missing from the row. Unbind
 * may run only once: a second call finds the target already null and throws IllegalStateException.
 */
package cat.bcn.onaparcarresidents.ui.screens.home.procedures;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cat.bcn.onaparcarresidents.R;

public class ProceduresAdapter$ProcedureViewHolder_ViewBinding implements Unbinder {
  private ProceduresAdapter.ProcedureViewHolder target;

  @UiThread
  public ProceduresAdapter$ProcedureViewHolder_ViewBinding(ProceduresAdapter.ProcedureViewHolder target,
      View source) {
    this.target = target;

    target.labelTitle = Utils.findRequiredViewAsType(source, R.id.label_title, "field 'labelTitle'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ProceduresAdapter.ProcedureViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.labelTitle = null;
  }
}

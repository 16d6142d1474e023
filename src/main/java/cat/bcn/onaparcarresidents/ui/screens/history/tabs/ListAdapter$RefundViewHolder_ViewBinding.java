/*
 * Finds the refund row's title, date and type icon views and clears them on unbind. It extends the
 * shared history row binding, whose constructor runs before these lookups and whose unbind runs
 * after these fields are nulled.
 */
package cat.bcn.onaparcarresidents.ui.screens.history.tabs;

import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.internal.Utils;

import cat.bcn.onaparcarresidents.R;

public class ListAdapter$RefundViewHolder_ViewBinding extends ListAdapter$HistoryViewHolder_ViewBinding {
  private ListAdapter.RefundViewHolder target;

  @UiThread
  public ListAdapter$RefundViewHolder_ViewBinding(ListAdapter.RefundViewHolder target, View source) {
    super(target, source);

    this.target = target;

    target.labelTitle = Utils.findRequiredViewAsType(source, R.id.label_title, "field 'labelTitle'", TextView.class);
    target.labelDate = Utils.findRequiredViewAsType(source, R.id.label_date, "field 'labelDate'", TextView.class);
    // The view id icon_history_type feeds the field imageType, and the field name in the message
    // is what a failed lookup reports.
    target.imageType = Utils.findRequiredViewAsType(source, R.id.icon_history_type, "field 'imageType'", ImageView.class);
  }

  @Override public void unbind() {
    ListAdapter.RefundViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.labelTitle = null;
    target.labelDate = null;
    target.imageType = null;

    super.unbind();
  }
}

/*
 * Finds the ticket row's six views (title, extension label, start and end dates, cancelled icon
 * and type icon) and releases them on unbind. It extends the shared history row binding: the
 * parent constructor binds the common controls first, and the parent unbind is called after these
 * six fields are cleared.
 */
package cat.bcn.onaparcarresidents.ui.screens.history.tabs;

import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.internal.Utils;

import cat.bcn.onaparcarresidents.R;

public class ListAdapter$TicketViewHolder_ViewBinding extends ListAdapter$HistoryViewHolder_ViewBinding {
  private ListAdapter.TicketViewHolder target;

  @UiThread
  public ListAdapter$TicketViewHolder_ViewBinding(ListAdapter.TicketViewHolder target, View source) {
    super(target, source);

    this.target = target;

    target.labelTitle = Utils.findRequiredViewAsType(source, R.id.label_title, "field 'labelTitle'", TextView.class);
    target.labelExtended = Utils.findRequiredViewAsType(source, R.id.label_extended, "field 'labelExtended'", TextView.class);
    target.labelDateStart = Utils.findRequiredViewAsType(source, R.id.label_date_start, "field 'labelDateStart'", TextView.class);
    // The layout id label_date_end feeds the field labelDateFinish, so a rename on either side
    // must keep this pairing.
    target.labelDateFinish = Utils.findRequiredViewAsType(source, R.id.label_date_end, "field 'labelDateFinish'", TextView.class);
    target.iconCancelled = Utils.findRequiredViewAsType(source, R.id.icon_cancelled, "field 'iconCancelled'", ImageView.class);
    target.imageType = Utils.findRequiredViewAsType(source, R.id.icon_history_type, "field 'imageType'", ImageView.class);
  }

  @Override public void unbind() {
    ListAdapter.TicketViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target first means a repeated unbind fails at the null check above.
    this.target = null;

    target.labelTitle = null;
    target.labelExtended = null;
    target.labelDateStart = null;
    target.labelDateFinish = null;
    target.iconCancelled = null;
    target.imageType = null;

    super.unbind();
  }
}

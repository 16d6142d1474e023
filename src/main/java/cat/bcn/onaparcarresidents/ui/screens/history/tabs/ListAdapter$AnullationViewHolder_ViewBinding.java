/*
 * Looks up the cancellation row's title and date text views in its item view and clears them on
 * unbind. It sits on top of the shared history row binding, which runs first in the constructor
 * and last in unbind.
 */
package cat.bcn.onaparcarresidents.ui.screens.history.tabs;

import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.internal.Utils;

import cat.bcn.onaparcarresidents.R;

public class ListAdapter$AnullationViewHolder_ViewBinding extends ListAdapter$HistoryViewHolder_ViewBinding {
  private ListAdapter.AnullationViewHolder target;

  @UiThread
  public ListAdapter$AnullationViewHolder_ViewBinding(ListAdapter.AnullationViewHolder target, View source) {
    super(target, source);

    this.target = target;

    target.labelTitle = Utils.findRequiredViewAsType(source, R.id.label_title, "field 'labelTitle'", TextView.class);
    target.labelDate = Utils.findRequiredViewAsType(source, R.id.label_date, "field 'labelDate'", TextView.class);
  }

  @Override public void unbind() {
    ListAdapter.AnullationViewHolder target = this.target;
    // Nulling target before clearing the fields makes a second unbind throw here instead of
    // touching the holder again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.labelTitle = null;
    target.labelDate = null;

    super.unbind();
  }
}

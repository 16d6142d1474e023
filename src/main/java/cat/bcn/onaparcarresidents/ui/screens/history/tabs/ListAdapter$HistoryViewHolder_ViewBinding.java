/*
 * Binds the controls that all three history row types share (row box, detail and mail buttons,
 * divider) onto the holder, and clears them on unbind. Each row-type binding extends this class,
 * calls its constructor first and calls its unbind last.
 */
package cat.bcn.onaparcarresidents.ui.screens.history.tabs;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageButton;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cat.bcn.onaparcarresidents.R;

public class ListAdapter$HistoryViewHolder_ViewBinding implements Unbinder {
  private ListAdapter.HistoryViewHolder target;

  @UiThread
  public ListAdapter$HistoryViewHolder_ViewBinding(ListAdapter.HistoryViewHolder target, View source) {
    this.target = target;

    // findRequiredViewAsType throws if the id is missing from the row layout or has another widget
    // type, so every row layout using this binding needs all four ids.
    target.boxItem = Utils.findRequiredViewAsType(source, R.id.box_item, "field 'boxItem'", LinearLayout.class);
    target.buttonDetail = Utils.findRequiredViewAsType(source, R.id.button_detail, "field 'buttonDetail'", ImageButton.class);
    target.buttonMail = Utils.findRequiredViewAsType(source, R.id.button_mail, "field 'buttonMail'", ImageButton.class);
    target.divider = Utils.findRequiredView(source, R.id.divider, "field 'divider'");
  }

  @Override
  @CallSuper public void unbind() {
    ListAdapter.HistoryViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.boxItem = null;
    target.buttonDetail = null;
    target.buttonMail = null;
    target.divider = null;
  }
}

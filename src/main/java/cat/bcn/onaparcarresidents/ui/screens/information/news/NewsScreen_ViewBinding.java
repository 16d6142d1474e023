/*
 * Connects a news screen's six view fields to views found by id, and clears them all on unbind.
 */
package cat.bcn.onaparcarresidents.ui.screens.information.news;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.design.widget.CoordinatorLayout;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cat.bcn.onaparcarresidents.R;

public class NewsScreen_ViewBinding implements Unbinder {

  private NewsScreen target;

  @UiThread
  public NewsScreen_ViewBinding(NewsScreen target) {
    // Without an explicit root, lookups search the whole window, so the content view must already
    // be set when this runs.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public NewsScreen_ViewBinding(NewsScreen target, View source) {
    this.target = target;

    // Each lookup throws if its id is missing under source or the view is not of the requested
    // type, and the message names the field.
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    target.screenTitle = Utils.findRequiredViewAsType(source, R.id.toolbar_title, "field 'screenTitle'", TextView.class);
    target.container = Utils.findRequiredViewAsType(source, R.id.main_container, "field 'container'", CoordinatorLayout.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.list, "field 'recyclerView'", RecyclerView.class);
    target.loading = Utils.findRequiredViewAsType(source, R.id.loading, "field 'loading'", ProgressBar.class);
    target.noItems = Utils.findRequiredViewAsType(source, R.id.label_no_items, "field 'noItems'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    NewsScreen target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Target is set to null before the fields are cleared, so the guard above catches any later
    // unbind call.
    this.target = null;

    target.toolbar = null;
    target.screenTitle = null;
    target.container = null;
    target.recyclerView = null;
    target.loading = null;
    target.noItems = null;
  }
}

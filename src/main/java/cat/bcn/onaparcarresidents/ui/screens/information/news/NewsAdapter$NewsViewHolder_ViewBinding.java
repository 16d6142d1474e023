/*
 * Links a news row holder's image field and two text fields to views found by id under a given
 * root, and clears those fields again on unbind.
 */
package cat.bcn.onaparcarresidents.ui.screens.information.news;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cat.bcn.onaparcarresidents.R;

public class NewsAdapter$NewsViewHolder_ViewBinding implements Unbinder {

  private NewsAdapter.NewsViewHolder target;

  @UiThread
  public NewsAdapter$NewsViewHolder_ViewBinding(NewsAdapter.NewsViewHolder target, View source) {
    this.target = target;

    // Each lookup throws if its id is missing under source or the view has another type, so the
    // row layout must contain all three views.
    target.imageRSS = Utils.findRequiredViewAsType(source, R.id.image_rss, "field 'imageRSS'", ImageView.class);
    target.labelTitle = Utils.findRequiredViewAsType(source, R.id.label_news_title, "field 'labelTitle'", TextView.class);
    target.labelDescription = Utils.findRequiredViewAsType(source, R.id.label_news_description, "field 'labelDescription'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    NewsAdapter.NewsViewHolder target = this.target;
    // A second unbind reaches this throw, because the first call clears target before it clears
    // the fields.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.imageRSS = null;
    target.labelTitle = null;
    target.labelDescription = null;
  }
}

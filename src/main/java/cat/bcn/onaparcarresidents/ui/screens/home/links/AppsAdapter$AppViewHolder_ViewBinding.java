/*
 * Fills the four view fields of an app row holder from its item view and clears them again on
 * unbind, so the holder keeps no view references after its bindings are released.
 */
package cat.bcn.onaparcarresidents.ui.screens.home.links;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.SwitchCompat;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cat.bcn.onaparcarresidents.R;

public class AppsAdapter$AppViewHolder_ViewBinding implements Unbinder {
  private AppsAdapter.AppViewHolder target;

  @UiThread
  public AppsAdapter$AppViewHolder_ViewBinding(AppsAdapter.AppViewHolder target, View source) {
    this.target = target;

    // Each lookup requires a view with that id and of the given type, and the quoted field name is
    // used in the failure message.
    target.imageAppIcon = Utils.findRequiredViewAsType(source, R.id.image_app_icon, "field 'imageAppIcon'", ImageView.class);
    target.labelDescription = Utils.findRequiredViewAsType(source, R.id.label_app_description, "field 'labelDescription'", TextView.class);
    target.labelName = Utils.findRequiredViewAsType(source, R.id.label_app_name, "field 'labelName'", TextView.class);
    target.switchActivation = Utils.findRequiredViewAsType(source, R.id.enable_app, "field 'switchActivation'", SwitchCompat.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    AppsAdapter.AppViewHolder target = this.target;
    // Unbinding is one-shot: a second call fails here rather than silently clearing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.imageAppIcon = null;
    target.labelDescription = null;
    target.labelName = null;
    target.switchActivation = null;
  }
}

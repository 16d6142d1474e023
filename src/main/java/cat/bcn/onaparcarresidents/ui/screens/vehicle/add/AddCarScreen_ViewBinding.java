/*
 * Links AddCarScreen to its layout: each bound field is looked up in the source view and cast to
 * its declared type. The photo views get click listeners that call updateAvatar, and the accept
 * button gets one that calls createCar. Views with a click handler are also kept in their own
 * fields so unbind can remove the listeners, along with nulling every view field on the screen.
 * Unbind may be called only once.
 */
package cat.bcn.onaparcarresidents.ui.screens.vehicle.add;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.design.widget.CoordinatorLayout;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cat.bcn.onaparcarresidents.R;

public class AddCarScreen_ViewBinding implements Unbinder {
  private AddCarScreen target;

  /**
   * Kept only to detach listeners in unbind, since the screen's own fields are nulled before that
   * step.
   */
  private View imageCarClickView;
  private View buttonImageClickView;
  private View buttonAcceptClickView;

  @UiThread
  public AddCarScreen_ViewBinding(AddCarScreen target) {
    // Searches the whole window, so the layout must already be set with setContentView.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public AddCarScreen_ViewBinding(final AddCarScreen target, View source) {
    this.target = target;

    View view;
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    target.screenTitle = Utils.findRequiredViewAsType(source, R.id.toolbar_title, "field 'screenTitle'", TextView.class);
    target.container = Utils.findRequiredViewAsType(source, R.id.main_container, "field 'container'", CoordinatorLayout.class);
    // The photo view is found once as a plain View, cast for the field, and wired to updateAvatar;
    // the image button and the accept button follow the same pattern.
    view = Utils.findRequiredView(source, R.id.image_car, "field 'imageCar' and method 'updateAvatar'");
    target.imageCar = Utils.castView(view, R.id.image_car, "field 'imageCar'", ImageView.class);
    imageCarClickView = view;
    // DebouncingOnClickListener ignores clicks that come right after one it has handled, so a fast
    // double tap runs the handler only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.updateAvatar();
      }
    });
    view = Utils.findRequiredView(source, R.id.button_image, "field 'buttonCarImage' and method 'updateAvatar'");
    target.buttonCarImage = Utils.castView(view, R.id.button_image, "field 'buttonCarImage'", ImageButton.class);
    buttonImageClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.updateAvatar();
      }
    });
    target.inputCarAlias = Utils.findRequiredViewAsType(source, R.id.input_car_alias, "field 'inputCarAlias'", TextView.class);
    target.inputCarPlate = Utils.findRequiredViewAsType(source, R.id.input_car_plate, "field 'inputCarPlate'", TextView.class);
    target.placeholderCar = Utils.findRequiredViewAsType(source, R.id.placeholder_image, "field 'placeholderCar'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.button_accept, "field 'buttonAccept' and method 'createCar'");
    target.buttonAccept = Utils.castView(view, R.id.button_accept, "field 'buttonAccept'", Button.class);
    buttonAcceptClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.createCar();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    AddCarScreen target = this.target;
    // Throws on a second call, since the first one clears the target reference.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.toolbar = null;
    target.screenTitle = null;
    target.container = null;
    target.imageCar = null;
    target.buttonCarImage = null;
    target.inputCarAlias = null;
    target.inputCarPlate = null;
    target.placeholderCar = null;
    target.buttonAccept = null;

    // Listeners are removed so the views no longer hold inner classes that point back to the
    // screen.
    imageCarClickView.setOnClickListener(null);
    imageCarClickView = null;
    buttonImageClickView.setOnClickListener(null);
    buttonImageClickView = null;
    buttonAcceptClickView.setOnClickListener(null);
    buttonAcceptClickView = null;
  }
}

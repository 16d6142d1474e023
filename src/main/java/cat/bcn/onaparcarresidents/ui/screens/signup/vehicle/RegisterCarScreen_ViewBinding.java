/*
 * Finds each view field of RegisterCarScreen in a source view and assigns it. Click listeners are
 * attached to image_car and button_image, both calling updateAvatar, and to button_accept, which
 * calls createCar. Each listener is a DebouncingOnClickListener from ButterKnife. unbind reverses
 * all of this once: it clears the fields and detaches the three listeners. A second call throws
 * IllegalStateException.
 */
package cat.bcn.onaparcarresidents.ui.screens.signup.vehicle;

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

public class RegisterCarScreen_ViewBinding implements Unbinder {
  private RegisterCarScreen target;

  /**
   * The three clickable views are kept so that unbind can remove their listeners.
   */
  private View view7f0a00bf;

  private View view7f0a003e;

  private View view7f0a004d;

  @UiThread
  public RegisterCarScreen_ViewBinding(RegisterCarScreen target) {
    // Uses the activity window's decor view as the root for every lookup.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public RegisterCarScreen_ViewBinding(final RegisterCarScreen target, View source) {
    this.target = target;

    View view;
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    target.screenTitle = Utils.findRequiredViewAsType(source, R.id.toolbar_title, "field 'screenTitle'", TextView.class);
    target.container = Utils.findRequiredViewAsType(source, R.id.main_container, "field 'container'", CoordinatorLayout.class);
    // Views that also get a click handler are found first and then cast, so one reference serves
    // both the field and the listener. The description names both for the failure message.
    view = Utils.findRequiredView(source, R.id.image_car, "field 'imageCar' and method 'updateAvatar'");
    target.imageCar = Utils.castView(view, R.id.image_car, "field 'imageCar'", ImageView.class);
    view7f0a00bf = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.updateAvatar();
      }
    });
    // Tapping the image button opens the same photo dialog as tapping the image.
    view = Utils.findRequiredView(source, R.id.button_image, "field 'buttonCarImage' and method 'updateAvatar'");
    target.buttonCarImage = Utils.castView(view, R.id.button_image, "field 'buttonCarImage'", ImageButton.class);
    view7f0a004d = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.updateAvatar();
      }
    });
    target.inputCarAlias = Utils.findRequiredViewAsType(source, R.id.input_car_alias, "field 'inputCarAlias'", TextView.class);
    target.inputCarPlate = Utils.findRequiredViewAsType(source, R.id.input_car_plate, "field 'inputCarPlate'", TextView.class);
    target.placeholderCar = Utils.findRequiredViewAsType(source, R.id.placeholder_image, "field 'placeholderCar'", LinearLayout.class);
    // The accept button runs createCar, which passes the form to the coordinator.
    view = Utils.findRequiredView(source, R.id.button_accept, "field 'buttonAccept' and method 'createCar'");
    target.buttonAccept = Utils.castView(view, R.id.button_accept, "field 'buttonAccept'", Button.class);
    view7f0a003e = view;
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
    RegisterCarScreen target = this.target;
    // A null target means unbind has already run.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The target is cleared before the views, so any later unbind call fails at the check above.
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

    // Listeners are removed so the views no longer reach the activity through them.
    view7f0a00bf.setOnClickListener(null);
    view7f0a00bf = null;
    view7f0a004d.setOnClickListener(null);
    view7f0a004d = null;
    view7f0a003e.setOnClickListener(null);
    view7f0a003e = null;
  }
}

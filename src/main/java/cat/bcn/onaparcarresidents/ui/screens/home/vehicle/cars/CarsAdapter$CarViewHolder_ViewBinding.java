/*
 * Fills the seven view fields of a CarsAdapter.CarViewHolder from its item view and clears them
 * again in unbind. It attaches no click listeners; the holder's bindEvents sets those.
 */
package cat.bcn.onaparcarresidents.ui.screens.home.vehicle.cars;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cat.bcn.onaparcarresidents.R;

public class CarsAdapter$CarViewHolder_ViewBinding implements Unbinder {
  private CarsAdapter.CarViewHolder target;

  @UiThread
  public CarsAdapter$CarViewHolder_ViewBinding(CarsAdapter.CarViewHolder target, View source) {
    this.target = target;

    // Each lookup throws if the item layout lacks this id or the view is not an ImageView or
    // TextView as requested, so a layout mismatch fails when the holder is created, not when it is
    // bound.
    target.iconFavorite = Utils.findRequiredViewAsType(source, R.id.icon_favorite, "field 'iconFavorite'", ImageView.class);
    target.imageHeaderCar = Utils.findRequiredViewAsType(source, R.id.image_header_car, "field 'imageHeaderCar'", ImageView.class);
    target.imageHeaderPlaceholder = Utils.findRequiredViewAsType(source, R.id.image_header_placeholder, "field 'imageHeaderPlaceholder'", ImageView.class);
    target.labelCarAlias = Utils.findRequiredViewAsType(source, R.id.label_car_alias, "field 'labelCarAlias'", TextView.class);
    target.labelCarPlate = Utils.findRequiredViewAsType(source, R.id.label_car_plate, "field 'labelCarPlate'", TextView.class);
    target.labelState = Utils.findRequiredViewAsType(source, R.id.label_state, "field 'labelState'", TextView.class);
    target.labelExpiration = Utils.findRequiredViewAsType(source, R.id.label_expiration_date, "field 'labelExpiration'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    // Copying and then nulling target makes a second unbind throw instead of silently doing
    // nothing.
    CarsAdapter.CarViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.iconFavorite = null;
    target.imageHeaderCar = null;
    target.imageHeaderPlaceholder = null;
    target.labelCarAlias = null;
    target.labelCarPlate = null;
    target.labelState = null;
    target.labelExpiration = null;
  }
}

/*
 * Connects a CarFragment to the views of its inflated layout. The constructor looks up each
 * required view in source, stores it in the fragment's fields, and attaches debounced click
 * listeners that call the fragment's handler methods. Each view that gets a listener is also kept
 * in one of this object's own fields, so that unbind can detach the listeners later. unbind is
 * meant to run once, after construction: it nulls the fragment's view fields and removes the
 * listeners, and a second call throws IllegalStateException.
 */
package cat.bcn.onaparcarresidents.ui.screens.home.vehicle.car;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.view.ViewStub;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cat.bcn.onaparcarresidents.R;
import cat.bcn.onaparcarresidents.ui.components.CircleImageView;

public class CarFragment_ViewBinding implements Unbinder {
  private CarFragment target;

  /**
   * Holds the button_history view so that unbind can remove its click listener; each view field
   * below plays the same role for one clickable view.
   */
  private View view2131361868;

  private View view2131361857;

  private View view2131361893;

  private View view2131361866;

  private View view2131362113;

  private View view2131361858;

  private View view2131361874;

  @UiThread
  public CarFragment_ViewBinding(final CarFragment target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType throws if source has no view with this id or the view is not a
    // ViewStub, and the quoted text names the field in that error.
    target.stubMap = Utils.findRequiredViewAsType(source, R.id.view_stub, "field 'stubMap'", ViewStub.class);
    target.containerInfo = Utils.findRequiredViewAsType(source, R.id.container_map_info, "field 'containerInfo'", FrameLayout.class);
    // The lookup and the cast are separate steps because this one view is both stored in a
    // fragment field and given a listener, and the raw view is kept for unbind.
    view = Utils.findRequiredView(source, R.id.button_history, "field 'buttonHistory' and method 'history'");
    target.buttonHistory = Utils.castView(view, R.id.button_history, "field 'buttonHistory'", Button.class);
    view2131361868 = view;
    // The debouncing listener drops clicks that arrive too quickly after one another, so a double
    // tap does not call history twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.history();
      }
    });
    view = Utils.findRequiredView(source, R.id.button_buy_ticket, "field 'buttonTicket' and method 'buyTicket'");
    target.buttonTicket = Utils.castView(view, R.id.button_buy_ticket, "field 'buttonTicket'", Button.class);
    view2131361857 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.buyTicket();
      }
    });
    view = Utils.findRequiredView(source, R.id.button_remember_position, "field 'buttonPosition' and method 'rememberPosition'");
    target.buttonPosition = Utils.castView(view, R.id.button_remember_position, "field 'buttonPosition'", Button.class);
    view2131361893 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.rememberPosition();
      }
    });
    view = Utils.findRequiredView(source, R.id.button_edit, "field 'buttonEdit' and method 'editCar'");
    target.buttonEdit = Utils.castView(view, R.id.button_edit, "field 'buttonEdit'", ImageButton.class);
    view2131361866 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.editCar();
      }
    });
    target.imageCar = Utils.findRequiredViewAsType(source, R.id.image_car, "field 'imageCar'", CircleImageView.class);
    target.labelCarAlias = Utils.findRequiredViewAsType(source, R.id.label_car_alias, "field 'labelCarAlias'", TextView.class);
    target.labelCarPlate = Utils.findRequiredViewAsType(source, R.id.label_car_plate, "field 'labelCarPlate'", TextView.class);
    target.labelZone = Utils.findRequiredViewAsType(source, R.id.label_zone, "field 'labelZone'", TextView.class);
    view = Utils.findRequiredView(source, R.id.open_direction, "field 'boxDirection' and method 'openMaps'");
    target.boxDirection = Utils.castView(view, R.id.open_direction, "field 'boxDirection'", LinearLayout.class);
    view2131362113 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.openMaps();
      }
    });
    target.labelLastAddress = Utils.findRequiredViewAsType(source, R.id.label_last_address, "field 'labelLastAddress'", TextView.class);
    // button_center_zone has no field in the fragment, so view2131361858 is the only reference
    // this object keeps to it.
    view = Utils.findRequiredView(source, R.id.button_center_zone, "method 'centerZone'");
    view2131361858 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.centerZone();
      }
    });
    // Like button_center_zone, button_map_info only gets a listener and is reached later through
    // view2131361874.
    view = Utils.findRequiredView(source, R.id.button_map_info, "method 'openDialogMap'");
    view2131361874 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.openDialogMap();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    // The target is read into a local and the field is nulled first, so a second unbind fails the
    // null check instead of clearing things twice.
    CarFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.stubMap = null;
    target.containerInfo = null;
    target.buttonHistory = null;
    target.buttonTicket = null;
    target.buttonPosition = null;
    target.buttonEdit = null;
    target.imageCar = null;
    target.labelCarAlias = null;
    target.labelCarPlate = null;
    target.labelZone = null;
    target.boxDirection = null;
    target.labelLastAddress = null;

    // Removing the listeners stops these views from calling back into a fragment whose view fields
    // are now null.
    view2131361868.setOnClickListener(null);
    view2131361868 = null;
    view2131361857.setOnClickListener(null);
    view2131361857 = null;
    view2131361893.setOnClickListener(null);
    view2131361893 = null;
    view2131361866.setOnClickListener(null);
    view2131361866 = null;
    view2131362113.setOnClickListener(null);
    view2131362113 = null;
    view2131361858.setOnClickListener(null);
    view2131361858 = null;
    view2131361874.setOnClickListener(null);
    view2131361874 = null;
  }
}

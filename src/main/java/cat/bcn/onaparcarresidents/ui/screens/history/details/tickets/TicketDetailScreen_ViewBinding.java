/*
 * Connects TicketDetailScreen's annotated fields to the views in its layout and wires the send
 * button to sendMail. The constructor looks up each view by id under the given root and fails if a
 * view is absent or of the wrong type. unbind undoes this by clearing the target, every field and
 * the click listener. A binding can be unbound only once.
 */
package cat.bcn.onaparcarresidents.ui.screens.history.details.tickets;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.design.widget.CoordinatorLayout;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cat.bcn.onaparcarresidents.R;

public class TicketDetailScreen_ViewBinding implements Unbinder {
  private TicketDetailScreen target;

  /**
   * Kept so that unbind can remove the click listener it set.
   */
  private View buttonSend;

  @UiThread
  public TicketDetailScreen_ViewBinding(TicketDetailScreen target) {
    // Without an explicit root, lookups start from the activity window's decor view, which holds
    // the content set by setContentView.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public TicketDetailScreen_ViewBinding(TicketDetailScreen target, View source) {
    this.target = target;

    // The quoted text names the member in the exception thrown if the view is missing or not of
    // the expected class.
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    target.screenTitle = Utils.findRequiredViewAsType(source, R.id.toolbar_title, "field 'screenTitle'", TextView.class);
    target.container = Utils.findRequiredViewAsType(source, R.id.main_container, "field 'container'", CoordinatorLayout.class);
    target.labelDateStart = Utils.findRequiredViewAsType(source, R.id.label_date_start, "field 'labelDateStart'", TextView.class);
    target.labelDateFinish = Utils.findRequiredViewAsType(source, R.id.label_date_finish, "field 'labelDateFinish'", TextView.class);
    target.labelDateCancellation = Utils.findRequiredViewAsType(source, R.id.label_date_cancellation, "field 'labelDateCancellation'", TextView.class);
    target.labelCarPlate = Utils.findRequiredViewAsType(source, R.id.label_car_plate, "field 'labelCarPlate'", TextView.class);
    target.labelParkingDays = Utils.findRequiredViewAsType(source, R.id.label_parking_days, "field 'labelParkingDays'", TextView.class);
    target.labelZone = Utils.findRequiredViewAsType(source, R.id.label_zone, "field 'labelZone'", TextView.class);
    target.labelTariff = Utils.findRequiredViewAsType(source, R.id.label_tariff, "field 'labelTariff'", TextView.class);
    target.labelTotal = Utils.findRequiredViewAsType(source, R.id.label_total_price, "field 'labelTotal'", TextView.class);
    target.labelIdentification = Utils.findRequiredViewAsType(source, R.id.label_ticket_identifier, "field 'labelIdentification'", TextView.class);
    target.modifierContainer = Utils.findRequiredViewAsType(source, R.id.box_modifiers, "field 'modifierContainer'", LinearLayout.class);
    target.boxCancellation = Utils.findRequiredViewAsType(source, R.id.box_date_cancellation, "field 'boxCancellation'", LinearLayout.class);
    // The button has no field of its own; only its click listener is bound, so that it calls
    // sendMail.
    View view = Utils.findRequiredView(source, R.id.button_send, "method 'sendMail'");
    buttonSend = view;
    // DebouncingOnClickListener drops clicks that follow too closely on one it has just accepted.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.sendMail();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    // The target is read and then cleared first, so a second call finds null and throws instead of
    // touching the fields again.
    TicketDetailScreen target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the fields drops the activity's references to its views; using any of them after
    // unbind gives a NullPointerException.
    target.toolbar = null;
    target.screenTitle = null;
    target.container = null;
    target.labelDateStart = null;
    target.labelDateFinish = null;
    target.labelDateCancellation = null;
    target.labelCarPlate = null;
    target.labelParkingDays = null;
    target.labelZone = null;
    target.labelTariff = null;
    target.labelTotal = null;
    target.labelIdentification = null;
    target.modifierContainer = null;
    target.boxCancellation = null;

    // The listener is removed because it holds a reference to the target.
    buttonSend.setOnClickListener(null);
    buttonSend = null;
  }
}

/*
 * Connects DateSelectorFragment to its inflated layout. It fills calendarView and
 * buttonDateSelectors, and routes five button clicks to the fragment's handler methods. Each
 * clickable view is also kept in a field so unbind can remove its listener and release both the
 * fragment and the views. The fragment calls unbind through its Unbinder in onDestroyView.
 */
package cat.bcn.onaparcarresidents.ui.screens.buyticket.selector;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cat.bcn.onaparcarresidents.R;
import cat.bcn.onaparcarresidents.ui.components.calendar.CalendarView;

public class DateSelectorFragment_ViewBinding implements Unbinder {
  private DateSelectorFragment target;

  /**
   * These fields are kept only so unbind can detach the click listener from the same view later.
   */
  private View view7f07034b;

  private View view7f07034a;

  private View view7f070349;

  private View view7f0704a0;

  private View view7f090052;

  @UiThread
  public DateSelectorFragment_ViewBinding(final DateSelectorFragment target, View source) {
    this.target = target;

    View view;
    // This throws if the layout lacks the id or the view is not a CalendarView, so a layout
    // mismatch fails at bind time rather than on first use.
    target.calendarView = Utils.findRequiredViewAsType(source, R.id.calendar, "field 'calendarView'", CalendarView.class);
    view = Utils.findRequiredView(source, R.id.button_next_week, "method 'selectWeek'");
    view7f07034b = view;
    // DebouncingOnClickListener drops clicks that follow too quickly on the first, so a fast
    // double tap runs selectWeek only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.selectWeek();
      }
    });
    view = Utils.findRequiredView(source, R.id.button_next_month, "method 'selectMonth'");
    view7f07034a = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.selectMonth();
      }
    });
    view = Utils.findRequiredView(source, R.id.button_next_three_month, "method 'selectThreeMonths'");
    view7f070349 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.selectThreeMonths();
      }
    });
    view = Utils.findRequiredView(source, R.id.button_till_end_year, "method 'selectTillEndYear'");
    view7f0704a0 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.selectTillEndYear();
      }
    });
    view = Utils.findRequiredView(source, R.id.button_select_date, "method 'selectDate'");
    view7f090052 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.selectDate();
      }
    });
    // The list follows the @BindViews order, and the fragment's EXPANSION relabeling indexes into
    // it. The same four buttons also received click listeners above.
    target.buttonDateSelectors = Utils.listOf(
        Utils.findRequiredViewAsType(source, R.id.button_next_week, "field 'buttonDateSelectors'", Button.class), 
        Utils.findRequiredViewAsType(source, R.id.button_next_month, "field 'buttonDateSelectors'", Button.class), 
        Utils.findRequiredViewAsType(source, R.id.button_next_three_month, "field 'buttonDateSelectors'", Button.class), 
        Utils.findRequiredViewAsType(source, R.id.button_till_end_year, "field 'buttonDateSelectors'", Button.class));
  }

  @Override
  @CallSuper
  public void unbind() {
    DateSelectorFragment target = this.target;
    // A second unbind throws because the first one already cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.calendarView = null;
    target.buttonDateSelectors = null;

    // Removing the listeners stops the views from holding the anonymous listeners, which reference
    // the fragment.
    view7f07034b.setOnClickListener(null);
    view7f07034b = null;
    view7f07034a.setOnClickListener(null);
    view7f07034a = null;
    view7f070349.setOnClickListener(null);
    view7f070349 = null;
    view7f0704a0.setOnClickListener(null);
    view7f0704a0 = null;
    view7f090052.setOnClickListener(null);
    view7f090052 = null;
  }
}

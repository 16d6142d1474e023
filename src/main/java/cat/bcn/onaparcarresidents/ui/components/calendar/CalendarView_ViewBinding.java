/*
 * Binds a CalendarView to the widgets inside a source view. The constructor finds each required
 * child by id, casts it to its field's type, attaches click handlers that call the view's month
 * navigation methods and loads the weekday and month name arrays. unbind undoes this once, nulling
 * the fields and detaching both listeners. CalendarView.init passes the inflated calendar layout
 * as the source.
 */
package cat.bcn.onaparcarresidents.ui.components.calendar;

import android.content.Context;
import android.content.res.Resources;
import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.GridView;
import android.widget.ImageButton;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cat.bcn.onaparcarresidents.R;

public class CalendarView_ViewBinding implements Unbinder {
  private CalendarView target;

  /**
   * Kept so unbind can detach the next button's click listener.
   */
  private View view2131361882;

  private View view2131361883;

  @UiThread
  public CalendarView_ViewBinding(CalendarView target) {
    // With the target as its own source, ids are looked up among its own children.
    this(target, target);
  }

  @UiThread
  public CalendarView_ViewBinding(final CalendarView target, View source) {
    this.target = target;

    View view;
    // The description string is used in the error raised when the id is missing or the view has
    // another type.
    target.pager = Utils.findRequiredViewAsType(source, R.id.pager, "field 'pager'", ViewPager.class);
    target.labelMonth = Utils.findRequiredViewAsType(source, R.id.label_month, "field 'labelMonth'", TextView.class);
    target.labelYear = Utils.findRequiredViewAsType(source, R.id.label_year, "field 'labelYear'", TextView.class);
    view = Utils.findRequiredView(source, R.id.button_month_next, "field 'buttonNext' and method 'onMonthNextClicked'");
    target.buttonNext = Utils.castView(view, R.id.button_month_next, "field 'buttonNext'", ImageButton.class);
    view2131361882 = view;
    // The debouncing listener drops rapid repeated taps, so one tap moves the pager one page.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onMonthNextClicked();
      }
    });
    view = Utils.findRequiredView(source, R.id.button_month_previous, "field 'buttonPrevious' and method 'onMonthPreviousClicked'");
    target.buttonPrevious = Utils.castView(view, R.id.button_month_previous, "field 'buttonPrevious'", ImageButton.class);
    view2131361883 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onMonthPreviousClicked();
      }
    });
    target.gridViewDayOfWeek = Utils.findRequiredViewAsType(source, R.id.gridview_days_of_week, "field 'gridViewDayOfWeek'", GridView.class);

    Context context = source.getContext();
    Resources res = context.getResources();
    // Arrays are read from the source's resources, so they follow its context's locale.
    target.weekdays = res.getStringArray(R.array.weekdays);
    target.months = res.getStringArray(R.array.months);
  }

  @Override
  @CallSuper
  public void unbind() {
    CalendarView target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Nulling the target first makes any later unbind call throw.
    this.target = null;

    target.pager = null;
    target.labelMonth = null;
    target.labelYear = null;
    target.buttonNext = null;
    target.buttonPrevious = null;
    target.gridViewDayOfWeek = null;

    // Removing the listeners stops clicks from reaching a CalendarView whose fields are now null.
    view2131361882.setOnClickListener(null);
    view2131361882 = null;
    view2131361883.setOnClickListener(null);
    view2131361883 = null;
  }
}

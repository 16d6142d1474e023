package cat.bcn.onaparcarresidents.ui.components.calendar;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import cat.bcn.onaparcarresidents.R;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

/**
 * Class that represents the different cells in a calendar.
 */
class AdapterDays extends BaseAdapter implements AdapterMonths.OnUpdateTriggeredListener {

    // List of the days of a given month
    private final List<DateCalendar> dateCalendarList = new ArrayList<>(42);

    /**
     * The adapter only reads these values; date1, date2 and dateExpansion are replaced through
     * onUpdateMonthTriggered.
     */
    private final Context context;
    private boolean isInExpansionMode = false;
    private final DateCalendar today;

    private DateCalendar date1;
    private DateCalendar date2;
    private DateCalendar dateExpansion;
    private final int currentMonth;

/**
 * Constructor
 *
 * @param context         is the context used to create the layout used
 * @param isInExpansionMode whether the calendar is in expansion mode
 * @param selectedDates   is the list of dates to be marked as holidays
 * @param month           is the current month being shown
 * @param date1        is the first selected date
 * @param date2          is the second selected date
 * @param dateExpansion  is the date selected in expansion mode
 */
    AdapterDays(Context context, boolean isInExpansionMode,
                List<Calendar> selectedDates, Calendar month, DateCalendar date1,
                DateCalendar date2, DateCalendar dateExpansion) {
        this.context = context;
        this.isInExpansionMode = isInExpansionMode;
        // Only the month index is kept, not the year. That is enough because the 42 cells span at
        // most three consecutive months, so no two of them share a month index from different
        // years.
        this.currentMonth = month.get(Calendar.MONTH);
        today = new DateCalendar(Calendar.getInstance());

        // Starts from the first day of the month being shown
        Calendar monthCalendar = (Calendar) month.clone();
        // Working on a clone leaves the month Calendar held by AdapterMonths unchanged while this
        // one is moved back and forward.
        monthCalendar.set(Calendar.DAY_OF_MONTH, 1);

        this.date1 = date1;
        this.date2 = date2;
        this.dateExpansion = dateExpansion;

        // Moves back to the Monday that starts the first week shown
        while (monthCalendar.get(Calendar.DAY_OF_WEEK) != Calendar.MONDAY) {
            // This takes at most six steps back. If the 1st is a Wednesday it steps back two days.
            // If the 1st is a Monday it does not move, so the grid starts on the 1st.
            monthCalendar.add(Calendar.DAY_OF_MONTH, -1);
        }

        // Whenever possible marks dates as holidays
        for (int i = 0; i < 42; i++) {
            // The grid always holds 42 cells, 6 weeks of 7 days. The worst case, a 31-day month
            // starting on a Sunday, needs 6 leading days plus 31, that is 37 cells.
            DateCalendar calendar = new DateCalendar(monthCalendar);
            // Linear search that stops at the first match. Duplicate holidays change nothing, and
            // an empty list marks no date.
            for (Calendar holiday : selectedDates) {
                if (calendar.isSame(holiday)) {
                    calendar.setHoliday();
                    break;
                }
            }
            dateCalendarList.add(calendar);
            monthCalendar.add(Calendar.DAY_OF_MONTH, 1);
        }
    }

    @Override
    public int getCount() {
        // Must match the 42 entries built in the constructor.
        return 42;
    }

    @Override
    public Object getItem(int i) {
        // Clicks map a position to a date through getDateCalendarList instead of through this
        // method.
        return null;
    }

    @Override
    public long getItemId(int i) {
        return 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View calendarCell = convertView;

        // A recycled cell keeps the custom states of the date it showed before, which is why they
        // are all reset below.
        if (calendarCell == null) {
            calendarCell = View.inflate(context, R.layout.view_cell, null);
        }

        calendarCell = setCellView(position, calendarCell);
        return calendarCell;
    }

    /**
     * Sets all the information on the cell to be displayed.
     * @param position of the cell
     * @param calendarCell view
     */
    private View setCellView(int position, View calendarCell) {
        DateCalendar currentCell = dateCalendarList.get(position);

        final CellView labelDay = (CellView) calendarCell.findViewById(R.id.label_day);
        final LineView lineLeft = (LineView) calendarCell.findViewById(R.id.line_start);
        final LineView lineRight = (LineView) calendarCell.findViewById(R.id.line_finish);

        // Sets principal label
        labelDay.setText(String.valueOf(currentCell.getDay()));

        // First resets the custom states of the views
        labelDay.resetCustomStates();
        lineLeft.resetCustomStates();
        lineRight.resetCustomStates();

        // Set holidays and days of other months
        if (shouldMarkAsHoliday(currentCell) || isNotCurrentMonth(currentCell)) {
            // Days of the neighbouring months get the same style as holidays.
            labelDay.addCustomState(R.attr.state_date_holiday);
        }

        // Marks the dates previous to today, or to the first date in expansion mode.
        if (isPrevious(currentCell)) {
            // In expansion mode the cut-off is the first date, not today.
            labelDay.addCustomState(R.attr.state_date_previous);
        }

        boolean isStart = date1 != null && date1.equals(currentCell);
        boolean isFinish = date2 != null && date2.equals(currentCell);
        boolean isExpansion = isInExpansionMode && dateExpansion != null && dateExpansion.equals(currentCell);

        if (isStart) {
            if (isInExpansionMode) {
                labelDay.addCustomState(R.attr.state_date_limit_in_expansion);
            } else {
                labelDay.addCustomState(R.attr.state_date_limit);
            }
            // A one-day range, where date1 equals date2, draws no connecting line.
            if (date2 != null && !date1.equals(date2)) {
                lineRight.addCustomState(R.attr.state_date_in_range);
            }
        }

        if (isFinish) {
            if (isInExpansionMode) {
                labelDay.addCustomState(R.attr.state_date_limit_in_expansion);
            } else {
                labelDay.addCustomState(R.attr.state_date_limit);
            }
            if (date1 != null && !date2.equals(date1)) {
                lineLeft.addCustomState(R.attr.state_date_in_range);
            }
        }

        // The expansion end gets the normal limit style plus an expansion line towards earlier
        // days.
        if (isExpansion) {
            labelDay.addCustomState(R.attr.state_date_limit);
            lineLeft.addCustomState(R.attr.state_date_in_range_in_expansion);
        }

       // Range styling needs both ends. With either one null, every cell falls back to the base
       // state.
       if (date1 != null && date2 != null) {

            if (currentCell.isInBetween(date1, date2)) {
                if (!shouldMarkAsHoliday(currentCell)) {
                    labelDay.addCustomState(R.attr.state_date_in_range);
                } else {
                    labelDay.addCustomState(R.attr.state_date_holiday_in_range);
                }
                lineLeft.addCustomState(R.attr.state_date_in_range);
                lineRight.addCustomState(R.attr.state_date_in_range);
            } else {
                // Outside the range in expansion mode, the stretch from date2 to dateExpansion
                // gets expansion lines. date2 only gets its right line so it joins that stretch.
                // Cells outside both stretches keep only the reset state.
                if (isInExpansionMode && dateExpansion != null) {
                    if (currentCell.equals(date2)) {
                        lineRight.addCustomState(R.attr.state_date_in_range_in_expansion);
                    } else {
                        if (currentCell.isInBetween(date2, dateExpansion)) {
                            if (!shouldMarkAsHoliday(currentCell)) {
                                labelDay.addCustomState(R.attr.state_date_in_range);
                            } else {
                                labelDay.addCustomState(R.attr.state_date_holiday_in_range);
                            }
                            lineLeft.addCustomState(R.attr.state_date_in_range_in_expansion);
                            lineRight.addCustomState(R.attr.state_date_in_range_in_expansion);
                        }
                    }
                } else {
                    labelDay.addCustomState(R.attr.state_date_base);
                    lineLeft.addCustomState(R.attr.state_date_base);
                    lineRight.addCustomState(R.attr.state_date_base);
                }
            }
        } else {
            labelDay.addCustomState(R.attr.state_date_base);
            lineLeft.addCustomState(R.attr.state_date_base);
            lineRight.addCustomState(R.attr.state_date_base);
        }

        // Without this refresh, the states added above would not reach the drawables.
        labelDay.refreshDrawableState();
        lineRight.refreshDrawableState();
        lineLeft.refreshDrawableState();
        return calendarCell;
    }

    private boolean isPrevious(DateCalendar currentCell) {
        if (isInExpansionMode) {
            return  currentCell.isBefore(date1);
        } else {
            return currentCell.isBefore(today);
        }
    }

    private boolean shouldMarkAsHoliday(DateCalendar currentCell) {
        // Saturdays and Sundays always get the holiday style, whether or not they are in the
        // holiday list.
        boolean isSaturday = currentCell.getDayOfWeek() == Calendar.SATURDAY;
        boolean isSunday = currentCell.getDayOfWeek() == Calendar.SUNDAY;
        return isSaturday || isSunday || currentCell.isHoliday();
    }

    private boolean isNotCurrentMonth(DateCalendar currentCell) {
        return currentCell.getMonth() != currentMonth;
    }

    /**
     * List representing all the days used in the calendar
     * @return the list of 42 dateCalendarList (7x6 matrix)
     */
    List<DateCalendar> getDateCalendarList() {
        return dateCalendarList;
    }

    @Override
    public void onUpdateMonthTriggered(DateCalendar date1, DateCalendar date2, DateCalendar dateExpansion) {
        this.date1 = date1;
        this.date2 = date2;
        this.dateExpansion = dateExpansion;
        notifyDataSetChanged();
    }
}

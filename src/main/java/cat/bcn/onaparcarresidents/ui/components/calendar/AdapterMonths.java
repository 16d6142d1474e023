package cat.bcn.onaparcarresidents.ui.components.calendar;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;

import cat.bcn.onaparcarresidents.R;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Adapter of the page of months of the calendar.
 */
public class AdapterMonths extends PagerAdapter {

    private final Context context;
    private OnDateSelectedListener listener;
    private boolean isInExpansionMode;

    // Local values for the calendar
    private final List<Calendar> months;
    /**
     * Starts empty: pages built before setHolidays mark only weekends until they are rebuilt.
     */
    private List<Calendar> holidays = new ArrayList<>();
    private final int maxSize;
    private final Calendar maxDateCalendar;
    private final Calendar currentCalendar;

    // Internal selected dates by the user
    private DateCalendar date1;
    private DateCalendar date2;
    private DateCalendar dateExpansion;

    /**
     * Holds at most one adapter per page position. Instantiating a page again replaces the earlier
     * entry.
     */
    private final Map<Integer, OnUpdateTriggeredListener> subscribers;

    /**
     * Constructor
     *  @param context is the context used to create all views for each month.
     * @param maxDateCalendar is the higher date boundary for the calendar.
     * @param currentCalendar is the current date (today).
     * @param months         is the number of months that the calendar will allow to navigate through (future only)
     */
    AdapterMonths(Context context, Calendar maxDateCalendar,
                  Calendar currentCalendar, int months) {
        this.maxDateCalendar = maxDateCalendar;
        this.currentCalendar = currentCalendar;
        // Both dates start at today, so the initial range is a single day.
        this.date1 = new DateCalendar(currentCalendar);
        this.date2 = new DateCalendar(currentCalendar);
        subscribers = new LinkedHashMap<>(months);
        this.months = new ArrayList<>(months);

        this.context = context;
        this.maxSize = months;

        // Page i shows the month of currentCalendar plus i. Calendar.add clamps the day: 31
        // January plus one month gives the last day of February. Only the month and year matter,
        // because AdapterDays moves to day 1.
        for (int i = 0; i < maxSize; i++) {
            Calendar currentMonth = (Calendar) currentCalendar.clone();
            currentMonth.add(Calendar.MONTH, i);
            this.months.add(currentMonth);
        }
    }

    @Override
    public int getCount() {
        return maxSize;
    }

    @Override
    public int getItemPosition(Object object) {
        // notifyDataSetChanged rebuilds every page, so pages built before setHolidays get them.
        return POSITION_NONE;
    }

    @Override
    public boolean isViewFromObject(View view, Object obj) {
        // Each page's view is also the key object returned by instantiateItem.
        return obj == view;
    }

    @Override
    public Object instantiateItem(final ViewGroup container, final int position) {
        LayoutInflater inflater = LayoutInflater.from(context);
        View view = inflater.inflate(R.layout.view_month, container, false);
        // The new page takes a snapshot of the current mode, holidays and dates. Later date
        // changes reach it through subscribers.
        AdapterDays gridAdapter = new AdapterDays(context, isInExpansionMode, holidays, months.get(position),
                date1, date2, dateExpansion);
        GridView gridView = (GridView) view.findViewById(R.id.gridview_days_of_month);
        gridView.setAdapter(gridAdapter);
        setGridListener(gridView);
        subscribers.put(position, gridAdapter);
        container.addView(view);
        return view;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);
    }

    /**
     * Sets the item click listener for a new month being shown.
     *
     * @param gridView is the view of the current month.
     */
    private void setGridListener(final GridView gridView) {
        gridView.setOnItemClickListener((parent, view1, position, id) -> {
            // The grid's own adapter maps the clicked position to its date.
            DateCalendar dateSelected = ((AdapterDays) gridView.getAdapter()).getDateCalendarList().get(position);
            // Taps after the maximum date, before the current limit, or on the current second date
            // are ignored. date1 never changes from a tap.
            if (dateSelected.getCalendar().after(maxDateCalendar)) {
                return;
            } else if (dateSelectedIsPreviousToLimit(dateSelected) || dateIsSameAsCurrentSelected(dateSelected)) {
                return;
            } else {
                if (isInExpansionMode) {
                    dateExpansion = dateSelected;
                } else {
                    date2 = dateSelected;
                }

                // The listener is optional and is notified before the pages redraw.
                if (listener != null) {
                    listener.onDateSelected(date1, date2, dateExpansion);
                }

                if (subscribers.size() > 0) {
                    for (OnUpdateTriggeredListener subscriber : subscribers.values()) {
                        subscriber.onUpdateMonthTriggered(date1, date2, dateExpansion);
                    }
                }
            }
        });
    }

    /**
     * Validates if the date selected of the calendar is before the limit: the second date in
     * expansion mode, the first date otherwise
     * @param selectedDate Date of the cell just touched in the calendar
     * @return true it is before the limit, false otherwise
     */
    private boolean dateSelectedIsPreviousToLimit(final DateCalendar selectedDate) {
        if (isInExpansionMode) {
            return selectedDate.isBefore(date2);
        } else {
            return selectedDate.isBefore(date1);
        }
    }

    /**
     * Validates if the date selected of the calendar is the same as the one defined as the second date
     * in range
     * @param selectedDate Date of the cell just touched in the calendar
     * @return true it is the same, false otherwise
     */
    private boolean dateIsSameAsCurrentSelected(DateCalendar selectedDate) {
        return date2 != null && date2.equals(selectedDate);
    }


    //------------------ Configuration and Setup of the adapter/calendar ---------------------------

    /**
     * Sets the dates marked as holidays in the calendar.
     *
     * @param holidays are all the dates to be marked as holidays
     */
    void setHolidays(List<Calendar> holidays) {
        // The list is read only when a page is instantiated, because AdapterDays marks holidays
        // once, in its constructor.
        this.holidays = holidays;
    }

    /**
     * Sets the listener for the initial selected dates in the calendar
     *
     * @param listener notified immediately with the current dates and on every change
     */
    void setListener(OnDateSelectedListener listener) {
        this.listener = listener;
        // The listener is called at once, so it must not be null.
        this.listener.onDateSelected(date1, date2, dateExpansion);
    }

    /**
     * Sets the initial dates to the defined dates, this setup the pointers of the first and second date
     * and switches the calendar to expansion mode.
     * This does NOT reset the view to these dates if the user navigates away from the current month
     *
     * @param date1a the first date to set
     * @param date2a the second date to set
     */
    void setInitailDates(DateCalendar date1a, DateCalendar date2a) {
        // dateExpansion keeps its previous value. Pages are not notified, and the mode switches
        // only after the listener has been told.
        this.date1 = date1a;
        this.date2 = date2a;
        if (listener != null) {
            listener.onDateSelected(date1, date2, dateExpansion);
        }
        this.isInExpansionMode = true;
    }

    /**
     * Sets the initial dates to the defined dates, this setup the pointers of the first and second date
     * and switches the calendar to expansion mode.
     * This does NOT reset the view to these dates if the user navigates away from the current month
     *
     * @param date1a the first date to set
     * @param date2a the second date to set
     * @param dateExpansion the expansion date to set
     */
    void setInitailDates(DateCalendar date1a, DateCalendar date2a, DateCalendar dateExpansion) {
        this.date1 = date1a;
        this.date2 = date2a;
        this.dateExpansion = dateExpansion;
        if (listener != null) {
            listener.onDateSelected(date1, date2, dateExpansion);
        }
        this.isInExpansionMode = true;
    }

    /**
     * Defines the set range that the user selected. All days in between will be marked as selected.
     * This also chooses the first and second date accordingly.
     *
     * @param date1a the first date to set
     * @param date2a the second date to set
     */
    void setRange(DateCalendar date1a, DateCalendar date2a) {
        // The mode is left as it is. Every live page is redrawn with the new ends.
        this.date1 = date1a;
        this.date2 = date2a;
        if (listener != null) {
            listener.onDateSelected(date1, date2, dateExpansion);
        }
        if (subscribers.size() > 0) {
            for (OnUpdateTriggeredListener subscriber : subscribers.values()) {
                subscriber.onUpdateMonthTriggered(date1, date2, dateExpansion);
            }
        }
    }

    /**
     * Defines the range that the will be marked as selected while the user has not made a final selection
     *
     * @param date a date to mark in the expansion mode
     */
    void setExpansion(DateCalendar date) {
        this.dateExpansion = date;
        if (listener != null) {
            listener.onDateSelected(date1, date2, dateExpansion);
        }
        if (subscribers.size() > 0) {
            for (OnUpdateTriggeredListener subscriber : subscribers.values()) {
                subscriber.onUpdateMonthTriggered(date1, date2, dateExpansion);
            }
        }
    }

    /**
     * @return the first date selected by the user
     */
    public DateCalendar getDate1() {
        return date1;
    }

    /**
     * @return the second date selected by the user during a range selection
     */
    public DateCalendar getDate2() {
        return date2;
    }

    /**
     * @return the date selected by the user while in expansion mode
     */
    public DateCalendar getDateExpansion() {
        return dateExpansion;
    }

    //------------------ Callbacks ---------------------------

    /**
     * Callback implemented when the adapter needs to notify the change of the selected dates.
     *
     */
    public interface OnDateSelectedListener {
        /**
         * Notifies the current selected dates.
         *
         * @param date1a     the current first date selected
         * @param date2a    the current second date selected
         * @param dateExpansion the date the user touched while the calendar is in expansion mode
         */
        void onDateSelected(DateCalendar date1a, DateCalendar date2a, DateCalendar dateExpansion);
    }

    /**
     * Implemented by each month in order to be notified when the selected dates change
     *
     */
    interface OnUpdateTriggeredListener {
        void onUpdateMonthTriggered(DateCalendar date1a, DateCalendar date2a, DateCalendar dateExpansion);
    }
}

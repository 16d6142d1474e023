package cat.bcn.onaparcarresidents.ui.components.calendar;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.GridView;
import android.widget.ImageButton;
import android.widget.TextView;

import butterknife.BindArray;
import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cat.bcn.onaparcarresidents.R;

import java.util.Calendar;
import java.util.GregorianCalendar;
import java.util.List;

public class CalendarView extends FrameLayout {

    // Class constants
    protected static final int COUNT_WEEKDAY = 7;
    public static final int NORMAL = 100;
    public static final int EXPANSION = 200;

    @BindView(R.id.pager) ViewPager pager;
    @BindView(R.id.label_month) TextView labelMonth;
    @BindView(R.id.label_year) TextView labelYear;
    @BindView(R.id.button_month_next) ImageButton buttonNext;
    @BindView(R.id.button_month_previous) ImageButton buttonPrevious;
    @BindView(R.id.gridview_days_of_week) GridView gridViewDayOfWeek;

    @BindArray(R.array.weekdays) String[] weekdays;
    @BindArray(R.array.months) String[] months;

    private AdapterMonths adapterPager;
    // Variable that controls that months view are added in allowed range.
    private int maxSize;
    private Calendar maxDateCalendar;

    // Local index and month counters
    private Calendar currentPageMonth = Calendar.getInstance();
    /**
     * Null until the first setMonth call, so that call shifts no month.
     */
    private Integer previousIndex;

    public CalendarView(@NonNull Context context) {
        super(context);
    }

    public CalendarView(@NonNull Context context,
                        @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public CalendarView(@NonNull Context context,
                        @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * Must run before any other public method, because adapterPager is created here.
     */
    public void init(Calendar maxCalendar) {
        maxDateCalendar = maxCalendar;
        View calendarView = inflate(getContext(), R.layout.view_calendar, null);
        ButterKnife.bind(this, calendarView);
        // Counts calendar months inclusively. Today in March and a maximum in May gives 3. A
        // maximum before the current month gives 0 pages.
        maxSize = monthsBetween(currentPageMonth, maxCalendar);
        // The adapter clones currentPageMonth for each page at construction. Later shifts of
        // currentPageMonth by setMonth do not move the pages.
        adapterPager = new AdapterMonths(getContext(), maxCalendar, currentPageMonth, maxSize);
        pager.addOnPageChangeListener(pageChangeListener);
        pager.setAdapter(adapterPager);
        setWeekdayGrid();
        setArrows(0);
        setMonth(0);
        addView(calendarView);
    }

    @OnClick(R.id.button_month_next)
    public void onMonthNextClicked() {
        if (pager.getCurrentItem() != adapterPager.getCount()) {
            pager.setCurrentItem(pager.getCurrentItem() + 1);
        }
    }

    @OnClick(R.id.button_month_previous)
    public void onMonthPreviousClicked() {
        if (pager.getCurrentItem() > 0) {
            pager.setCurrentItem(pager.getCurrentItem() - 1);
        }
    }

    /**
     * Sets the grid containing the days labels of the week: Mon, Tue, Wed...
     */
    private void setWeekdayGrid() {
        AdapterWeekday gridAdapter = new AdapterWeekday(getContext(), weekdays);
        gridViewDayOfWeek.setAdapter(gridAdapter);
    }

    // Enables or disables the next and previous buttons depending on the page shown.
    private void setArrows(int position) {
        // With a single page, both arrows end up disabled.
        if (position == 0) {
            buttonPrevious.setEnabled(false);
        } else if (!buttonPrevious.isEnabled()) {
            buttonPrevious.setEnabled(true);
        }

        if (position == maxSize - 1) {
            buttonNext.setEnabled(false);
        } else if (!buttonNext.isEnabled()) {
            buttonNext.setEnabled(true);
        }
    }

    // Controls which month is being rendered
    private void setMonth(int position) {
        // The shown month moves by at most one month per call, so this relies on pages changing
        // one at a time. resetPage sets larger jumps directly.
        if (previousIndex != null) {
            if (position > previousIndex) {
                currentPageMonth.add(Calendar.MONTH, 1);
            }
            if (position < previousIndex) {
                currentPageMonth.add(Calendar.MONTH, -1);
            }
        }
        // Indexed by Calendar.MONTH, where January is 0, so the months array needs 12 entries in
        // calendar order.
        labelMonth.setText(months[currentPageMonth.get(Calendar.MONTH)]);
        labelYear.setText(String.valueOf(currentPageMonth.get(Calendar.YEAR)));
        previousIndex = position;
    }

    /**
     * Method to get the first date selected from the calendar.
     *
     * @return first date selected
     */
    public DateCalendar getDate1 () {
        return adapterPager.getDate1();
    }

    /**
     * Method to get the second date selected from the calendar.
     *
     * @return second date selected
     */
    public DateCalendar getDate2 () {
        return adapterPager.getDate2();
    }

    /**
     * Sets all the dates that are to be marked as holiday (i.e national or school holidays)
     *
     * @param holidayList are all the dates to be marked as holidays
     */
    public void setHolidays(List<Calendar> holidayList) {
        adapterPager.setHolidays(holidayList);
        adapterPager.notifyDataSetChanged();
    }

    /**
     * Sets a starting range to be displayed by the calendar. This also allows to choose the first date of a range.
     * If a user picks a date after the first in the range, it will be set like the second date of range.
     *
     * @param date1 to be set as the initial date
     * @param date2 to be set as the final date
     */
    public void setRange(DateCalendar date1, DateCalendar date2) {
        adapterPager.setRange(date1, date2);
    }

    /**
     * Sets a range from today to the given date. If the date is after the maximum date of the
     * calendar, the range ends at the maximum instead.
     *
     * @param date to be set as the final date
     */
    public void setRange(DateCalendar date) {
        // A date past the maximum becomes a range from today to the maximum.
        if (date.getCalendar().after(maxDateCalendar)) {
            setRangeToMax();
        } else {
            // The range always starts today.
            DateCalendar dateNow = new DateCalendar(Calendar.getInstance());
            adapterPager.setRange(dateNow, date);
        }
    }

    public void setRangeToMax() {
        DateCalendar dateNow = new DateCalendar(Calendar.getInstance());
        DateCalendar dateMax = new DateCalendar(maxDateCalendar);
        adapterPager.setRange(dateNow, dateMax);
    }

    /**
     * Sets a temporary selection date in order to mark all days between the date given and the
     * current expansion marked like selected. This also allows to choose the first date of a range.
     * If a user picks a date after the first in the range, it will be set like the second date of range.
     *
     * @param date date selected
     */
    public void setExpansion(DateCalendar date) {
        if (shouldNotExpand()) return;
        if (date.getCalendar().after(maxDateCalendar)) {
            setExpansionToMax();
        } else {
            adapterPager.setExpansion(date);
        }
    }

    /**
     * Sets the expansion date to the maximum date of the calendar, unless the second date
     * already is that maximum.
     */
    public void setExpansionToMax() {
        if (shouldNotExpand()) return;
        DateCalendar dateMax = new DateCalendar(maxDateCalendar);
        adapterPager.setExpansion(dateMax);
    }

    private boolean shouldNotExpand() {
        DateCalendar dateMax = new DateCalendar(maxDateCalendar);
        // Once the second date equals the maximum date, no expansion is applied.
        return adapterPager.getDate2() != null && adapterPager.getDate2().equals(dateMax);
    }

    /**
     * Sets the initial dates to the defined dates, this setup the pointers of the first and second date,
     * and moves the pager to the month of the second date.
     *
     * @param date1 the first date to set
     * @param date2 the second date to set
     */
    public void setInitailDates(DateCalendar date1, DateCalendar date2){
        adapterPager.setInitailDates(date1, date2);
        currentPageMonth = date2.getCalendar();
        resetPage();
    }

    /**
     * Sets the initial dates to the defined dates, this setup the pointers of the first and second date,
     * and moves the pager to the month of the expansion date.
     *
     * @param date1 the first date to set
     * @param date2 the second date to set
     * @param expansion the expansion date to set
     */
    public void setInitailDates(DateCalendar date1, DateCalendar date2, DateCalendar expansion){
        adapterPager.setInitailDates(date1, date2, expansion);
        currentPageMonth = expansion.getCalendar();
        resetPage();
    }

    /**
     * Resets the current page once the initial dates have been set
     */
    private void resetPage() {
        Calendar now = Calendar.getInstance();
        // Month offset of the target page from today. With now in November (10) and the target in
        // February (1) of the next year, 1*12 + 1 - 10 = 3. The date should fall within the
        // navigable months.
        int diff = (((currentPageMonth.get(Calendar.YEAR) - now.get(Calendar.YEAR)) * 12)
                + currentPageMonth.get(Calendar.MONTH)) - now.get(Calendar.MONTH);
        // The listener is removed so this jump does not run setMonth, which would step
        // currentPageMonth one more month. previousIndex is set by hand instead.
        pager.removeOnPageChangeListener(pageChangeListener);
        pager.setCurrentItem(diff, false);
        labelMonth.setText(months[currentPageMonth.get(Calendar.MONTH)]);
        labelYear.setText(String.valueOf(currentPageMonth.get(Calendar.YEAR)));
        previousIndex = diff;
        setArrows(diff);
        pager.addOnPageChangeListener(pageChangeListener);
    }

    /**
     * Sets the listener for the initial selected dates in the calendar
     *
     * @param listener mentioned above
     */
    public void setListener(AdapterMonths.OnDateSelectedListener listener) {
        adapterPager.setListener(listener);
    }

    // Updates the arrows and the month labels when a page is selected
    private final ViewPager.OnPageChangeListener pageChangeListener =
            new ViewPagerListener() {
                @Override
                public void onPageSelected(int position) {
                    super.onPageSelected(position);

                    setArrows(position);
                    setMonth(position);
                }
            };

    //Controls the limit that allows to navigate through
    private int monthsBetween(Calendar calendarA, Calendar calendarB) {
        // Both calendars are normalised to day 1 so the day and time do not change the count.
        Calendar from = getDate(calendarA);
        Calendar to = getDate(calendarB);
        int i = 0;

        while ( from.before(to) || from.equals(to) )
        {
            from.add(Calendar.MONTH, 1);
            i++;
        }

        return i;
    }

    private Calendar getDate(Calendar a) { return new GregorianCalendar(a.get(Calendar.YEAR), a.get(Calendar.MONTH), 1); }
}

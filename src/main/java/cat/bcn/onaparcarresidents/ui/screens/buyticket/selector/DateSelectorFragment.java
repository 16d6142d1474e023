/*
 * Shows a calendar for the first step of buying a ticket, with quick-pick buttons that set an end
 * date 7, 30 or 90 days ahead or at the calendar's maximum. newInstance arguments set the mode,
 * the maximum date and, for EXPANSION, the existing range. onCreateView builds the calendar from
 * them and then asks the coordinator for holidays. Dates picked on the calendar are kept in fields
 * and passed to DateSelectorListener, so they can be restored when the view is rebuilt.
 */
package cat.bcn.onaparcarresidents.ui.screens.buyticket.selector;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import butterknife.BindView;
import butterknife.BindViews;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import cat.bcn.onaparcarresidents.R;
import cat.bcn.onaparcarresidents.core.actions.settings.GetSettings;
import cat.bcn.onaparcarresidents.data.repository.ManagerForSession;
import cat.bcn.onaparcarresidents.data.repository.RepositoryForSettings;
import cat.bcn.onaparcarresidents.ui.commons.AbstractFragment;
import cat.bcn.onaparcarresidents.ui.commons.ErrorManager;
import cat.bcn.onaparcarresidents.ui.components.calendar.AdapterMonths;
import cat.bcn.onaparcarresidents.ui.components.calendar.CalendarView;
import cat.bcn.onaparcarresidents.ui.components.calendar.DateCalendar;
import cat.bcn.onaparcarresidents.ui.screens.buyticket.OnStepChangeListener;

import java.util.Calendar;
import java.util.Date;
import java.util.List;

/**
 * First step of buying a ticket. The user picks a date range (NORMAL mode) or extends an existing
 * range (EXPANSION mode), and the result is reported through DateSelectorListener.
 */
public class DateSelectorFragment extends AbstractFragment implements Contract.View {

    /**
     * Quick-pick lengths are in days, added with Calendar.DAY_OF_MONTH, so MONTH is a fixed 30
     * days rather than a calendar month: from 31 January in a non-leap year it lands on 2 March.
     */
    private static final int WEEK = 7;
    private static final int MONTH = 30;
    private static final int THREE_MONTHS = 90;
    // NORMAL: range selection, EXPANSION: expansion of an existing range
    private int calendarMode = CalendarView.NORMAL;

    @BindView(R.id.calendar) CalendarView calendarView;
    @BindViews({R.id.button_next_week, R.id.button_next_month, R.id.button_next_three_month, R.id.button_till_end_year})
    List<Button> buttonDateSelectors;

    private DateSelectorListener callback;
    private Unbinder unbinder;
    /**
     * These are the last dates the calendar reported. They outlive the view within one fragment
     * instance and restore the selection in onCreateView.
     */
    private DateCalendar dateCalendar1;
    private DateCalendar dateCalendar2;
    private DateCalendar dateExpansion;
    private long maxDate;
    /**
     * The existing range is held in epoch milliseconds and is read only in EXPANSION mode. Both
     * values are 0 when the short newInstance overload was used.
     */
    private long date1;
    private long date2;
    private Contract.Coordinator coordinator;
    private OnStepChangeListener listenerStep;

    /**
     * Dates are stored only while a callback is set, so a pick made before setCallback is neither
     * reported nor restored when the view is rebuilt.
     */
    private AdapterMonths.OnDateSelectedListener onDateSelected = (dateCalendar1, dateCalendar2, dateExpansion) -> {
        if (callback != null) {
            DateSelectorFragment.this.dateCalendar1 = dateCalendar1;
            DateSelectorFragment.this.dateCalendar2 = dateCalendar2;
            DateSelectorFragment.this.dateExpansion = dateExpansion;
            callback.onRangeSelected(dateCalendar1, dateCalendar2, DateSelectorFragment.this.dateExpansion);
        }
    };

    /**
     * maxCalendar is read back in onCreate as epoch milliseconds and becomes the Calendar given to
     * calendarView.init.
     */
    public static DateSelectorFragment newInstance(int calendarMode, long maxCalendar) {
        Bundle bundle = new Bundle();
        bundle.putInt(Key.CALENDAR_MODE, calendarMode);
        bundle.putLong(Key.MAX_CALENDAR, maxCalendar);
        DateSelectorFragment fragment = new DateSelectorFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    /**
     * EXPANSION mode needs this overload. The other one leaves the start and end dates at 0.
     */
    public static DateSelectorFragment newInstance(int calendarMode, long maxCalendar, long date1, long date2) {
        Bundle bundle = new Bundle();
        bundle.putInt(Key.CALENDAR_MODE, calendarMode);
        bundle.putLong(Key.DATE_START, date1);
        bundle.putLong(Key.DATE_FINISH, date2);
        bundle.putLong(Key.MAX_CALENDAR, maxCalendar);
        DateSelectorFragment fragment = new DateSelectorFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);

        try {
            // The host context becomes the step listener. A host that does not implement
            // OnStepChangeListener fails attach with a ClassCastException.
            this.listenerStep = (OnStepChangeListener) context;
        } catch (ClassCastException e) {
            throw new ClassCastException(context.toString()
                    + " must implement OnHeadlineSelectedListener");
        }
    }

    @Override
    public void onDetach() {
        super.onDetach();
        // Clearing both listeners keeps clicks and calendar picks from reaching a detached host.
        // setCallback must be called again after a new attach.
        this.callback = null;
        this.listenerStep = null;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The coordinator needs the activity for its session and error managers, and it must exist
        // before onCreateView uses it.
        setCoordinator();

        // Without arguments the fields keep their defaults: NORMAL mode and 0 for all three dates.
        if (getArguments() != null) {
            calendarMode = getArguments().getInt(Key.CALENDAR_MODE);
            maxDate = getArguments().getLong(Key.MAX_CALENDAR);
            date2 = getArguments().getLong(Key.DATE_FINISH);
            date1 = getArguments().getLong(Key.DATE_START);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_date_selector, container, false);
        unbinder = ButterKnife.bind(this, view);
        // This runs on every view creation, so returning to this fragment marks STEP01 current
        // again.
        this.listenerStep.currentStep(OnStepChangeListener.Step.STEP01);

        Calendar calendar = Calendar.getInstance();
        calendar.setTime(new Date(maxDate));

        calendarView.init(calendar);

        // EXPANSION mode relabels the four buttons by index. This relies on the order of the ids in
        // @BindViews.
        if (calendarMode == CalendarView.EXPANSION) {

            buttonDateSelectors.get(0).setText(R.string.time_period01_expansion);
            buttonDateSelectors.get(1).setText(R.string.time_period02_expansion);
            buttonDateSelectors.get(2).setText(R.string.time_period03_expansion);
            buttonDateSelectors.get(3).setText(R.string.time_period04_expansion);

            Calendar c1 = Calendar.getInstance();
            c1.setTime(new Date(date1));
            Calendar c2 = Calendar.getInstance();
            c2.setTime(new Date(date2));

            // On first open the range comes from the arguments. After a pick, the three stored
            // dates are restored instead.
            if (dateExpansion != null) {
                calendarView.setInitailDates(dateCalendar1, dateCalendar2, dateExpansion);
            } else {
                calendarView.setInitailDates(new DateCalendar(c1), new DateCalendar(c2));
            }
        } else {

            if (dateCalendar1 != null && dateCalendar2 != null) {
                calendarView.setRange(dateCalendar1, dateCalendar2);
            }
        }
        calendarView.setListener(onDateSelected);

        // The view is registered before initialize because the holiday result is delivered to it.
        coordinator.onViewCreated(this);
        coordinator.initialize();
        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // The coordinator is told first so it disposes its request and drops its view reference.
        // unbind then clears the bound views.
        coordinator.onViewDestroy();
        unbinder.unbind();
    }

    public void setCallback(DateSelectorListener callback) {
        this.callback = callback;
    }

    private void setCoordinator() {
        this.coordinator = new DateSelectorCoordinator(ManagerForSession.get(getActivity()),
                new ErrorManager(getActivity()),
                new GetSettings(new RepositoryForSettings()));
    }

    /**
     * Each quick-pick button adds days to today in NORMAL mode. In any other mode it extends the
     * current end date.
     */
    @OnClick(R.id.button_next_week)
    public void selectWeek() {
        if (calendarMode == CalendarView.NORMAL) {
            setCustomRange(Calendar.DAY_OF_MONTH, WEEK);
        } else {
            setExpansionDate(Calendar.DAY_OF_MONTH, WEEK);
        }
    }

    @OnClick(R.id.button_next_month)
    public void selectMonth() {
        if (calendarMode == CalendarView.NORMAL) {
            setCustomRange(Calendar.DAY_OF_MONTH, MONTH);
        } else {
            setExpansionDate(Calendar.DAY_OF_MONTH, MONTH);
        }
    }

    @OnClick(R.id.button_next_three_month)
    public void selectThreeMonths() {
        if (calendarMode == CalendarView.NORMAL) {
            setCustomRange(Calendar.DAY_OF_MONTH, THREE_MONTHS);
        } else {
            setExpansionDate(Calendar.DAY_OF_MONTH, THREE_MONTHS);
        }
    }

    @OnClick(R.id.button_till_end_year)
    public void selectTillEndYear() {
        if (calendarMode == CalendarView.NORMAL) {
            calendarView.setRangeToMax();
        } else {
            calendarView.setExpansionToMax();
        }
    }

    @OnClick(R.id.button_select_date)
    public void selectDate() {
        // listenerStep is null after onDetach, and then the click does nothing.
        if (listenerStep != null) {
            listenerStep.changeStep();
        }
    }

    private void setCustomRange(int period, int daysToAdd) {
        // The end is counted from the current moment, not from the shown range: the week button
        // pressed on 25 January gives 1 February.
        Calendar calendar2 = Calendar.getInstance();
        calendar2.add(period, daysToAdd);
        DateCalendar dateCalendar2 = new DateCalendar(calendar2);

        calendarView.setRange(dateCalendar2);
    }

    private void setExpansionDate(int period, int daysToAdd) {
        // The count starts from the calendar's current end date: an end of 31 March plus WEEK
        // gives 7 April. getDate2() must be non-null here.
        Calendar calendar2 = calendarView.getDate2().getCalendar();
        calendar2.add(period, daysToAdd);
        DateCalendar dateCalendar2 = new DateCalendar(calendar2);

        calendarView.setExpansion(dateCalendar2);
    }

    @Override
    public void listHolidays(List<Calendar> holidays) {
        // Holidays arrive here once the coordinator's settings request succeeds.
        calendarView.setHolidays(holidays);
    }

    /**
     * These are the argument keys shared by newInstance and onCreate.
     */
    private class Key {

        private static final String CALENDAR_MODE = "calendar_mode";
        private static final String DATE_START = "date_start";
        private static final String DATE_FINISH = "date_finish";
        private static final String MAX_CALENDAR = "max_calendar";
    }
}

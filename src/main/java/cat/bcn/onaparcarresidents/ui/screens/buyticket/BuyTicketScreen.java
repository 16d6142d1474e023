/*
 * Runs a two-step flow for buying a parking ticket for a car, or for extending one. The first step
 * is a date selector fragment and the second is a checkout fragment. onCreate reads the car id,
 * the mode and an optional start/finish range from the intent. It builds the coordinator, attaches
 * this view to it and initializes it. The coordinator then drives the screen through the
 * Contract.View methods. changeStep dispatches on the current step: from the first step it
 * requests a checkout for the picked date, and from the second it buys or extends. The picked date
 * lives in calendar and the checkout result in checkout, so that a later return to step two can
 * show it again.
 */
package cat.bcn.onaparcarresidents.ui.screens.buyticket;

import android.app.ProgressDialog;
import android.os.Bundle;
import android.support.design.widget.CoordinatorLayout;
import android.support.v4.app.FragmentTransaction;
import android.support.v7.app.ActionBar;
import android.support.v7.widget.Toolbar;
import android.view.MenuItem;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindArray;
import butterknife.BindView;
import butterknife.BindViews;
import butterknife.ButterKnife;

import cat.bcn.onaparcarresidents.R;
import cat.bcn.onaparcarresidents.core.actions.settings.GetSettings;
import cat.bcn.onaparcarresidents.core.actions.ticket.CreateTicket;
import cat.bcn.onaparcarresidents.core.actions.ticket.ExtendTicket;
import cat.bcn.onaparcarresidents.core.actions.ticket.GetCheckout;
import cat.bcn.onaparcarresidents.core.entities.Checkout;
import cat.bcn.onaparcarresidents.core.repository.ManagerSession;
import cat.bcn.onaparcarresidents.data.repository.ManagerForSession;
import cat.bcn.onaparcarresidents.data.repository.RepositoryForSettings;
import cat.bcn.onaparcarresidents.data.workers.WorkerForTicket;
import cat.bcn.onaparcarresidents.ui.commons.AbstractActivity;
import cat.bcn.onaparcarresidents.ui.commons.ErrorManager;
import cat.bcn.onaparcarresidents.ui.components.calendar.CalendarView;
import cat.bcn.onaparcarresidents.ui.components.calendar.DateCalendar;
import cat.bcn.onaparcarresidents.ui.screens.buyticket.checkout.CheckoutFragment;
import cat.bcn.onaparcarresidents.ui.screens.buyticket.checkout.CheckoutListener;
import cat.bcn.onaparcarresidents.ui.screens.buyticket.selector.DateSelectorFragment;
import cat.bcn.onaparcarresidents.ui.screens.buyticket.selector.DateSelectorListener;
import cat.bcn.onaparcarresidents.utils.Logger;
import cat.bcn.onaparcarresidents.utils.Utils;

import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.List;
import java.util.Locale;

/**
 * Buy ticket screen
 */

public class BuyTicketScreen extends AbstractActivity implements OnStepChangeListener, Contract.View {

    //region Constants
    private static final long EMPTY_VALUE = -1;
    /**
     * Names of the intent extras read in onCreate; DATE_START and DATE_FINISH are read as long
     * values.
     */
    public class Key {
        public static final String  CALENDAR_MODE = "calendar_mode";
        public static final String  DATE_FINISH = "date_finish";
        public static final String  DATE_START = "date_start";
    }
    //endregion;

    //region Views
    @BindView(R.id.toolbar)
    Toolbar toolbar;

    @BindView(R.id.toolbar_title)
    TextView screenTitle;

    @BindView(R.id.main_container)
    CoordinatorLayout container;

    @BindView(R.id.label_message_step)
    TextView labelStepInfo;

    @BindViews({R.id.label_end_day, R.id.label_end_month, R.id.label_end_year})
    List<TextView> labelsDateEnd;

    @BindViews({R.id.label_start_day, R.id.label_start_month, R.id.label_start_year})
    List<TextView> labelsDateInitial;

    /**
     * updateLabels indexes this with Calendar.MONTH, which runs 0 to 11, so the array needs an
     * entry for each of those indexes in that order.
     */
    @BindArray(R.array.months)
    String[] months;
    //endregion;

    //region Members
    // NORMAL: buy a new ticket, EXPANSION: extend an existing ticket
    private int mode;
    /**
     * Step that changeStep dispatches on; it starts at STEP01 and only currentStep replaces it.
     */
    private Step step;
    private Contract.Coordinator coordinator;
    private Integer idCar;
    /**
     * Date last chosen in the selector; it stays null until rangeListener fires, and checkout()
     * sends nothing while it is null.
     */
    private DateCalendar calendar;
    private ProgressDialog progress;
    /**
     * Set by openCheckout; currentStep(STEP02) hands it the stored checkout when it is not null.
     */
    private CheckoutListener checkoutListener;
    private Checkout checkout;

    /**
     * Both stay EMPTY_VALUE unless the intent supplies them; openDateSelector passes them on only
     * when both are set.
     */
    private long dateFinish;
    private long dateStart;
    //endregion;

    //region Listeners
    private final DateSelectorListener rangeListener = (initial, end, expand) -> {
        // EXPANSION takes the chosen date and end label from expand, NORMAL from end; any other
        // mode leaves the date and labels unchanged.
        switch (mode) {
            case CalendarView.EXPANSION:
                calendar = expand;
                updateLabels(labelsDateInitial, initial);
                updateLabels(labelsDateEnd, expand);
                break;
            case CalendarView.NORMAL:
                calendar = end;
                updateLabels(labelsDateInitial, initial);
                updateLabels(labelsDateEnd, end);
                break;
        }
    };
    //endregion;

    //region Lifecycle
    public BuyTicketScreen() {
        // Defaults used if there is no intent; onCreate overwrites all four from the intent extras
        // when one exists.
        mode = CalendarView.NORMAL;
        step = Step.STEP01;
        dateFinish = EMPTY_VALUE;
        dateStart = EMPTY_VALUE;
    }

    @Override
    protected void onDestroy() {
        // Detaches the view from the coordinator before the activity is torn down.
        coordinator.onViewDestroy();
        super.onDestroy();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Slides in from the bottom; finish() pairs this with a slide back out to the bottom.
        overridePendingTransition(R.anim.slide_in_from_bottom, R.anim.no_change);
        setContentView(R.layout.screen_buy_ticket);

        // Must run before setHeader, which writes to the bound views.
        ButterKnife.bind(this);

        if (getIntent() != null) {
            // A missing "id" extra gives car id 0.
            idCar = getIntent().getIntExtra("id", 0);
            mode = getIntent().getIntExtra(Key.CALENDAR_MODE, CalendarView.NORMAL);
            dateFinish = getIntent().getLongExtra(Key.DATE_FINISH, EMPTY_VALUE);
            dateStart = getIntent().getLongExtra(Key.DATE_START, EMPTY_VALUE);
        }

        // setHeader needs mode from the intent; the coordinator must exist before it receives the
        // view, and it receives the view before initialize.
        setHeader();
        setCoordinator();
        coordinator.onViewCreated(this);
        coordinator.initialize();
    }

    @Override
    public void finish() {
        super.finish();
        overridePendingTransition(R.anim.no_change, R.anim.slide_out_to_bottom);
    }

    @Override
    public boolean onOptionsItemSelected(final MenuItem item) {
        switch (item.getItemId()) {
            // Up acts like back: from checkout it pops the back-stack entry and returns to the
            // selector, and from the selector it closes the screen.
            case android.R.id.home:
                onBackPressed();
                return true;
            default:
                return super.onOptionsItemSelected(item);
        }
    }

    private void setHeader() {
        // The title depends on mode, which the intent set just before this call.
        screenTitle.setText(mode == CalendarView.NORMAL
                ? R.string.screen_title_date_selector : R.string.screen_title_expand_date_selector);
        labelStepInfo.setText(R.string.time_period_info);

        setSupportActionBar(toolbar);
        ActionBar ab = getSupportActionBar();

        if (ab != null) {
            ab.setHomeAsUpIndicator(R.drawable.icon_close_white);
            ab.setDisplayShowTitleEnabled(false);
            ab.setDisplayHomeAsUpEnabled(true);
            ab.setDisplayShowHomeEnabled(true);
        }
    }

    private void setCoordinator() {
        // One session and one worker are shared by the checkout, create and extend actions.
        ManagerSession session = ManagerForSession.get(this);
        WorkerForTicket worker = new WorkerForTicket(session);
        coordinator = new BuyTicketCoordinator(session,
                                                new ErrorManager(this),
                                                new GetCheckout( worker ),
                                                new CreateTicket( worker ),
                                                new ExtendTicket( worker ),
                                                new GetSettings(new RepositoryForSettings())
                                               );
    }
    //endregion;

    //region OnStepChangeListener
    @Override
    public void changeStep() {
        Logger.print("hola" + step);
        switch (step) {
            case STEP01:
                checkout();
                break;
            case STEP02:
                ticket();
                break;
        }
    }

    private void checkout() {
        if (calendar != null) {
            // The pattern zero-pads day and month to two digits and uses a four-digit year, the
            // same pattern openDateSelector parses.
            DateFormat formatter = new SimpleDateFormat("dd/MM/yyyy", Locale.getDefault());
            String date = formatter.format(calendar.getCalendar().getTime());

            coordinator.checkout(idCar, date);
        }
    }

    private void ticket() {
        // EXPANSION extends an existing ticket, NORMAL buys a new one; other modes do nothing.
        switch (mode) {
            case CalendarView.EXPANSION:
                coordinator.extend(idCar);
                break;
            case CalendarView.NORMAL:
                coordinator.ticket(idCar);
                break;
        }
    }
    //endregion;

    //region Internal Methods
    @Override
    public void currentStep(Step currentStep) {
        // The step is stored before the action-bar check, so changeStep follows the new step even
        // when there is no action bar.
        step = currentStep;

        ActionBar ab = getSupportActionBar();
        int title = 0;
        if (ab != null) {
            switch (currentStep) {
                case STEP01:
                    sendEvent("Date-Selector");
                    title = mode == CalendarView.NORMAL
                            ? R.string.screen_title_date_selector : R.string.screen_title_expand_date_selector;
                    // The close icon on step one and the back icon on step two match what the up
                    // button does at each step.
                    ab.setHomeAsUpIndicator(R.drawable.icon_close_white);
                    labelStepInfo.setText(R.string.time_period_info);
                    break;
                case STEP02:
                    sendEvent("Checkout");
                    title = mode == CalendarView.NORMAL
                            ? R.string.screen_title_checkout : R.string.screen_title_expand_checkout;
                    ab.setHomeAsUpIndicator(R.drawable.icon_back_white);
                    labelStepInfo.setText(R.string.time_period_checkout);

                    // Re-shows the stored checkout each time step two becomes current, not only
                    // when openCheckout first runs.
                    if (checkoutListener != null){
                        checkoutListener.showInfo(checkout);
                    }
                    break;
            }

            screenTitle.setText(title);
        }
    }

    /**
     * Labels must be in day, month, year order, as bound. The day and year print unpadded, and the
     * month prints as a name: the 7th of month index 2 gives "7", months[2] and the year.
     */
    private void updateLabels(final List<TextView> labels, final DateCalendar calendar) {
        if (calendar != null) {
            Calendar cal = calendar.getCalendar();

            int day = cal.get(Calendar.DAY_OF_MONTH);
            int month = cal.get(Calendar.MONTH);
            int year = cal.get(Calendar.YEAR);

            labels.get(0).setText(String.valueOf(day));
            labels.get(1).setText(months[month]);
            labels.get(2).setText(String.valueOf(year));
        } else {
            // A null date clears all three labels.
            ButterKnife.apply(labels, Utils.CLEAR_OUT);
        }
    }
    //endregion;

    //region Contract.View
    @Override
    public void showErrorMessage(String message) {
        Toast.makeText(BuyTicketScreen.this, message, Toast.LENGTH_LONG).show();
    }

    @Override
    public void showProgressDialog() {
        // Each call makes a new dialog, and hideProgressDialog dismisses only the last one made.
        // Because it is not cancelable, the user cannot dismiss it.
        progress = new ProgressDialog(this);
        progress.setMessage(getString(R.string.loading));
        progress.setIndeterminate(true);
        progress.setCancelable(false);
        progress.show();
    }

    @Override
    public void hideProgressDialog() {
        progress.dismiss();
    }

    @Override
    public void ticketCreated() {
        // Reports success to the caller before closing.
        setResult(RESULT_OK);
        finish();
    }

    @Override
    public void openCheckout(Checkout checkout) {
        this.checkout = checkout;

        // Replace removes the date selector. The back-stack entry brings it back on back, with the
        // reverse slide animations.
        CheckoutFragment checkoutFragment = CheckoutFragment.newInstance(mode);
        FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
        ft.setCustomAnimations(R.anim.slide_in_from_right, R.anim.slide_out_to_left,
                                R.anim.slide_in_from_left, R.anim.slide_out_to_right);
        ft.addToBackStack(CheckoutFragment.class.getName());
        ft.replace(R.id.body, checkoutFragment);
        ft.commit();

        // The listener is taken from the new fragment at once, so currentStep can pass it the
        // checkout.
        this.checkoutListener = checkoutFragment.getListener();
    }

    @Override
    public void openDateSelector(String inputFormat) {
        try {
            DateFormat formatter = new SimpleDateFormat("dd/MM/yyyy", Locale.getDefault());
            // inputFormat must be a dd/MM/yyyy date. If it fails to parse, the stack trace is
            // printed and no selector is shown.
            long checkoutDate = formatter.parse(inputFormat).getTime();

            DateSelectorFragment calendar;
            // The stored range is passed only when both dates are set; otherwise the selector gets
            // only the checkout date.
            if (dateStart != EMPTY_VALUE & dateFinish != EMPTY_VALUE) {
                calendar = DateSelectorFragment.newInstance(mode, checkoutDate, dateStart, dateFinish);
            } else {
                calendar = DateSelectorFragment.newInstance(mode, checkoutDate);
            }
            // Picked dates come back through rangeListener, which updates calendar and the labels.
            calendar.setCallback(rangeListener);
            FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
            // Added without a back-stack entry, so back from this step closes the screen.
            ft.add(R.id.body, calendar);
            ft.commit();
        } catch (ParseException e) {
            e.printStackTrace();
        }
    }

    //endregion;
}

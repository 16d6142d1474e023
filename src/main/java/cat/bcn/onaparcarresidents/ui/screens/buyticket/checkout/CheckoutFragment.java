/*
 * Checkout step of the ticket purchase: it shows the ticket summary given through showInfo and a
 * payment-card box whose content the coordinator drives. onCreate builds the coordinator and reads
 * the calendar mode. onCreateView binds views, reports STEP02 to the host activity, sets the date
 * title and asks the coordinator for the card. The card box holds one of three layouts (card, no
 * card, retry), and each is swapped in by clearing the box first. Adding or editing a card opens
 * CreditCardScreen for a result, and pressing pay hands control back to the host through
 * changeStep.
 */
package cat.bcn.onaparcarresidents.ui.screens.buyticket.checkout;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.design.widget.CoordinatorLayout;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import cat.bcn.onaparcarresidents.R;
import cat.bcn.onaparcarresidents.core.actions.card.GetCreditCard;
import cat.bcn.onaparcarresidents.core.entities.Checkout;
import cat.bcn.onaparcarresidents.core.entities.Modifier;
import cat.bcn.onaparcarresidents.core.repository.ManagerSession;
import cat.bcn.onaparcarresidents.data.repository.ManagerForSession;
import cat.bcn.onaparcarresidents.data.workers.WorkerForCreditCard;
import cat.bcn.onaparcarresidents.ui.commons.AbstractFragment;
import cat.bcn.onaparcarresidents.ui.commons.ErrorManager;
import cat.bcn.onaparcarresidents.ui.components.calendar.CalendarView;
import cat.bcn.onaparcarresidents.ui.screens.buyticket.OnStepChangeListener;
import cat.bcn.onaparcarresidents.ui.screens.creditcard.CreditCardScreen;
import cat.bcn.onaparcarresidents.utils.Utils;
import cat.bcn.onaparcarresidents.utils.UtilsForDate;

import java.text.DateFormat;
import java.util.Date;
import java.util.Locale;

public class CheckoutFragment extends AbstractFragment implements Contract.View, CheckoutListener {

    /**
     * Bundle key under which newInstance stores the calendar mode and onCreate reads it back.
     */
    private class Key {
        private static final String CALENDAR_MODE = "calendar_mode";
    }

    /**
     * Request code that ties the CreditCardScreen result back to onActivityResult.
     */
    private class Request {
        private static final int MANAGE_CREDIT_CARD = 1000;
    }

    /**
     * calendarMode is NORMAL for a new ticket and EXPANSION for an extension; onCreateView picks the date
     * title from it.
     */
    public static CheckoutFragment newInstance(int calendarMode) {
        CheckoutFragment fragment = new CheckoutFragment();
        Bundle args = new Bundle();
        args.putInt(Key.CALENDAR_MODE, calendarMode);
        fragment.setArguments(args);
        return fragment;
    }

    @BindView(R.id.main_container)
    CoordinatorLayout container;
    @BindView(R.id.label_date_start_title)
    TextView labelDateTitle;
    @BindView(R.id.label_date_start)
    TextView labelDate;
    @BindView(R.id.label_car_alias)
    TextView labelCarAlias;
    @BindView(R.id.label_car_plate)
    TextView labelCarPlate;
    @BindView(R.id.label_parking_labor)
    TextView labelParkingLabor;
    @BindView(R.id.label_parking_holiday)
    TextView labelParkingHoliday;
    @BindView(R.id.label_zone)
    TextView labelZone;
    @BindView(R.id.label_tariff)
    TextView labelTariff;
    @BindView(R.id.label_total_price)
    TextView labelTotal;
    @BindView(R.id.box_credit_card)
    LinearLayout boxCreditCard;
    @BindView(R.id.box_modifiers)
    LinearLayout modifierContainer;
    @BindView(R.id.button_pay)
    Button buttonPay;

    /**
     * Returned by ButterKnife.bind in onCreateView and released in onDestroyView.
     */
    private Unbinder unbinder;

    private Contract.Coordinator coordinator;
    private ProgressDialog progress;
    /**
     * Host activity, cast in onAttach; it tracks the purchase step and advances it when pay is
     * pressed.
     */
    private OnStepChangeListener listenerStep;
    /**
     * Stays NORMAL when the fragment is created without arguments.
     */
    private int calendarMode = CalendarView.NORMAL;

    @Override
    public void onAttach(Context activity) {
        super.onAttach(activity);
        // The host activity must implement OnStepChangeListener, or attaching fails with a
        // ClassCastException.
        try {
            listenerStep = (OnStepChangeListener) activity;
        } catch (ClassCastException e) {
            throw new ClassCastException(activity.toString()
                    + " must implement OnHeadlineSelectedListener");
        }

    }

    @Override
    public void onDetach() {
        super.onDetach();
        // Cleared so the fragment holds no reference to the activity after detaching.
        listenerStep = null;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The coordinator is built once per fragment instance, so it already exists when
        // onCreateView hands it the view.
        setCoordinator();

        if (getArguments() != null) {
            calendarMode = getArguments().getInt(Key.CALENDAR_MODE);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_checkout, container, false);
        unbinder = ButterKnife.bind(this, view);
        // onAttach runs before onCreateView, so listenerStep is already set here.
        listenerStep.currentStep(OnStepChangeListener.Step.STEP02);

        // NORMAL: new ticket, EXPANSION: extension of an existing one
        switch (calendarMode) {
            case CalendarView.NORMAL:
                labelDateTitle.setText(R.string.checkout_date_start);
                break;
            case CalendarView.EXPANSION:
                labelDateTitle.setText(R.string.checkout_date_extend);
                break;
        }

        // The view must be registered before getCreditCard, because the coordinator returns early
        // when it has no view.
        coordinator.onViewCreated(this);
        coordinator.getCreditCard();
        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // The coordinator disposes the card request and drops its view reference before unbind
        // sets the bound fields to null.
        coordinator.onViewDestroy();
        unbinder.unbind();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Only an OK result carrying data counts; a cancelled card screen leaves the card box as
        // it was.
        if (requestCode == Request.MANAGE_CREDIT_CARD && resultCode == Activity.RESULT_OK && data != null) {
            String pan = data.getStringExtra("pan");
            String expiration = data.getStringExtra("date");
            // The returned card is drawn with state 1, the accepted-card icon, without asking the
            // coordinator to load it again.
            showCreditCard(expiration, pan, 1);
        }
    }

    private void setCoordinator() {
        // Dependencies are wired by hand: the session feeds both the card worker and the
        // coordinator, and ErrorManager gets the activity.
        ManagerSession managerSession = ManagerForSession.get(getActivity());
        WorkerForCreditCard worker = new WorkerForCreditCard(managerSession);
        coordinator = new CheckoutCoordinator(
                managerSession,
                new ErrorManager(getActivity()),
                new GetCreditCard(worker)
        );
    }

    @OnClick(R.id.button_pay)
    public void payTicket() {
        // The host activity decides which step comes next.
        listenerStep.changeStep();
    }

    @Override
    public void showInfo(Checkout checkout) {
        labelParkingLabor.setText(getString(R.string.parking_days_type01, checkout.getParkingTime()));
        labelParkingHoliday.setText(getString(R.string.parking_days_type02, checkout.getParkingTimeHoliday()));
        this.labelCarAlias.setText(checkout.getVehicleName());
        this.labelCarPlate.setText(checkout.getVehiclePlate());
        this.labelTariff.setText(checkout.getTariff());
        this.labelTotal.setText(getString(R.string.value_price, Utils.getValue(checkout.getAmountTotal().doubleValue())));
        this.labelZone.setText(getString(R.string.zone, checkout.getZone()));

        // The pay button is enabled here only for a free ticket, for example a total of 0.0;
        // otherwise showCreditCard is the place that enables it.
        if (checkout.getAmountTotal().doubleValue() == 0.0) {
            buttonPay.setEnabled(true);
        }

        // Date and time of the start are formatted separately in the device locale's short styles,
        // after passing the date through UtilsForDate.utcToLocal, and joined as date - time.
        DateFormat dateFormat = DateFormat.getDateInstance(DateFormat.SHORT, Locale.getDefault());
        DateFormat hourFormat = DateFormat.getTimeInstance(DateFormat.SHORT, Locale.getDefault());
        Date dateStart = checkout.getDateStart();
        labelDate.setText(String.format("%s - %s",
                dateFormat.format(UtilsForDate.utcToLocal(dateStart)),
                hourFormat.format(UtilsForDate.utcToLocal(dateStart)))
        );

        // With an empty modifier list the container keeps whatever it already held; otherwise it
        // is cleared and one row is inflated per modifier.
        if (checkout.getModifiers().size() > 0) {
            modifierContainer.removeAllViews();
            for (Modifier item : checkout.getModifiers()) {
                View viewModifier = View.inflate(getActivity(), R.layout.view_modifier, null);
                TextView labelText = viewModifier.findViewById(R.id.label_modifier_text);
                TextView labelValue = viewModifier.findViewById(R.id.label_modifier_value);
                labelText.setText(item.getText());

                // AMOUNT values use the per-day price string and PERCENTAGE values the percentage
                // string; any other type leaves the value label as the layout sets it.
                switch (item.getType()) {
                    case AMOUNT:
                        labelValue.setText(getString(R.string.value_per_day, Utils.getValue(item.getValue())));
                        break;
                    case PERCENTAGE:
                        labelValue.setText(getString(R.string.value_percentage, Utils.getValue(item.getValue())));
                        break;
                }
                modifierContainer.addView(viewModifier);
            }
        }
    }

    @Override
    public void showProgressDialog() {
        // A new non-cancelable dialog is created on each call and stored in progress, which
        // hideProgressDialog dismisses.
        progress = new ProgressDialog(getActivity());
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
    public void showCreditCard(String cardDateExpiration, String cardPANHidden, int cardState) {

        // Having a card on file is what lets the user pay.
        buttonPay.setEnabled(true);

        View viewPayment = View.inflate(getActivity(), R.layout.view_credit_card, null);
        ImageView imageState = viewPayment.findViewById(R.id.image_icon_state);
        TextView labelCardInfo = viewPayment.findViewById(R.id.label_info_card);
        Button buttonEdit = viewPayment.findViewById(R.id.button_modify_card);

        labelCardInfo.setText(getString(R.string.info_current_payment, cardPANHidden, cardDateExpiration));
        // Editing the card opens the same card manager as adding one.
        buttonEdit.setOnClickListener(v -> openCreditCardManager());

        // 1: card accepted, 2: card with payment issues
        switch (cardState) {
            case 1:
                imageState.setImageResource(R.drawable.icon_pay_big);
                break;
            case 2:
                imageState.setImageResource(R.drawable.icon_pay_issue);
                break;
        }
        // Clearing the box first keeps only one of the card, no-card or retry layouts in it at a
        // time.
        boxCreditCard.removeAllViews();
        boxCreditCard.addView(viewPayment);
    }

    @Override
    public void noCreditCard() {
        View viewNoCard = View.inflate(getActivity(), R.layout.view_no_credit_card, null);
        Button buttonAdd = viewNoCard.findViewById(R.id.button_add_card);
        buttonAdd.setOnClickListener(view -> openCreditCardManager());
        boxCreditCard.removeAllViews();
        boxCreditCard.addView(viewNoCard);
    }

    @Override
    public void retryLoad() {
        View viewError = View.inflate(getActivity(), R.layout.view_unable_to_load_card, null);
        TextView labelRetry = viewError.findViewById(R.id.label_error_loading);
        // Tapping the error label loads the card again, which shows the progress dialog and
        // replaces this layout with the outcome.
        labelRetry.setOnClickListener(view -> coordinator.getCreditCard());
        boxCreditCard.removeAllViews();
        boxCreditCard.addView(viewError);
    }

    private void openCreditCardManager() {
        Intent intent = new Intent(getActivity(), CreditCardScreen.class);
        // The result comes back to onActivityResult under MANAGE_CREDIT_CARD.
        startActivityForResult(intent, Request.MANAGE_CREDIT_CARD);
    }

    /**
     * Exposes this fragment as a CheckoutListener so a caller can hand it the checkout data for
     * showInfo.
     */
    public CheckoutListener getListener() {
        return this;
    }
}

/*
 * Payment screen for one complaint. It shows the code and amount from its intent, builds a
 * PayProcedureCoordinator and its workers in onCreate, and asks the coordinator for the stored
 * card. The card appears in boxCreditCard as card details, an add-card prompt or a retry label.
 * Tapping pay sends the code to the coordinator; on success, paid() opens PaidProcedureScreen and
 * finishes this screen. Card changes go through CreditCardScreen for a result, and onDestroy
 * detaches the view so late callbacks are ignored.
 */
package cat.bcn.onaparcarresidents.ui.screens.procedures;

import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.support.design.widget.CoordinatorLayout;
import android.support.v7.app.ActionBar;
import android.support.v7.widget.Toolbar;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cat.bcn.onaparcarresidents.R;
import cat.bcn.onaparcarresidents.core.actions.anullation.PayComplaint;
import cat.bcn.onaparcarresidents.core.actions.card.GetCreditCard;
import cat.bcn.onaparcarresidents.core.repository.ManagerSession;
import cat.bcn.onaparcarresidents.data.repository.ManagerForSession;
import cat.bcn.onaparcarresidents.data.workers.WorkerForComplaint;
import cat.bcn.onaparcarresidents.data.workers.WorkerForCreditCard;
import cat.bcn.onaparcarresidents.ui.commons.AbstractActivity;
import cat.bcn.onaparcarresidents.ui.commons.BaseError;
import cat.bcn.onaparcarresidents.ui.commons.ErrorManager;
import cat.bcn.onaparcarresidents.ui.screens.creditcard.CreditCardScreen;
import cat.bcn.onaparcarresidents.utils.Utils;

public class PayProcedureScreen extends AbstractActivity implements Contract.View {

    @BindView(R.id.toolbar_title) TextView screenTitle;
    @BindView(R.id.toolbar) Toolbar toolbar;
    @BindView(R.id.main_container) CoordinatorLayout container;
    @BindView(R.id.box_credit_card) LinearLayout boxCreditCard;
    @BindView(R.id.label_code) TextView labelCode;
    @BindView(R.id.label_amount) TextView labelAmount;

    /**
     * Created in onCreate before any use; onDestroy and the click handlers assume it is already
     * set.
     */
    private Contract.Coordinator coordinator;
    /**
     * Holds the dialog from the latest showProgressDialog call so hideProgressDialog can dismiss
     * it.
     */
    private ProgressDialog progress;
    /**
     * The complaint code from the intent, reused for the payment call and forwarded to the paid
     * screen. It is null if the intent lacks the extra.
     */
    private String code;

    @Override
    protected void onResume () {
        super.onResume();
        sendEvent("Complaint-Payment");
    }

    @Override
    protected void onDestroy () {
        // Detaching before super.onDestroy makes pending card or payment callbacks return without
        // touching this destroyed activity.
        coordinator.onViewDestroy();
        super.onDestroy();
    }

    @Override
    protected void onCreate (Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        overridePendingTransition(R.anim.slide_in_from_right, R.anim.no_change);
        setContentView(R.layout.screen_pay_procedure);
        ButterKnife.bind(this);

        Intent intent = getIntent();
        if (intent != null) {
            code = intent.getStringExtra(PayProcedureScreen.Key.CODE);
            // A missing amount defaults to 0, so the amount label is still filled, formatted
            // through Utils.getValue.
            double amount = intent.getDoubleExtra(PayProcedureScreen.Key.AMOUNT, 0d);
            String labelCodeText = getString(R.string.code_complaint, code);
            String amountText = getString(R.string.value_price, Utils.getValue(amount));
            labelCode.setText(labelCodeText);
            labelAmount.setText(amountText);
        }

        // Order matters: the coordinator must exist and hold this view before getCreditCard runs,
        // because its callbacks return early while the view is null.
        setHeader();
        setCoordinator();
        coordinator.onViewCreated(this);
        coordinator.getCreditCard();

    }

    @Override
    public void onBackPressed () {
        super.onBackPressed();
        // Closing slides this screen out to the right, mirroring the slide-in from onCreate.
        overridePendingTransition(R.anim.no_change, R.anim.slide_out_to_right);
    }

    @Override
    public boolean onOptionsItemSelected (MenuItem item) {
        switch (item.getItemId()) {
            case android.R.id.home:
                onBackPressed();
                return true;
            default:
                return super.onOptionsItemSelected(item);
        }
    }

    @Override
    public void onActivityResult (int requestCode, int resultCode, Intent intent) {
        super.onActivityResult(requestCode, resultCode, intent);
        // Only a successful return from the card manager that carries data updates the box; a
        // cancel leaves the current panel in place.
        if (requestCode == Request.MANAGE_CREDIT_CARD && resultCode == RESULT_OK && intent != null) {
            String pan = intent.getStringExtra("pan");
            String date = intent.getStringExtra("date");
            // Only pan and date are read from the result, so the state is fixed at 1, which shows
            // the regular payment icon.
            showCreditCard(date, pan, 1);
        }
    }

    /**
     * Wires the dependencies by hand. Both workers share one session manager, and errors are
     * reported through an ErrorManager bound to this activity.
     */
    private void setCoordinator () {
        ManagerSession managerSession = ManagerForSession.get(this);
        BaseError errorHandler = new ErrorManager(this);
        WorkerForComplaint worker = new WorkerForComplaint(managerSession);
        WorkerForCreditCard workerForCreditCard = new WorkerForCreditCard(managerSession);
        coordinator = new PayProcedureCoordinator(
                managerSession,
                errorHandler,
                new PayComplaint(worker),
                new GetCreditCard(workerForCreditCard)
        );
    }

    private void setHeader () {
        screenTitle.setText(R.string.screen_title_cancel_procedure);
        setSupportActionBar(toolbar);
        ActionBar actionBar = getSupportActionBar();
        if (actionBar != null) {
            actionBar.setHomeAsUpIndicator(R.drawable.icon_back_gray);
            actionBar.setDisplayShowTitleEnabled(false);
            actionBar.setDisplayHomeAsUpEnabled(true);
            actionBar.setDisplayShowHomeEnabled(true);
        }
    }

    @OnClick(R.id.button_pay)
    public void payProcedure () {
        // The payment uses the stored code. The coordinator opens the progress dialog and does
        // nothing if the view is already detached.
        coordinator.payComplaint(code);
    }

    @Override
    public void paid () {
        Intent intent = new Intent(this, PaidProcedureScreen.class);
        intent.putExtra(PayProcedureScreen.Key.CODE, code);
        startActivity(intent);
        // finish() removes this screen from the back stack, so back from the confirmation returns
        // to the screen that opened this one.
        finish();
    }

    @Override
    public void showProgressDialog () {
        // Each call creates a new dialog, not cancelable by the user, so it stays up until the
        // payment callback dismisses it.
        progress = new ProgressDialog(this);
        progress.setMessage(getString(R.string.loading));
        progress.setIndeterminate(true);
        progress.setCancelable(false);
        progress.show();
    }

    @Override
    public void hideProgressDialog () {
        progress.dismiss();
    }

    @Override
    public void showCreditCard (String date, String pan, int state) {
        View creditCard = View.inflate(this, R.layout.view_credit_card, null);
        ImageView iconState = creditCard.findViewById(R.id.image_icon_state);
        TextView infoCreditCard = creditCard.findViewById(R.id.label_info_card);
        Button buttonModify = creditCard.findViewById(R.id.button_modify_card);
        infoCreditCard.setText(getString(R.string.info_current_payment, pan, date));
        buttonModify.setOnClickListener(v -> openCreditCardManager());
        // Card state 1 shows the regular payment icon, 2 the payment issue icon
        switch (state) {
            case 2:
                iconState.setImageResource(R.drawable.icon_pay_issue);
                break;
            case 1:
                iconState.setImageResource(R.drawable.icon_pay_big);
                break;
        }
        // Clearing first keeps exactly one panel in the box, whichever of the three renderers ran
        // last; any state other than 1 or 2 keeps the icon the layout defines.
        boxCreditCard.removeAllViews();
        boxCreditCard.addView(creditCard);
    }

    @Override
    public void noCreditCard () {
        View noCreditCard = View.inflate(this, R.layout.view_no_credit_card, null);
        Button addCard = noCreditCard.findViewById(R.id.button_add_card);
        // Both the add button here and the modify button on the card view open the same manager,
        // and its result comes back to onActivityResult.
        addCard.setOnClickListener(v -> openCreditCardManager());
        boxCreditCard.removeAllViews();
        boxCreditCard.addView(noCreditCard);
    }

    @Override
    public void retryLoad () {
        View noCreditCard = View.inflate(this, R.layout.view_unable_to_load_card, null);
        TextView labelError = noCreditCard.findViewById(R.id.label_error_loading);
        // Tapping the error label reruns getCreditCard, and its outcome replaces this panel
        // through one of the three renderers.
        labelError.setOnClickListener(v -> coordinator.getCreditCard());
        boxCreditCard.removeAllViews();
        boxCreditCard.addView(noCreditCard);
    }

    private void openCreditCardManager () {
        Intent intent = new Intent(this, CreditCardScreen.class);
        startActivityForResult(intent, Request.MANAGE_CREDIT_CARD);
    }


    /**
     * Names of the intent extras; PaidProcedureScreen reads CODE under the same key.
     */
    public class Key {

        public static final String PLATE = "plate";
        public static final String CODE = "code";
        public static final String AMOUNT = "amount";
    }

    private class Request {

        /**
         * Request code that onActivityResult matches to recognise a return from the card manager.
         */
        private static final int MANAGE_CREDIT_CARD = 1000;
    }

}

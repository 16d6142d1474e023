/*
 * Activity for registering a resident: the user picks a car and a payment card in child screens,
 * then submits. Car details come back through onActivityResult into carName, carPlate and
 * carImage, which addCar sends back out so the car screen can show them again, and which register
 * packs into an ArgumentHolder. The coordinator built in setCoordinator validates and registers,
 * then calls showProgressDialog, hideProgressDialog and userRegistered on this view. Back and the
 * toolbar home button both ask for confirmation before leaving for the wizard.
 */
package cat.bcn.onaparcarresidents.ui.screens.signup.residents;

import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.support.design.widget.CoordinatorLayout;
import android.support.design.widget.Snackbar;
import android.support.v4.app.FragmentManager;
import android.support.v7.app.ActionBar;
import android.support.v7.widget.CardView;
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
import cat.bcn.onaparcarresidents.core.actions.register.RegisterResidents;
import cat.bcn.onaparcarresidents.core.repository.ManagerSession;
import cat.bcn.onaparcarresidents.data.repository.ManagerForSession;
import cat.bcn.onaparcarresidents.data.repository.RepositoryForVehicle;
import cat.bcn.onaparcarresidents.data.workers.WorkerForRegisterResidents;
import cat.bcn.onaparcarresidents.ui.commons.AbstractActivity;
import cat.bcn.onaparcarresidents.ui.commons.ErrorManager;
import cat.bcn.onaparcarresidents.ui.dialogs.DialogBinaryOption;
import cat.bcn.onaparcarresidents.ui.screens.creditcard.CreditCardScreen;
import cat.bcn.onaparcarresidents.ui.screens.home.HomeScreen;
import cat.bcn.onaparcarresidents.ui.screens.signup.vehicle.RegisterCarScreen;
import cat.bcn.onaparcarresidents.ui.screens.wizard.WizardScreen;
import cat.bcn.onaparcarresidents.utils.Logger;
import cat.bcn.onaparcarresidents.utils.UtilsForFragments;
import cat.bcn.onaparcarresidents.utils.UtilsForImage;

public class RegisterScreen extends AbstractActivity implements Contract.View {

    /**
     * Fragment tag for the leave confirmation, used both to close an already shown copy and to
     * show a new one.
     */
    private static final String
            DIALOG_CLOSE = "dialog_close";

    @BindView(R.id.main_container) CoordinatorLayout container;
    @BindView(R.id.toolbar_title) TextView screenTitle;
    @BindView(R.id.label_car) TextView labelCar;
    @BindView(R.id.toolbar) Toolbar toolbar;
    @BindView(R.id.box_credit_card) LinearLayout boxCreditCard;

    private Contract.Coordinator coordinator;
    private ProgressDialog progress;

    /**
     * Null until the car screen returns a result; register passes them on as they are, so the
     * coordinator rejects a missing name or plate.
     */
    private String carName = null, carPlate = null, carImage = null;


    @Override
    protected void onResume() {
        super.onResume();
        sendEvent("SignUp-Residents");
    }

    @Override
    protected void onDestroy() {
        // Disposes the registration task and detaches this view before the activity goes away.
        coordinator.onViewDestroy();
        super.onDestroy();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Zero animation resources turn off the entry transition.
        overridePendingTransition(0, 0);
        setContentView(R.layout.screen_register_residents);
        // Binding must come before setHeader and setCreditCardView, which use the bound toolbar,
        // title and card box.
        ButterKnife.bind(this);
        setHeader();
        setCoordinator();
        setCreditCardView();

        // Attached last, once the coordinator exists and the views are ready.
        coordinator.onViewCreated(this);
    }

    @Override
    public void onBackPressed() {
        showDialog();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            showDialog();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Results without an intent are ignored, even with RESULT_OK.
        if (data == null) return;

        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                case Code.ADD_CAR:
                    // The car screen's extras replace all three fields, so an absent extra resets
                    // that field to null.
                    carName = data.getStringExtra("name");
                    carPlate = data.getStringExtra("plate");
                    carImage = data.getStringExtra("image");
                    updateCar();
                    break;

                case Code.ADD_PAYMENT:
                    String number = data.getStringExtra("pan");
                    String date = data.getStringExtra("date");
                    // Type 1 selects the normal card icon in showCreditCard.
                    showCreditCard(date, number, 1);
                    break;
            }
        }
    }

    /* PRESENTER CALLBACKS --------------------------------------------------------------------- */

    @Override
    public void openLogin() {
        Logger.print("NO NEED");
    }

    @Override
    public void openGDPR(int code) {
        Logger.print("NO NEED");
    }

    @Override
    public void showErrorMessage(String error) {
        Snackbar.make(container, error, Snackbar.LENGTH_LONG).show();
    }

    @Override
    public void userRegistered() {
        Intent intent = new Intent(this, HomeScreen.class);
        // Clearing the task makes the home screen the only activity, so back does not return to
        // sign-up.
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK
                | Intent.FLAG_ACTIVITY_NO_ANIMATION);
        intent.putExtra("refreshCar", false);
        startActivity(intent);
        finish();
    }

    @Override
    public void showProgressDialog() {
        // A new dialog is made on each call and stored in progress, which hideProgressDialog
        // dismisses; the user cannot cancel it, so it stays until the coordinator hides it.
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

    /* PRIVATE METHODS ------------------------------------------------------------------------- */

    private void setHeader() {
        screenTitle.setText(R.string.screen_title_register_residents);

        // The home button set up here is routed to showDialog by onOptionsItemSelected.
        setSupportActionBar(toolbar);
        ActionBar actionBar = getSupportActionBar();
        if (actionBar != null) {
            actionBar.setHomeAsUpIndicator(R.drawable.icon_hamburger_clicked);
            actionBar.setDisplayShowTitleEnabled(false);
            actionBar.setDisplayHomeAsUpEnabled(true);
            actionBar.setDisplayShowHomeEnabled(true);
        }
    }

    private void setCoordinator() {
        // Builds the dependency chain by hand: session, vehicle repository, worker, registration
        // action, then the coordinator with an error manager bound to this activity.
        final ManagerSession managerSession = ManagerForSession.get(this);
        final RepositoryForVehicle repository = new RepositoryForVehicle(managerSession);
        final WorkerForRegisterResidents worker = new WorkerForRegisterResidents(managerSession, repository);
        final RegisterResidents registerResidents = new RegisterResidents(worker);
        coordinator = new RegisterCoordinator(managerSession, new ErrorManager(this), registerResidents);
    }

    private void setCreditCardView() {
        // Placeholder shown until a card is added; tapping it opens the card screen.
        final View viewInput = View.inflate(this, R.layout.view_no_creditcard_registered, null);
        CardView addCard = viewInput.findViewById(R.id.add_payment);
        addCard.setOnClickListener(v -> openCreditCardManager());

        boxCreditCard.removeAllViews();
        boxCreditCard.addView(viewInput);
    }

    /**
     * Replaces the box contents with a card summary built from number and date; type 1 or 2 picks
     * an icon, and any other value leaves the layout's default image.
     */
    public void showCreditCard(String date, String number, int type) {
        final View viewActionable = View.inflate(this, R.layout.view_credit_card, null);
        ImageView card = viewActionable.findViewById(R.id.image_icon_state);
        TextView info = viewActionable.findViewById(R.id.label_info_card);
        Button modify = viewActionable.findViewById(R.id.button_modify_card);

        info.setText(getString(R.string.info_current_payment, number, date));
        modify.setOnClickListener(v -> openCreditCardManager());

        switch (type) {
            case 1: card.setImageResource(R.drawable.icon_pay_big); break;
            case 2: card.setImageResource(R.drawable.icon_pay_issue); break;
        }

        boxCreditCard.removeAllViews();
        boxCreditCard.addView(viewActionable);
    }

    private void updateCar() {
        // car_alias is used as a format string with carName as its argument.
        String alias = getString(R.string.car_alias);
        labelCar.setText(String.format(alias, carName));
    }

    private void goWizard() {
        Intent intentWizard = new Intent(this, WizardScreen.class);
        startActivity(intentWizard);
        finish();
    }

    private void showDialog() {
        FragmentManager fManager = getSupportFragmentManager();
        // Closing any dialog with the same tag first keeps only one confirmation on screen.
        UtilsForFragments.closeDialogIfOpened(fManager, DIALOG_CLOSE);

        DialogBinaryOption dialog = DialogBinaryOption.newInstance(R.string.dialog_register_cancel_title, R.string.cancel, R.string.yes);
        dialog.setCancelable(false);
        // The listener runs goWizard, which opens the wizard and finishes this screen.
        dialog.setListenerSingle(this::goWizard);
        dialog.show(fManager, DIALOG_CLOSE);
    }

    /**
     * Request codes that tell the two child-screen results apart in onActivityResult.
     */
    private class Code {

        final static int
                ADD_CAR = 15,
                ADD_PAYMENT = 25;
    }

    /* CALLBACKS ------------------------------------------------------------------------------- */

    private void openCreditCardManager() {
        Intent intent = new Intent(this, CreditCardScreen.class);
        startActivityForResult(intent, Code.ADD_PAYMENT);
    }

    @OnClick(R.id.add_car)
    public void addCar() {
        Intent intent = new Intent(this, RegisterCarScreen.class);
        // Passing the current car lets the car screen start from earlier values; all three are
        // null on the first visit.
        intent.putExtra("name", carName);
        intent.putExtra("plate", carPlate);
        intent.putExtra("image", carImage);
        startActivityForResult(intent, Code.ADD_CAR);
    }

    @OnClick(R.id.button_register)
    public void register() {
        // The stored image is turned into Base64 before the holder is built, while name and plate
        // go through unchanged.
        final String image = UtilsForImage.convertToBase64(carImage);
        final ArgumentHolder holder = new ArgumentHolder.Builder().setName(carName).setPlate(carPlate).setImage(image).build();
        coordinator.checkInputs(holder);
    }
}

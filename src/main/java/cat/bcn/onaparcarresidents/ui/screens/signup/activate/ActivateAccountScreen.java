/*
 * Android activity for the activation step of sign-up. It reads the email and password from the
 * launching intent, puts the email into the explanation label, and builds its coordinator from the
 * session, an error manager, the mail task and the sign-in task. Button clicks pass the stored
 * credentials to the coordinator, which answers through the Contract.View methods here. A
 * successful check replaces the whole task with the residents registration screen, and going back
 * replaces it with the wizard screen.
 */
package cat.bcn.onaparcarresidents.ui.screens.signup.activate;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.support.design.widget.CoordinatorLayout;
import android.support.design.widget.Snackbar;
import android.support.v7.app.ActionBar;
import android.support.v7.widget.Toolbar;
import android.view.MenuItem;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cat.bcn.onaparcarresidents.R;
import cat.bcn.onaparcarresidents.core.actions.login.SigninGeneral;
import cat.bcn.onaparcarresidents.core.actions.mail.SendMail;
import cat.bcn.onaparcarresidents.core.repository.ManagerSession;
import cat.bcn.onaparcarresidents.data.repository.ManagerForSession;
import cat.bcn.onaparcarresidents.data.repository.RepositoryForProfile;
import cat.bcn.onaparcarresidents.data.workers.WorkerForLoginPlatform;
import cat.bcn.onaparcarresidents.data.workers.WorkerForResendMail;
import cat.bcn.onaparcarresidents.ui.commons.AbstractActivity;
import cat.bcn.onaparcarresidents.ui.commons.ErrorManager;
import cat.bcn.onaparcarresidents.ui.screens.conditions.ConditionsScreen;
import cat.bcn.onaparcarresidents.ui.screens.signup.residents.RegisterScreen;
import cat.bcn.onaparcarresidents.ui.screens.wizard.WizardScreen;

public class ActivateAccountScreen extends AbstractActivity implements Contract.View {

    @BindView(R.id.toolbar) Toolbar toolbar;
    @BindView(R.id.toolbar_title) TextView screenTitle;
    @BindView(R.id.main_container) CoordinatorLayout container;
    @BindView(R.id.label_validate_account) TextView labelValidateAccount;

    /**
     * Created in setCoordinator during onCreate; onDestroy relies on it already being set.
     */
    private Contract.Coordinator coordinator;
    /**
     * Holds the dialog from the latest showProgressDialog call; hideProgressDialog dismisses only
     * this one.
     */
    private ProgressDialog progress;
    /**
     * The email and password stay null unless the launching intent carries both the email extra
     * and the password extra.
     */
    private String email = null;
    private String pass = null;

    @Override
    protected void onResume() {
        super.onResume();
        // Passes this step's event name to sendEvent each time the screen comes back to the front.
        sendEvent("SignUp-Activation");
    }

    @Override
    protected void onDestroy() {
        // Disposes the coordinator's tasks and drops its view reference before the activity is
        // torn down.
        coordinator.onViewDestroy();
        super.onDestroy();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Zero for both animation resources turns off the transition into this screen.
        overridePendingTransition(0, 0);
        setContentView(R.layout.screen_activate_account);
        ButterKnife.bind(this);

        Intent intent = getIntent();
        // Both extras are required. If either one is missing, both fields stay null.
        if (intent.hasExtra(Keys.EMAIL) && intent.hasExtra(Keys.PASSWORD)) {
            email = intent.getStringExtra(Keys.EMAIL);
            pass = intent.getStringExtra(Keys.PASSWORD);
        }

        // Order matters here: views must be bound before the header and label are set, and the
        // coordinator must exist before it receives this view.
        setHeader();
        setLabelMessage();
        setCoordinator();
        coordinator.onViewCreated(this);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Request code 10 is the one openGDPR uses to start the conditions screen. Results for
        // other requests, and results that are not OK, are ignored.
        if (requestCode == 10) {
            if (resultCode == Activity.RESULT_OK) {
                // The "id" extra defaults to 0 when the result does not carry it.
                int idContract = data.getIntExtra("id", 0);
                coordinator.checkAccount(email, pass, idContract, null);
            }
        }
    }

    /*------------------------- PRIVATE METHODS --------------------*/


    private void setLabelMessage() {
        // Puts the stored email into the localised activation message.
        String s = getString(R.string.validate_message02);
        labelValidateAccount.setText(String.format(s, email));
    }

    private void setCoordinator() {
        // The same session object goes both to the login worker and to the coordinator.
        ManagerSession session = ManagerForSession.get(this);
        RepositoryForProfile profileRepository = new RepositoryForProfile();
        WorkerForLoginPlatform login = new WorkerForLoginPlatform(session, profileRepository);

        coordinator = new ActivateAccountCoordinator(
                session,
                new ErrorManager(this),
                new SendMail(new WorkerForResendMail()),
                new SigninGeneral(login)
        );
    }

    @Override public void onBackPressed() {
        Intent intent = new Intent(this, WizardScreen.class);
        // Clearing the task leaves the wizard as the only activity, so backing out of it cannot
        // return to this screen.
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK | Intent.FLAG_ACTIVITY_NO_ANIMATION);
        startActivity(intent);
        this.finish();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        switch (id) {
            // The toolbar's up button acts like the back button.
            case android.R.id.home: {
                onBackPressed();
                return true;
            }

            default:
                return super.onOptionsItemSelected(item);
        }
    }

    private void setHeader() {
        screenTitle.setText(R.string.screen_title_activate_account);
        setSupportActionBar(toolbar);
        final ActionBar ab = getSupportActionBar();
        if (ab != null) {
            ab.setHomeAsUpIndicator(R.drawable.icon_hamburger_clicked);
            ab.setDisplayShowTitleEnabled(false);
            ab.setDisplayHomeAsUpEnabled(true);
            ab.setDisplayShowHomeEnabled(true);
        }
    }

    /*------------------------- EVENTS --------------------*/

    @OnClick(R.id.button_resend_mail) public void sendMailActivation(){
        coordinator.resendMail(email, pass);
    }

    @OnClick(R.id.button_check_validtion) public void tryToLogin(){
        // Uses the two-argument check, which sends no terms or contract ids.
        coordinator.checkAccount(email, pass);
    }

    /*------------------------- VIEW METHODS --------------------*/

    @Override
    public void openGDPR(int idTerms) {
        // The result returns to onActivityResult under request code 10. REORDER_TO_FRONT brings an
        // existing conditions screen forward instead of stacking a new one.
        Intent intent = new Intent(this, ConditionsScreen.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
        intent.putExtra("login", true);
        startActivityForResult(intent, 10);
    }

    @Override
    public void showErrorMessage(String message) {
        Snackbar.make(container, message, Snackbar.LENGTH_LONG).show();
    }

    @Override
    public void messageShouldBeReceived() {
        Snackbar.make(container, R.string.message_email_sent, Snackbar.LENGTH_LONG).show();
    }

    @Override
    public void showProgressDialog() {
        // Builds a new dialog on each call. Because it cannot be cancelled, the user cannot
        // dismiss it while a task is running.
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
    public void openRegisterResidents() {
        Intent intent = new Intent(this, RegisterScreen.class);
        // Clearing the task leaves the registration screen as the only activity, so back cannot
        // return to activation.
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK | Intent.FLAG_ACTIVITY_NO_ANIMATION);
        startActivity(intent);
        this.finish();
    }

    /*------------------------- INNER CLASSES --------------------*/

    public class Keys{
        /**
         * Names of the intent extras that the launching screen must set for onCreate to pick up
         * the credentials.
         */
        public static final String EMAIL = "email";
        public static final String PASSWORD = "password";
    }
}

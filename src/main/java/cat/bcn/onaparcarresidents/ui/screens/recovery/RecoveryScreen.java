/*
 * Android activity for password recovery: it reads the email field, hands it to a
 * RecoveryCoordinator and shows the outcome as snackbars and a non-cancelable progress dialog.
 * onCreate binds the layout views, sets up the toolbar, builds the coordinator with its session,
 * error and recovery task dependencies, and then registers itself as the coordinator's view;
 * onDestroy unregisters it. The screen slides in from the bottom and slides out the same way on
 * back or on the toolbar home button.
 */
package cat.bcn.onaparcarresidents.ui.screens.recovery;

import android.app.ProgressDialog;
import android.os.Bundle;
import android.support.design.widget.CoordinatorLayout;
import android.support.design.widget.Snackbar;
import android.support.v7.app.ActionBar;
import android.support.v7.widget.Toolbar;
import android.view.MenuItem;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cat.bcn.onaparcarresidents.R;
import cat.bcn.onaparcarresidents.core.actions.password.RecoverPassword;
import cat.bcn.onaparcarresidents.data.repository.ManagerForSession;
import cat.bcn.onaparcarresidents.data.workers.WorkerForPasswordRecover;
import cat.bcn.onaparcarresidents.ui.commons.AbstractActivity;
import cat.bcn.onaparcarresidents.ui.commons.ErrorManager;
import cat.bcn.onaparcarresidents.utils.Logger;
import cat.bcn.onaparcarresidents.utils.Utils;

public class RecoveryScreen extends AbstractActivity implements Contract.View {

    @BindView(R.id.toolbar) Toolbar toolbar;
    @BindView(R.id.toolbar_title) TextView screenTitle;
    @BindView(R.id.main_container) CoordinatorLayout container;
    @BindView(R.id.input_email) EditText inputEmail;
    private Contract.Coordinator coordinator;
    private ProgressDialog progress;

    @Override
    protected void onResume() {
        super.onResume();
        // Runs on every resume, so the event is sent each time the screen returns to the
        // foreground, not only on first creation.
        sendEvent("Recover-Password");
    }

    @Override
    protected void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        overridePendingTransition(R.anim.slide_in_from_bottom, R.anim.no_change);
        setContentView(R.layout.screen_recovery);
        // Binding must come before setHeader and before any click, because the toolbar, title,
        // container and input fields stay null until then.
        ButterKnife.bind(this);
        setHeader();
        setCoordinator();
        // The coordinator has to exist before it can receive the view, hence setCoordinator runs
        // first.
        coordinator.onViewCreated(this);
    }

    @Override
    protected void onDestroy() {
        // Lets the coordinator dispose its task and drop the view reference before the activity is
        // torn down.
        coordinator.onViewDestroy();
        super.onDestroy();
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        // Set after super.onBackPressed so it replaces the default closing animation.
        overridePendingTransition(R.anim.no_change, R.anim.slide_out_to_bottom);
    }

    @Override
    public boolean onOptionsItemSelected(final MenuItem item) {
        switch (item.getItemId()) {
            case android.R.id.home:
                // The toolbar up button behaves exactly like back, including the slide-out
                // animation.
                onBackPressed();
                return true;
            default:
                return super.onOptionsItemSelected(item);
        }
    }

    private void setHeader() {
        screenTitle.setText(R.string.screen_title_recover);
        setSupportActionBar(toolbar);
        final ActionBar actionBar = getSupportActionBar();
        if (actionBar != null) {
            actionBar.setHomeAsUpIndicator(R.drawable.icon_hamburger_clicked);
            actionBar.setDisplayShowTitleEnabled(false);
            actionBar.setDisplayHomeAsUpEnabled(true);
            actionBar.setDisplayShowHomeEnabled(true);
        }
    }

    private void setCoordinator() {
        final WorkerForPasswordRecover worker = new WorkerForPasswordRecover();
        coordinator = new RecoveryCoordinator(
                ManagerForSession.get(this),
                new ErrorManager(this),
                new RecoverPassword(worker));
    }

    @Override
    public void openLogin() {
        // Recovery never navigates to the login or legal screens, so these callbacks only log.
        Logger.print("NO NEED");
    }

    @Override
    public void openGDPR(final int legalVersion) {
        Logger.print("NO NEED");
    }

    @Override
    public void showErrorMessage(final String message) {
        final Snackbar snackbar = Snackbar.make(container, message, Snackbar.LENGTH_LONG);
        snackbar.show();
    }

    @Override
    public void mailSent() {
        // Clears the field after a successful request, then confirms with a long snackbar.
        inputEmail.setText("");
        Snackbar.make(container, R.string.message_password_recovery_sent, Snackbar.LENGTH_LONG).show();
    }

    @OnClick(R.id.button_recover_password)
    public void recoverPassword() {
        final String email = inputEmail.getText().toString();
        coordinator.checkInputs(email);
        // The keyboard is hidden after validation whether or not the email was accepted.
        Utils.hideKeyboard(this);
    }

    @Override
    public void showProgressDialog() {
        // A new dialog is created on every call and replaces the stored reference.
        progress = new ProgressDialog(this);
        progress.setMessage(getString(R.string.loading));
        progress.setIndeterminate(true);
        // Non-cancelable, so it stays up until hideProgressDialog runs from a coordinator
        // callback.
        progress.setCancelable(false);
        progress.show();
    }

    @Override
    public void hideProgressDialog() {
        // Dismisses the dialog stored by the last showProgressDialog; progress is null if that was
        // never called.
        progress.dismiss();
    }
}

/*
 * Activity where the user changes the password. Three text fields and an update button feed
 * PasswordCoordinator, which this screen builds itself from the session, an error manager and a
 * ChangePassword task. The screen also acts as the coordinator's view. It shows errors in a long
 * Snackbar and shows a non-cancelable progress dialog while the change runs. On success it returns
 * RESULT_OK and finishes. It slides in from the right, slides out to the right, and reports a
 * screen event each time it resumes.
 */
package cat.bcn.onaparcarresidents.ui.screens.configuration.password;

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
import cat.bcn.onaparcarresidents.core.actions.password.ChangePassword;
import cat.bcn.onaparcarresidents.core.repository.ManagerSession;
import cat.bcn.onaparcarresidents.data.repository.ManagerForSession;
import cat.bcn.onaparcarresidents.data.workers.WorkerForPasswordUpdate;
import cat.bcn.onaparcarresidents.ui.commons.AbstractActivity;
import cat.bcn.onaparcarresidents.ui.commons.ErrorManager;

public class PasswordScreen extends AbstractActivity implements Contract.View {

    @BindView(R.id.main_container) CoordinatorLayout container;
    @BindView(R.id.toolbar) Toolbar toolbar;
    @BindView(R.id.toolbar_title) TextView screenTitle;
    @BindView(R.id.input_password_old) EditText inputPasswordOld;
    @BindView(R.id.input_password01) EditText inputPassword01;
    @BindView(R.id.input_password02) EditText inputPassword02;
    private ProgressDialog progress;
    private Contract.Coordinator coordinator;

    @Override
    protected void onPostResume() {
        // Runs after every resume, so returning to this screen reports the event again.
        super.onPostResume();
        sendEvent("Change-Password");
    }

    @Override
    protected void onDestroy() {
        // Relies on onCreate having built the coordinator. It disposes the task and drops the view
        // reference before the activity is torn down.
        coordinator.onViewDestroy();
        super.onDestroy();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        overridePendingTransition(R.anim.slide_in_from_right, R.anim.no_change);
        setContentView(R.layout.screen_password);
        // Views must be bound before setHeader uses them and before the coordinator can call back
        // into them.
        ButterKnife.bind(this);
        setHeader();
        setCoordinator();
        // The coordinator is given its view only after construction. checkInputs depends on this
        // call.
        coordinator.onViewCreated(this);
    }

    @Override
    public void finish() {
        super.finish();
        // The back key, the up arrow and a successful update all end in finish. Setting the
        // animation here gives all three the same slide out to the right.
        overridePendingTransition(R.anim.no_change, R.anim.slide_out_to_right);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if(item.getItemId() == android.R.id.home) {
            onBackPressed();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    private void setHeader() {
        screenTitle.setText(R.string.screen_title_password);
        setSupportActionBar(toolbar);
        ActionBar ab = getSupportActionBar();
        if (ab != null) {
            ab.setHomeAsUpIndicator(R.drawable.icon_back_gray);
            ab.setDisplayShowTitleEnabled(false);
            ab.setDisplayHomeAsUpEnabled(true);
            ab.setDisplayShowHomeEnabled(true);
        }
    }

    private void setCoordinator() {
        // The same ManagerSession is given to both the worker and the coordinator.
        ManagerSession managerSession = ManagerForSession.get(this);
        WorkerForPasswordUpdate workerPassword = new WorkerForPasswordUpdate(managerSession);
        ChangePassword changePassword = new ChangePassword(workerPassword);
        this.coordinator = new PasswordCoordinator(managerSession, new ErrorManager(this), changePassword);
    }

    @OnClick(R.id.button_update)
    public void changePassowrd() {
        // Empty fields arrive as "" and are rejected by the coordinator's checks.
        String oldPass = inputPasswordOld.getText().toString();
        String pass01 = inputPassword01.getText().toString();
        String pass02 = inputPassword02.getText().toString();
        coordinator.checkInputs(oldPass, pass01, pass02);
    }

    @Override public void showErrorMessage(String msg) {
        Snackbar.make(container, msg, Snackbar.LENGTH_LONG).show();
    }

    @Override public void showProgressDialog() {
        // A new dialog is created on each call, and progress always holds the latest one for
        // hideProgressDialog to dismiss. Setting it non-cancelable keeps the user from dismissing
        // it while the task runs.
        progress = new ProgressDialog(this);
        progress.setMessage(getString(R.string.loading));
        progress.setIndeterminate(true);
        progress.setCancelable(false);
        progress.show();
    }

    @Override public void hideProgressDialog() {
        progress.dismiss();
    }

    @Override public void passwordUpdated() {
        // RESULT_OK tells the calling screen that the change succeeded before this screen closes.
        setResult(RESULT_OK);
        finish();
    }

}

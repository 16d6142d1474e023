/*
 * Sign-in screen that reads the email and password fields and hands them to a LoginCoordinator
 * built in onCreate. The coordinator answers through the Contract.View methods: it shows or hides
 * progress, shows errors, or opens another screen. Consent is asked either on ConditionsScreen,
 * whose result returns to onActivityResult under Request.CONDITIONS, or in a DialogAlertGDPR whose
 * listener resubmits. Both paths re-read the fields and call checkInputs with the extra consent
 * values. A language chosen in the picker is kept in selectedLanguage and survives recreation
 * through the saved state. It is applied to the profile and the notification subscription only
 * when openScreen moves on to HomeScreen.
 */
package cat.bcn.onaparcarresidents.ui.screens.signin;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.support.design.widget.CoordinatorLayout;
import android.support.design.widget.Snackbar;
import android.support.v4.app.FragmentManager;
import android.support.v7.app.ActionBar;
import android.support.v7.widget.AppCompatButton;
import android.support.v7.widget.Toolbar;
import android.view.MenuItem;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindArray;
import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cat.bcn.onaparcarresidents.R;
import cat.bcn.onaparcarresidents.core.actions.login.SigninGeneral;
import cat.bcn.onaparcarresidents.core.actions.login.SigninResidents;
import cat.bcn.onaparcarresidents.core.actions.profile.UpdateProfileResidents;
import cat.bcn.onaparcarresidents.core.repository.ManagerSession;
import cat.bcn.onaparcarresidents.data.repository.ManagerForLanguage;
import cat.bcn.onaparcarresidents.data.repository.ManagerForSession;
import cat.bcn.onaparcarresidents.data.repository.RepositoryForProfile;
import cat.bcn.onaparcarresidents.data.repository.RepositoryForVehicle;
import cat.bcn.onaparcarresidents.data.workers.WorkerForLoginPlatform;
import cat.bcn.onaparcarresidents.data.workers.WorkerForLoginResidents;
import cat.bcn.onaparcarresidents.data.workers.WorkerForProfileResidents;
import cat.bcn.onaparcarresidents.ui.commons.AbstractActivity;
import cat.bcn.onaparcarresidents.ui.commons.ErrorManager;
import cat.bcn.onaparcarresidents.ui.dialogs.DialogAlertGDPR;
import cat.bcn.onaparcarresidents.ui.screens.conditions.ConditionsScreen;
import cat.bcn.onaparcarresidents.ui.screens.home.HomeScreen;
import cat.bcn.onaparcarresidents.ui.screens.information.help.HelpScreen;
import cat.bcn.onaparcarresidents.ui.screens.recovery.RecoveryScreen;
import cat.bcn.onaparcarresidents.ui.screens.signup.activate.ActivateAccountScreen;
import cat.bcn.onaparcarresidents.ui.screens.signup.residents.RegisterScreen;
import cat.bcn.onaparcarresidents.utils.FirebaseNotificationHelper;
import cat.bcn.onaparcarresidents.utils.Logger;
import cat.bcn.onaparcarresidents.utils.UtilsForLanguage;

public class LoginScreen extends AbstractActivity implements Contract.View, LanguageSelectionListener
{
    @BindView(R.id.toolbar_title) TextView screenTitle;
    @BindView(R.id.toolbar) Toolbar toolbar;

    @BindView(R.id.main_container) CoordinatorLayout container;

    @BindArray(R.array.languages) String[] languages;
    @BindView(R.id.input_email) EditText inputEmail;
    @BindView(R.id.input_password) EditText inputPassword;

    @BindView(R.id.button_select_language) AppCompatButton btnSelectLanguage;
    @BindView(R.id.versionLabel) TextView appVersionLabel;

    /**
     * Built anew by each showProgressDialog; hideProgressDialog dismisses the latest one, so a
     * hide must follow a show because this starts null.
     */
    private ProgressDialog progress;
    /**
     * Assigned in setCoordinator during onCreate and told about the view's end in onDestroy.
     */
    private Contract.Coordinator coordinator;

    /**
     * Null until the language button is first clicked; kept so onLanguageSelected can close the
     * picker it opened.
     */
    private LanguagePickerFragment languagePickerFragment;

    private final String KEY_LOCALE_SELECTION = "locale_selection_state";
    /**
     * Null until a language is picked, then "ca" or "es"; restored from the saved state after
     * updatedLanguage recreates the activity.
     */
    private String selectedLanguage;

    @Override protected void onResume()
    {
        super.onResume();
        sendEvent("SignIn");
    }

    @Override protected void onDestroy()
    {
        coordinator.onViewDestroy();
        super.onDestroy();
    }

    @Override protected void onCreate(final Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        overridePendingTransition(R.anim.slide_in_from_right, R.anim.no_change);
        setContentView(R.layout.screen_login);
        // Binding must come before setHeader, setVersionLabel and any coordinator callback,
        // because all of them use the bound views.
        ButterKnife.bind(this);
        setCoordinator();
        setHeader();
        setVersionLabel();
        // Called last so the views and the coordinator both exist before the coordinator can call
        // back into this view.
        coordinator.onViewCreated(this);
    }

    /**
     * Builds the chain by hand: managers feed the repositories, repositories feed the workers,
     * workers feed the two sign-in actions and the profile update, and these go into
     * LoginCoordinator with an ErrorManager for this activity. The one session manager instance is
     * shared by every worker, the vehicle repository and the coordinator.
     */
    private void setCoordinator()
    {
        final ManagerSession managerSession = ManagerForSession.get(this);
        final ManagerForLanguage managerForLanguage = new ManagerForLanguage(this);
        final RepositoryForVehicle repositoryForVehicle = new RepositoryForVehicle(managerSession);
        final RepositoryForProfile repositoryForProfile = new RepositoryForProfile();

        final WorkerForLoginPlatform loginPlatform = new WorkerForLoginPlatform(managerSession, repositoryForProfile);
        final WorkerForLoginResidents loginResidents = new WorkerForLoginResidents(managerSession, managerForLanguage, repositoryForVehicle);
        final WorkerForProfileResidents workerForProfileResidents = new WorkerForProfileResidents(managerSession);

        final SigninGeneral generalLogin = new SigninGeneral(loginPlatform);
        final SigninResidents residentsLogin = new SigninResidents(loginResidents);
        final UpdateProfileResidents updateProfile = new UpdateProfileResidents(workerForProfileResidents);

        coordinator = new LoginCoordinator(managerSession, new ErrorManager(this), generalLogin, residentsLogin, updateProfile);
    }

    /**
     * Leaves the label's layout text when the package lookup fails or the name is null or empty;
     * otherwise shows the login_version text followed by the version name, with no separator
     * added.
     */
    private void setVersionLabel()
    {
        String versionName = null;
        try
        {
            versionName = getPackageManager().getPackageInfo(getPackageName(), 0).versionName;
        }
        catch (PackageManager.NameNotFoundException exception)
        {
            Logger.print("Couldn't obtain the version name");
        }
        if(versionName != null && versionName.length() > 0)
        {
            appVersionLabel.setText(getString(R.string.login_version).concat(versionName));
        }
    }

    @Override public void onBackPressed()
    {
        super.onBackPressed();
        // Set after super, which calls finish(), so this slide-out replaces the zero animation
        // that finish() sets.
        overridePendingTransition(R.anim.no_change, R.anim.slide_out_to_right);
    }

    @Override public boolean onOptionsItemSelected(MenuItem item)
    {
        // The toolbar's up arrow acts like Back and gets the same slide-out.
        if (item.getItemId() == android.R.id.home) {
            onBackPressed();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override public void finish()
    {
        super.finish();
        // Zero ids turn off the closing animation for every finish(), including those after
        // opening HomeScreen, ActivateAccountScreen or RegisterScreen.
        overridePendingTransition(0, 0);
    }

    @Override protected void onSaveInstanceState(Bundle outState)
    {
        // Keeps the pick across the recreate() in updatedLanguage; a pick that was never made is
        // saved as null.
        outState.putString(KEY_LOCALE_SELECTION, selectedLanguage);
        super.onSaveInstanceState(outState);
    }

    @Override protected void onRestoreInstanceState(Bundle savedInstanceState)
    {
        selectedLanguage = savedInstanceState.getString(KEY_LOCALE_SELECTION);
        super.onRestoreInstanceState(savedInstanceState);
    }

    @Override protected void onActivityResult(final int requestCode, final int resultCode, final Intent data)
    {
        super.onActivityResult(requestCode, resultCode, data);
        // Only an OK result from the conditions request is handled; any other result leaves the
        // form untouched.
        if (requestCode == Request.CONDITIONS && resultCode == Activity.RESULT_OK)
        {
            // A missing id extra gives 0, which is still sent on as the consent id.
            final Integer id = data.getIntExtra("id", 0);
            // The consent screen returns only id and type, so the credentials are read from the
            // fields again.
            final String email = inputEmail.getText().toString();
            final String password = inputPassword.getText().toString();

            // The type of the page accepted on ConditionsScreen
            final int type = data.getIntExtra("type", ConditionsScreen.Params.TYPE_CONDITIONS);
            // The null fourth argument selects the four-argument checkInputs. A type other than
            // TYPE_CONDITIONS or TYPE_GDPR submits nothing.
            if (type == ConditionsScreen.Params.TYPE_GDPR)
            {
                coordinator.checkInputs(email, password, id, null);
            }
            if (type == ConditionsScreen.Params.TYPE_CONDITIONS)
            {
                coordinator.checkInputs(email, password, id);
            }
        }
    }

    /**
     * One request code for both openGDPR and openConditions, so both results reach the same branch
     * of onActivityResult.
     */
    public class Request {
        public static final int CONDITIONS = 10;
    }

    private void setHeader()
    {
        screenTitle.setText(R.string.screen_title_login);
        // The toolbar must be installed first so getSupportActionBar returns its bar.
        setSupportActionBar(toolbar);
        final ActionBar actionBar = getSupportActionBar();
        if (actionBar != null)
        {
            actionBar.setHomeAsUpIndicator(R.drawable.icon_back_gray);
            actionBar.setDisplayShowTitleEnabled(false);
            actionBar.setDisplayHomeAsUpEnabled(true);
            actionBar.setDisplayShowHomeEnabled(true);
        }
    }

    @OnClick(R.id.button_login) public void openHome()
    {
        final String email = inputEmail.getText().toString();
        final String password = inputPassword.getText().toString();
        // The two-argument form is the first sign-in attempt, made without any consent values.
        coordinator.checkInputs(email, password);
    }

    @OnClick(R.id.button_recover_password) public void recoverPassword()
    {
        startActivity(new Intent(this, RecoveryScreen.class));
    }

    @OnClick(R.id.button_help) void openHelp()
    {
        startActivity(new Intent(this, HelpScreen.class));
    }

    @OnClick(R.id.button_select_language) void showLanguageSelector() {
        // A new picker each click; the field then points at the newest one.
        languagePickerFragment = LanguagePickerFragment.newInstance();
        languagePickerFragment.show(getSupportFragmentManager(), null);
    }

    /* Contract methods */

    @Override public void openLogin()
    {
        Logger.print("NO NEED");
    }

    @Override public void openGDPR(int signInType)
    {
        // Sends only the login flag and no type extra, using the same request code as
        // openConditions.
        final Intent openConditions = new Intent(LoginScreen.this, ConditionsScreen.class);
        openConditions.addFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
        openConditions.putExtra("login", true);
        startActivityForResult(openConditions, Request.CONDITIONS);
    }

    @Override public void openConditions()
    {
        final Intent openConditions = new Intent(LoginScreen.this, ConditionsScreen.class);
        openConditions.addFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
        openConditions.putExtra("type", ConditionsScreen.Params.TYPE_CONDITIONS);
        openConditions.putExtra("login", true);
        startActivityForResult(openConditions, Request.CONDITIONS);
    }

    @Override public void showErrorMessage(String message)
    {
        // Anchored to the CoordinatorLayout; allowing up to five lines keeps a long message from
        // being cut short.
        final Snackbar snackbar = Snackbar.make(container, message, Snackbar.LENGTH_LONG);
        final TextView textView = snackbar.getView().findViewById(R.id.snackbar_text);
        textView.setMaxLines(5);
        snackbar.show();
    }

    @Override public void openScreen()
    {
        // The pick is applied only once sign-in leads on: the coordinator updates the profile
        // language, the locale is stored and the resources refreshed, and the code is subscribed
        // in upper case, e.g. "ca" becomes "CA".
        if(selectedLanguage != null) {
            coordinator.updateUserLanguage(selectedLanguage);
            UtilsForLanguage.currentLanguage(this, selectedLanguage);
            UtilsForLanguage.updateResources(this, selectedLanguage);
            FirebaseNotificationHelper.subscribeToLanguage(selectedLanguage.toUpperCase());
        }

        final Intent openHome = new Intent(LoginScreen.this, HomeScreen.class);
        // Clearing the task leaves HomeScreen as the only activity, so Back cannot return here;
        // finish() ends this instance.
        openHome.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK | Intent.FLAG_ACTIVITY_NO_ANIMATION);
        startActivity(openHome);
        finish();
    }

    @Override public void openDialog()
    {
        final FragmentManager fragmentManager = getSupportFragmentManager();
        final DialogAlertGDPR callback = DialogAlertGDPR.newInstance();
        // When the dialog calls back, the fields are read at that moment and sent with its id and
        // type to the four-argument checkInputs.
        callback.setListener((id, type) -> {
            final String email = inputEmail.getText().toString();
            final String password = inputPassword.getText().toString();
            coordinator.checkInputs(email, password, id, type);
        });
        callback.show(fragmentManager, "Conditions");
    }

    @Override public void openActivateAccount()
    {
        final Intent openHome = new Intent(LoginScreen.this, ActivateAccountScreen.class);
        openHome.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK | Intent.FLAG_ACTIVITY_NO_ANIMATION);
        // The email and password are passed as extras, taken from the fields when this runs.
        openHome.putExtra("password", inputPassword.getText().toString());
        openHome.putExtra("email", inputEmail.getText().toString());
        startActivity(openHome);
        finish();
    }

    @Override public void openRegisterResidents()
    {
        final Intent openHome = new Intent(LoginScreen.this, RegisterScreen.class);
        // Same task clearing as openScreen, so the register screen replaces the sign-in screen
        // entirely.
        openHome.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK | Intent.FLAG_ACTIVITY_NO_ANIMATION);
        startActivity(openHome);
        finish();
    }

    @Override public void showProgressDialog()
    {
        progress = new ProgressDialog(this);
        progress.setMessage(getString(R.string.signing_in));
        progress.setIndeterminate(true);
        // Not cancelable, so Back cannot close it; only hideProgressDialog does.
        progress.setCancelable(false);
        progress.show();
    }

    @Override public void hideProgressDialog()
    {
        progress.dismiss();
    }

    /* END Contract methods*/

    @Override public void onLanguageSelected(int position) {
        // Closes the picker opened by showLanguageSelector, if one was opened.
        if (languagePickerFragment != null) {
            languagePickerFragment.dismiss();
        }
        // Position 0 gives "ca" and 1 gives "es"; any other position leaves selectedLanguage as it
        // was.
        switch (position) {
            case 0:
                selectedLanguage = "ca";
                break;
            case 1:
                selectedLanguage = "es";
                break;
        }
        // Recreates only when the choice differs from the current locale, e.g. picking "ca" while
        // already in "ca" just closes the picker.
        if (!UtilsForLanguage.currentLanguage(this).equals(selectedLanguage)) {
            updatedLanguage(selectedLanguage);
        }
    }

    /**
     * Stores and applies the locale, then recreate() rebuilds the activity so every text is loaded
     * again in the new language, while selectedLanguage is carried over through
     * onSaveInstanceState.
     */
    public void updatedLanguage(String language) {
        UtilsForLanguage.currentLanguage(this, language);
        UtilsForLanguage.updateResources(this, language);
        this.recreate();
    }
}

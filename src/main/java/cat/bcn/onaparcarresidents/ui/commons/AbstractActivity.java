/*
 * Base activity that keeps the screen's language in step with the stored setting, logs screen
 * views to Firebase Analytics, and gives every screen the shared BaseView actions: error toasts,
 * login redirects, the conditions and GDPR screens and the GDPR dialog. onCreate records the
 * language the activity was built with, and onResume compares it with the current setting and the
 * default locale, recreating the activity when either differs. Version checks are guarded by two
 * flags. initVersionCheck starts checkVersion only when no check is running and no version dialog
 * is showing, and the listener callbacks and onStop clear those flags again.
 */
package cat.bcn.onaparcarresidents.ui.commons;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.design.widget.Snackbar;
import android.support.v4.app.FragmentManager;
import android.support.v7.app.AppCompatActivity;
import android.view.Gravity;
import android.widget.Toast;

import cat.bcn.onaparcarresidents.R;
import cat.bcn.onaparcarresidents.ui.dialogs.DialogAlertGDPR;
import cat.bcn.onaparcarresidents.ui.screens.conditions.ConditionsScreen;
import cat.bcn.onaparcarresidents.ui.screens.splash.SplashScreen;
import cat.bcn.onaparcarresidents.utils.Utils;
import cat.bcn.onaparcarresidents.utils.UtilsForLanguage;
import cat.bcn.onaparcarresidents.utils.VersionControlUtils;
import cat.bcn.onaparcarresidents.data.network.ApiManager;

import com.google.firebase.analytics.FirebaseAnalytics;
import com.tempos21.versioncontrol.service.AlertMessageService;

import java.util.Locale;

public abstract class AbstractActivity extends AppCompatActivity implements BaseView {

    private static final String TAG = AbstractActivity.class.getName();

    private FirebaseAnalytics firebaseAnalytics;
    /**
     * Language code the activity was built with. It stays "ca" until onCreate overwrites it, and
     * is read by AbstractFragment.getLanguage and by the version check.
     */
    protected String currentLanguage = "ca";

    /**
     * Set by initVersionCheck and cleared by every listener callback and by onStop; while true,
     * initVersionCheck starts no new check.
     */
    boolean isCheckingForUpdate;
    /**
     * Set by onSuccess and cleared by onFailure or onAlertDialogDismissed; while true,
     * initVersionCheck starts no new check.
     */
    boolean isVersionDialogShowing;


    @Override protected void onResume() {
        super.onResume();

        String activeLanguage = UtilsForLanguage.currentLanguage(this);
        // Resources are updated before the comparison, so the screen uses the active language even
        // when no restart follows.
        UtilsForLanguage.updateResources(this, activeLanguage);

        // Restart so the screen picks up a language changed elsewhere
        if (!activeLanguage.equals(currentLanguage)) {
            restartActivity();
        } else if (!activeLanguage.equals(Locale.getDefault().getLanguage())) {
            UtilsForLanguage.updateResources(this, activeLanguage);
            restartActivity();
        }
    }


    /**
     * Recreates the screen by finishing this instance and launching its original Intent, so the
     * extras it was opened with are kept.
     */
    private void restartActivity() {
        Intent i = getIntent();
        finish();
        startActivity(i);
    }


    @Override protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Snapshot that onResume compares against to detect a language change.
        currentLanguage = UtilsForLanguage.currentLanguage(this);

        firebaseAnalytics = FirebaseAnalytics.getInstance(this);
    }


    @Override public void openLogin() {
        // Shows the invalid-session message, offset 100 px below centre, before redirecting;
        // kickLogin redirects without a message.
        Toast toast = Toast.makeText(this, R.string.message_invalid_session, Toast.LENGTH_LONG);
        toast.setGravity(Gravity.CENTER, 0, 100);
        toast.show();
        Utils.goToLogin(this);
    }


    @Override public void kickLogin() {
        Utils.goToLogin(this);
    }


    @Override public void openGDPR(int id) {
        Intent i = new Intent(this, ConditionsScreen.class);
        // ConditionsScreen reads the "type" extra (TYPE_GDPR here, TYPE_CONDITIONS in openConditions);
        // REORDER_TO_FRONT reuses an existing instance instead of stacking another.
        i.putExtra("type", ConditionsScreen.Params.TYPE_GDPR);
        i.addFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
        startActivity(i);
    }


    @Override public void openConditions() {
        Intent i = new Intent(this, ConditionsScreen.class);
        i.putExtra("type", ConditionsScreen.Params.TYPE_CONDITIONS);
        i.addFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
        startActivity(i);
    }


    @Override public void openDialog() {
        // Uses the activity's support fragment manager with the tag "Conditions".
        FragmentManager fm = getSupportFragmentManager();
        DialogAlertGDPR alertDialog = DialogAlertGDPR.newInstance();
        alertDialog.show(fm, "Conditions");
    }


    @Override public void showErrorMessage(String message) {
        Toast.makeText(this, message, Toast.LENGTH_LONG).show();
    }


    /**
     * Logs an "openScreen" event carrying the screen name and sets the current screen, using the
     * activity's simple class name. It does nothing while analytics is unset, i.e. before
     * onCreate.
     */
    public void sendEvent(String screen) {
        if (firebaseAnalytics != null) {
            Bundle params = new Bundle();
            params.putString("screenName", screen);
            firebaseAnalytics.logEvent("openScreen", params);
            firebaseAnalytics.setCurrentScreen(this, screen, getClass().getSimpleName());
        }
    }


    public void initVersionCheck() {
        // The splash screen never starts a check.
        if (!isCheckingForUpdate && !isVersionDialogShowing && !(this instanceof SplashScreen)) {
            checkVersion();
            isCheckingForUpdate = true;
        }
    }


    /**
     * AlertMessageService fetches the version-control URL, resolved through ApiManager.serverUrl,
     * using the locale of currentLanguage. The listener keeps both guard flags in step with the
     * outcome.
     */
    final void checkVersion() {
        AlertMessageService.showMessageDialog(
            this,
            ApiManager.serverUrl(getString(R.string.control_version_url)),
            VersionControlUtils.getLocale(currentLanguage),
            new AlertMessageService.AlertDialogListener() {

                @Override public void onFailure(Exception error) {
                    isCheckingForUpdate = false;
                    isVersionDialogShowing = false;
                    // The indefinite Snackbar's retry calls checkVersion directly, so the retry
                    // skips initVersionCheck's guard and leaves isCheckingForUpdate false.
                    Snackbar
                        .make(getWindow().getDecorView().getRootView(), R.string.error_internet, Snackbar.LENGTH_INDEFINITE)
                        .setAction(R.string.retry, v -> checkVersion())
                        .show();
                }

                @Override public void onSuccess(boolean hasUpdate) {
                    isCheckingForUpdate = false;
                    // Set whether or not hasUpdate is true, so later initVersionCheck calls are
                    // blocked until the dialog is dismissed.
                    isVersionDialogShowing = true;
                }

                @Override public void onAlertDialogDismissed() {
                    isCheckingForUpdate = false;
                    isVersionDialogShowing = false;
                }
            });
    }


    @Override protected void onStop() {
        super.onStop();

        // Only the running-check flag is cleared, so a check can start again when the activity
        // returns; isVersionDialogShowing is left unchanged.
        isCheckingForUpdate = false;
    }
}

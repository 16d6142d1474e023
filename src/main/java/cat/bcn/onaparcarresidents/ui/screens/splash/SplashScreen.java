/*
 * Splash activity that shows the app version, starts the coordinator's loads, runs a newer-version
 * check and opens Home, Register or Wizard. Navigation needs two events to meet: a background
 * thread that waits five seconds, and the coordinator's openScreen call. Both pass through
 * meetOrArm, where the first only arms the shared flag and the second goes ahead. When the timer
 * comes second while the version check is still running, it sets isWaitingVersionCheckEnd, and the
 * check's listener later calls finishedSplash. A load error shows an indefinite Snackbar whose
 * retry restarts the coordinator.
 */
package cat.bcn.onaparcarresidents.ui.screens.splash;

import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.support.design.widget.Snackbar;
import android.support.percent.PercentFrameLayout;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import cat.bcn.onaparcarresidents.R;
import cat.bcn.onaparcarresidents.core.actions.settings.GetSettings;
import cat.bcn.onaparcarresidents.core.actions.update.UpdateData;
import cat.bcn.onaparcarresidents.core.actions.zone.GetZones;
import cat.bcn.onaparcarresidents.core.repository.ManagerSession;
import cat.bcn.onaparcarresidents.data.repository.ManagerForSession;
import cat.bcn.onaparcarresidents.data.repository.RepositoryForSettings;
import cat.bcn.onaparcarresidents.data.repository.RepositoryForZone;
import cat.bcn.onaparcarresidents.data.workers.WorkerForUpdate;
import cat.bcn.onaparcarresidents.ui.commons.AbstractActivity;
import cat.bcn.onaparcarresidents.ui.commons.ErrorManager;
import cat.bcn.onaparcarresidents.ui.screens.home.HomeScreen;
import cat.bcn.onaparcarresidents.ui.screens.signup.residents.RegisterScreen;
import cat.bcn.onaparcarresidents.ui.screens.wizard.WizardScreen;
import cat.bcn.onaparcarresidents.utils.FirebaseNotificationHelper;
import cat.bcn.onaparcarresidents.utils.Logger;
import cat.bcn.onaparcarresidents.utils.UtilsForLanguage;
import cat.bcn.onaparcarresidents.utils.VersionControlUtils;
import cat.bcn.onaparcarresidents.data.network.ApiManager;

import com.tempos21.versioncontrol.service.AlertMessageService;

public class SplashScreen extends AbstractActivity implements Contract.View {

    @BindView(R.id.main_container) PercentFrameLayout container;
    @BindView(R.id.label_version) TextView labelVersion;
    @BindView(R.id.loading) ProgressBar loading;

    private Contract.Coordinator coordinator;
    /**
     * True from the start of checkForNewerAppVersion until the listener reports a failure, no
     * message shown, or a dismissed dialog; it keeps onResume from starting a second check while
     * one is open.
     */
    private boolean isVersionCheckInProgress = false;
    /**
     * Set by the timer thread when navigation is due but the version check is still open, so that
     * the check's listener performs the navigation.
     */
    private boolean isWaitingVersionCheckEnd = false;
    /**
     * Shared latch for meetOrArm; once true it stays true, so every later call passes.
     */
    private boolean shouldOpenNextScreen = false;
    protected String currentLanguage = "ca";

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Releases the running actions; after this, finishedSplash returns early because the view
        // is cleared.
        coordinator.onViewDestroy();
    }

    @Override
    protected void onResume() {
        super.onResume();
        sendEvent("Splash");
        if (!isVersionCheckInProgress) {
            checkForNewerAppVersion();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.screen_splash);
        ButterKnife.bind(this);
        // The language also selects the locale passed to the version-check dialog.
        currentLanguage = UtilsForLanguage.currentLanguage(this);
        setCoordinator();
        setVersion();

        Thread savingThread = new Thread() {
            @Override
            public void run() {
                try {
                    // Wait the minimum of 5 seconds
                    synchronized (this) {
                        // Waits on this thread object itself, which no other code holds, so it
                        // returns after the full five seconds or on interrupt; an interrupt is
                        // only logged and then treated as elapsed time.
                        wait(5000);
                    }
                } catch (InterruptedException ex) {
                    ex.printStackTrace();
                }

                // Example: the loads finish at 2 s, so openScreen arms the flag and returns; at 5
                // s this call sees true and navigates through finishedSplash. If the loads finish
                // at 8 s instead, this call arms the flag and the later openScreen opens the
                // screen.
                if (meetOrArm()) {
                    if (!isVersionCheckInProgress) {
                        finishAndMoveToNextActivity();
                    } else {
                        isWaitingVersionCheckEnd = true;
                    }
                }
            }
        };
        savingThread.start();
        // initialize runs before onViewCreated sets the view, so any load result delivered before
        // that sees a null view and does not navigate.
        coordinator.initialize();
        coordinator.onViewCreated(this);
        FirebaseNotificationHelper.subscribeToLanguage(UtilsForLanguage.currentLanguage(this).toUpperCase());
    }

    private void setVersion() {
        try {
            PackageInfo pinfo = getPackageManager().getPackageInfo(getPackageName(), 0);
            String version = pinfo.versionName;
            labelVersion.setText(String.format("v %s", version));
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void finish() {
        super.finish();
        overridePendingTransition(0, 0);
    }

    private void setCoordinator() {
        ManagerSession sessionManager = ManagerForSession.get(this);
        WorkerForUpdate worker = new WorkerForUpdate(sessionManager);
        RepositoryForZone zoneRepository = new RepositoryForZone();
        RepositoryForSettings settingsRepository = new RepositoryForSettings();

        coordinator = new SplashCoordinator(
            sessionManager,
            new ErrorManager(this),
            new GetZones(zoneRepository),
            new GetSettings(settingsRepository),
            new UpdateData(worker)
        );
    }

    @Override
    public void openLogin() {
        Logger.print("NO NEED");
    }

    @Override
    public void openGDPR(int page) {
        Logger.print("NO NEED");
    }

    @Override
    public void showErrorMessage(String message) {
        // Hides the spinner; the retry action shows it again and reruns initialize, which also
        // resets the coordinator's load count.
        loading.setVisibility(View.GONE);
        final SplashScreen instance = this;

        Snackbar.make(container, message, Snackbar.LENGTH_INDEFINITE)
                .setAction(R.string.retry, view -> {
                    instance.loading.setVisibility(View.VISIBLE);
                    instance.coordinator.initialize();
                })
                .show();

    }

    @Override
    public void openScreen(int screenToOpen) {
        // Screen codes follow the coordinator: 1 is Home, 2 is Register, and anything else is
        // Wizard. Of this call and the timer thread, whichever comes first only arms the flag.
        if (meetOrArm()) {
            switch (screenToOpen) {
                case 1: openHome(); break;
                case 2: openRegister(); break;
                default: openWizard(); break;
            }
        }
    }

    /**
     * Synchronized because the timer thread and the coordinator's callback both call it; the first
     * call sets the flag and returns false, and every later call returns true.
     */
    private synchronized boolean meetOrArm() {
        if (shouldOpenNextScreen) {
            return true;
        }
        shouldOpenNextScreen = true;
        return false;
    }

    private void openRegister() {
        Intent intent = new Intent(this, RegisterScreen.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
        // Home and Register both receive refreshCar set to true; Wizard gets animate set to false
        // instead.
        intent.putExtra("refreshCar", true);
        startActivity(intent);
        finish();
    }

    private void openHome() {
        Intent intent = new Intent(this, HomeScreen.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
        intent.putExtra("refreshCar", true);
        startActivity(intent);
        finish();
    }

    private void openWizard() {
        Intent intent = new Intent(this, WizardScreen.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
        intent.putExtra("animate", false);
        startActivity(intent);
        finish();
    }

    // Version Check
    private void checkForNewerAppVersion() {
        String url = ApiManager.serverUrl(getString(R.string.control_version_url));

        // Set before the dialog service is called, so the timer thread sees the check as running.
        isVersionCheckInProgress = true;
        AlertMessageService.showMessageDialog(this, url, VersionControlUtils.getLocale(currentLanguage), new AlertMessageService.AlertDialogListener() {
            @Override
            public void onFailure(Exception e) {
                isVersionCheckInProgress = false;
                if (isWaitingVersionCheckEnd) {
                    finishAndMoveToNextActivity();
                }
            }

            @Override
            public void onSuccess(boolean messageShown) {
                // When a message was shown, the check stays in progress until
                // onAlertDialogDismissed ends it.
                if (!messageShown) {
                    isVersionCheckInProgress = false;
                    if (isWaitingVersionCheckEnd) {
                        finishAndMoveToNextActivity();
                    }
                }
            }

            @Override
            public void onAlertDialogDismissed() {
                // Dismissal ends the check and navigates only if the timer already expired after
                // the loads finished.
                isVersionCheckInProgress = false;
                if (isWaitingVersionCheckEnd) {
                    finishAndMoveToNextActivity();
                }
            }
        });
    }

    private void finishAndMoveToNextActivity() {
        // Goes back through the coordinator so that the session decides the screen and
        // openScreen's meetOrArm still applies.
        coordinator.finishedSplash();
    }
}

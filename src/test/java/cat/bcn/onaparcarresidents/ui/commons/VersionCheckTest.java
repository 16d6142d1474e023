/*
 * Drives the home and splash screens against the test server's version answer and checks whether
 * the update dialog appears and what follows it. Each test sets the server's latest version, or
 * makes a call fail, before it builds the activity that should see the change. It then polls with
 * waitUntil until the dialog, a retry control or a started screen appears. updateDialog recognises
 * the dialog only by its exact message text among the dialogs Robolectric recorded as shown.
 */
package cat.bcn.onaparcarresidents.ui.commons;

import android.app.AlertDialog;
import android.app.Application;
import android.app.Dialog;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import cat.bcn.onaparcarresidents.AppTest;
import cat.bcn.onaparcarresidents.R;
import cat.bcn.onaparcarresidents.ui.screens.home.HomeScreen;
import cat.bcn.onaparcarresidents.ui.screens.splash.SplashScreen;
import cat.bcn.onaparcarresidents.ui.screens.wizard.WizardScreen;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The version check against the stand-in server's version-control answer (app version 1.4.5, locale "cat"). */
public class VersionCheckTest extends AppTest {

    /**
     * Compared whole against the dialog's message text, so any change in the wording or in the
     * offered version makes updateDialog find nothing.
     */
    private static final String UPDATE = "Hi ha una nova versio (1.5.0) disponible.";

    private final Application context = RuntimeEnvironment.getApplication();

    @Test
    public void homeShowsNoDialogWhenTheAppIsCurrentAndTheUpdateDialogWhenOneIsOffered() {
        signIn("resident@example.com", "secret1");
        AbstractActivity current = Robolectric.buildActivity(HomeScreen.class).setup().get();
        // Waits until the check has ended and the screen has set its flags, so the null assertion
        // below can't pass only because the server had not answered yet.
        waitUntil(() -> !current.isCheckingForUpdate && current.isVersionDialogShowing);
        assertNull(updateDialog());

        // Raising the server's latest version above the app's makes the next home screen built
        // receive an update offer.
        server.state().setLatestVersion("1.5.0");
        AbstractActivity outdated = Robolectric.buildActivity(HomeScreen.class).setup().get();
        waitUntil(() -> updateDialog() != null);
        assertTrue(outdated.isVersionDialogShowing);

        updateDialog().cancel();
        // The cancel listener is delivered through the main looper, so the looper is idled before
        // the flag is read.
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(outdated.isVersionDialogShowing);
    }

    @Test
    public void homeOffersARetryWhenTheCheckFails() {
        signIn("resident@example.com", "secret1");
        // Points the server property at a port where nothing listens, so the screen built next
        // fails its version check. The property is restored right after setup so the retry reaches
        // the real test server.
        System.setProperty("residents.server", "http://127.0.0.1:1");
        HomeScreen home = Robolectric.buildActivity(HomeScreen.class).setup().get();
        System.setProperty("residents.server", server.url());
        View root = home.getWindow().getDecorView();

        waitUntil(() -> shows(root, context.getString(R.string.error_internet)));
        server.state().setLatestVersion("1.5.0");
        // The server offers 1.5.0 only from here on, so the update dialog can come only from the
        // check that the retry runs again.
        find(root, context.getString(R.string.retry)).performClick();

        waitUntil(() -> updateDialog() != null);
    }

    @Test
    public void theSplashWaitsForTheUpdateDialogThenMovesOn() {
        server.state().setLatestVersion("1.5.0");
        Robolectric.buildActivity(SplashScreen.class).setup();

        waitUntil(() -> updateDialog() != null);
        updateDialog().cancel();

        waitForStarted(WizardScreen.class);
    }

    @Test
    public void theSplashDismissedAfterItsFiveSecondsStillWaitsForItsData() {
        server.state().setLatestVersion("1.5.0");
        // Makes the next call to that server operation fail, so the splash shows its retry control
        // next to the update dialog.
        server.state().failNext("checksyncdatawithgdpr", "UnexpectedError");
        SplashScreen splash = Robolectric.buildActivity(SplashScreen.class).setup().get();
        View root = splash.getWindow().getDecorView();
        waitUntil(() -> updateDialog() != null && shows(root, context.getString(R.string.retry)));
        // Lets more than five seconds of wall-clock time pass (5500 ms), beyond the splash's
        // timer, before the dialog is dismissed.
        long timerEnd = System.currentTimeMillis() + 5500;
        waitUntil(() -> System.currentTimeMillis() > timerEnd);

        updateDialog().cancel();
        shadowOf(Looper.getMainLooper()).idle();
        // With the data still unloaded, dismissing the dialog must start no screen; only the retry
        // below loads the data and leads on to the wizard.
        assertNull(shadowOf(context).getNextStartedActivity());

        find(root, context.getString(R.string.retry)).performClick();
        waitForStarted(WizardScreen.class);
    }

    /** The shown dialog with the server's update message, if any. */
    private static Dialog updateDialog() {
        // Keeps only alert dialogs that are still showing and whose message equals UPDATE. It
        // returns null when none match, which lets callers poll it.
        for (Dialog dialog : ShadowDialog.getShownDialogs()) {
            if (dialog instanceof AlertDialog && dialog.isShowing()) {
                TextView message = dialog.findViewById(android.R.id.message);
                if (message != null && UPDATE.contentEquals(message.getText())) {
                    return dialog;
                }
            }
        }
        return null;
    }
}

/*
 * Tests how the app gets the use conditions and the data policy accepted, both during login and
 * inside a running session, and what an invalid session does. Login cases type credentials on a
 * built login screen and pick the conditions screen out of the activities the login started for a
 * result. They build and accept that screen, then feed its result back to the login. Session cases
 * put tokens into the session manager and start the conditions screen directly with a type extra.
 * Assertions read the server's State to confirm that the accepted ids or the data-policy level
 * were stored for the user.
 */
package cat.bcn.onaparcarresidents.ui.screens.conditions;

import android.app.Activity;
import android.content.Intent;
import android.widget.EditText;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

import cat.bcn.onaparcarresidents.AppTest;
import cat.bcn.onaparcarresidents.R;
import cat.bcn.onaparcarresidents.core.repository.ManagerSession;
import cat.bcn.onaparcarresidents.data.repository.ManagerForSession;
import cat.bcn.onaparcarresidents.ui.dialogs.DialogAlertGDPR;
import cat.bcn.onaparcarresidents.ui.screens.signin.LoginScreen;
import cat.bcn.onaparcarresidents.ui.screens.signup.residents.RegisterScreen;
import cat.bcn.onaparcarresidents.ui.screens.wizard.WizardScreen;
import stubserver.State;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class ConditionsScreenTest extends AppTest {

    private static LoginScreen logIn(String email, String password) {
        LoginScreen login = Robolectric.buildActivity(LoginScreen.class).setup().get();
        ((EditText) login.findViewById(R.id.input_email)).setText(email);
        ((EditText) login.findViewById(R.id.input_password)).setText(password);
        // Only taps login; callers wait for the outcome, since the server answers later.
        login.findViewById(R.id.button_login).performClick();
        return login;
    }

    /** Opens the conditions screen the app started, waits for the text and taps accept. */
    private static ConditionsScreen accept(Intent intent) {
        ConditionsScreen screen = Robolectric.buildActivity(ConditionsScreen.class, intent).setup().get();
        // Accept stays disabled until the text has loaded, so the tap waits for it to be enabled.
        waitUntil(() -> screen.findViewById(R.id.button_accept).isEnabled());
        screen.findViewById(R.id.button_accept).performClick();
        return screen;
    }

    /** Accepts on the conditions screen the login opened and hands the answer back to the login. */
    private static void acceptFromLogin(LoginScreen login, int expectedType) {
        ShadowActivity shadow = shadowOf(login);
        // Robolectric lists every start here, so starts of other screens are passed over
        waitUntil(() -> {
            ShadowActivity.IntentForResult next = shadow.peekNextStartedActivityForResult();
            // Peeks first, so a start of the conditions screen stays queued for the read below,
            // while any other start is consumed and the poll goes on.
            if (next != null && !ConditionsScreen.class.getName().equals(next.intent.getComponent().getClassName())) {
                shadow.getNextStartedActivityForResult();
                return false;
            }
            return next != null;
        });
        Intent open = shadow.getNextStartedActivityForResult().intent;
        // A missing extra reads as TYPE_GDPR, so an intent without a type would pass only where
        // GDPR is expected.
        assertEquals(expectedType, open.getIntExtra("type", ConditionsScreen.Params.TYPE_GDPR));
        ConditionsScreen screen = accept(open);
        waitUntil(screen::isFinishing);
        // The accepted screen's result intent is handed back to the login by hand, because
        // activities don't exchange results in this environment.
        shadow.receiveResult(open, Activity.RESULT_OK, shadowOf(screen).getResultIntent());
    }

    private static ManagerSession session() {
        return ManagerForSession.get(RuntimeEnvironment.getApplication());
    }

    @Test
    public void acceptsPendingLegalTextsDuringLogin() {
        State state = server.state();

        acceptFromLogin(logIn("oldterms@example.com", "secret1"), ConditionsScreen.Params.TYPE_CONDITIONS);
        waitForStarted(RegisterScreen.class);   // signed in; no residents profile yet
        // The user now holds the server's current use-conditions id, which shows the acceptance
        // reached the server.
        assertEquals(Integer.valueOf(state.useConditionsId), state.user("oldterms@example.com").useConditionsId);

        acceptFromLogin(logIn("oldgdpr@example.com", "secret4"), ConditionsScreen.Params.TYPE_GDPR);
        waitForStarted(RegisterScreen.class);   // signed in; no residents profile yet
        assertEquals(Integer.valueOf(state.gdprId), state.user("oldgdpr@example.com").gdprId);

        LoginScreen login = logIn("nogdpr@example.com", "secret5");
        // A user with no data-policy level gets a dialog fragment tagged "Conditions" instead of
        // the conditions screen.
        waitUntil(() -> login.getSupportFragmentManager().findFragmentByTag("Conditions") != null);
        DialogAlertGDPR dialog = (DialogAlertGDPR) login.getSupportFragmentManager().findFragmentByTag("Conditions");
        dialog.getDialog().findViewById(R.id.button_dialog).performClick();
        // Confirming with no level chosen only shows a toast and signs nothing in.
        assertEquals(login.getString(R.string.error_accept_data_policy), ShadowToast.getTextOfLatestToast());
        dialog.getDialog().findViewById(R.id.switch_level1).performClick();
        waitUntil(() -> true);   // the button ignores a second tap until the looper has run
        dialog.getDialog().findViewById(R.id.button_dialog).performClick();
        waitForStarted(RegisterScreen.class);   // signed in; no residents profile yet
        // Choosing level 1 before confirming stores gdprType 1 for the user.
        assertEquals(Integer.valueOf(1), state.user("nogdpr@example.com").gdprType);
        // The session's platform token maps to this user on the server, so the login completed
        // with a fresh session.
        assertEquals(state.user("nogdpr@example.com"), state.platformTokens.get(session().platform()));
    }

    @Test
    public void acceptsUpdatedLegalTextsDuringASession() {
        State state = server.state();
        // Logs the resident in on the server directly and stores both returned tokens in the
        // session, skipping the login screen.
        String[] tokens = state.login("resident@example.com");
        session().platform(tokens[0]);
        session().mobile(tokens[1]);
        // Sets both accepted ids one below the current ones, so both texts count as outdated for
        // this user.
        state.user("resident@example.com").useConditionsId = state.useConditionsId - 1;
        state.user("resident@example.com").gdprId = state.gdprId - 1;

        // Type 100 opens the use conditions and 200 the data policy, as the id each run checks
        // shows.
        Intent conditions = new Intent(RuntimeEnvironment.getApplication(), ConditionsScreen.class).putExtra("type", 100);
        ConditionsScreen terms = accept(conditions);
        waitUntil(terms::isFinishing);
        assertEquals(Integer.valueOf(state.useConditionsId), state.user("resident@example.com").useConditionsId);

        ConditionsScreen gdpr = accept(new Intent(RuntimeEnvironment.getApplication(), ConditionsScreen.class).putExtra("type", 200));
        waitUntil(gdpr::isFinishing);
        assertEquals(Integer.valueOf(state.gdprId), state.user("resident@example.com").gdprId);
    }

    @Test
    public void invalidSessionClearsTheTokensAndOpensLogin() {
        // Tokens unknown to the server make the accept request fail as an invalid session.
        session().platform("Pexpired");
        session().mobile("Mexpired");

        ConditionsScreen screen = accept(new Intent(RuntimeEnvironment.getApplication(), ConditionsScreen.class).putExtra("type", 100));

        Intent wizard = waitForStarted(WizardScreen.class);
        // The wizard starts with CLEAR_TASK, so no earlier screen is left behind it.
        assertTrue((wizard.getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TASK) != 0);
        assertEquals(screen.getString(R.string.message_invalid_session), ShadowToast.getTextOfLatestToast());
        // Both session tokens are cleared, so nothing signed in remains.
        assertNull(session().platform());
        assertNull(session().mobile());
    }
}

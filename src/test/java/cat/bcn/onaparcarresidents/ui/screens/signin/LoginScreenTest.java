/*
 * Exercises the sign-in screen end to end: `open` builds a fresh LoginScreen, `logIn` submits
 * credentials, and the tests check which screen starts next, what the session manager holds and
 * what the server recorded. `open` reassigns the shared `controller`, `login` and `root` fields,
 * so every later helper call acts on the newest activity. `routesOnTheServerCodes` relies on this
 * to try four accounts in a row. Tokens are checked by looking up the session's stored platform
 * and mobile tokens in the server's token maps.
 */
package cat.bcn.onaparcarresidents.ui.screens.signin;

import android.content.Intent;
import android.view.View;
import android.widget.EditText;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import cat.bcn.onaparcarresidents.AppTest;
import cat.bcn.onaparcarresidents.R;
import cat.bcn.onaparcarresidents.core.repository.ManagerSession;
import cat.bcn.onaparcarresidents.data.repository.ManagerForSession;
import cat.bcn.onaparcarresidents.ui.screens.home.HomeScreen;
import cat.bcn.onaparcarresidents.ui.screens.signup.activate.ActivateAccountScreen;
import cat.bcn.onaparcarresidents.ui.screens.signup.residents.RegisterScreen;
import cat.bcn.onaparcarresidents.utils.UtilsForLanguage;
import io.paperdb.Paper;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

public class LoginScreenTest extends AppTest {

    private ActivityController<LoginScreen> controller;
    private LoginScreen login;
    private View root;

    private void open() {
        controller = Robolectric.buildActivity(LoginScreen.class).setup();
        login = controller.get();
        root = login.getWindow().getDecorView();
    }

    private void logIn(String email, String password) {
        ((EditText) login.findViewById(R.id.input_email)).setText(email);
        ((EditText) login.findViewById(R.id.input_password)).setText(password);
        login.findViewById(R.id.button_login).performClick();
    }

    /**
     * Reads the session manager for the application context, so it sees whatever the screen under
     * test stored.
     */
    private ManagerSession session() {
        return ManagerForSession.get(RuntimeEnvironment.getApplication());
    }

    @Test
    public void logsInStoresTheSessionAndOpensHome() {
        open();
        logIn("resident@example.com", "secret1");

        Intent home = waitForStarted(HomeScreen.class);
        // The login finishing, together with the clear-task flag on the home intent, means that
        // back from home cannot land on the login again.
        assertTrue(login.isFinishing());
        assertTrue((home.getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TASK) != 0);
        assertEquals(server.state().user("resident@example.com"), server.state().platformTokens.get(session().platform()));
        assertEquals(server.state().user("resident@example.com"), server.state().mobileTokens.get(session().mobile()));
        // On the server the resident account owns two vehicles, so two keys in the Vehicle book
        // mean both were cached. The same login also stores the profile and leaves the language at
        // ca.
        assertEquals(2, Paper.book("Vehicle").getAllKeys().size());
        assertNotNull(Paper.book("Residents").read("profile"));
        assertEquals("ca", UtilsForLanguage.currentLanguage(login));
    }

    @Test
    public void routesOnTheServerCodes() {
        open();
        logIn("pending@example.com", "secret3");
        Intent activate = waitForStarted(ActivateAccountScreen.class);
        assertEquals("pending@example.com", activate.getStringExtra("email"));
        assertEquals("secret3", activate.getStringExtra("password"));

        // The platform-only account receives a platform token but no mobile one, and is sent on to
        // finish the residents sign-up.
        open();
        logIn("platform@example.com", "secret2");
        waitForStarted(RegisterScreen.class);
        assertNotNull(session().platform());
        assertNull(session().mobile());

        open();
        logIn("resident@example.com", "wrong");
        waitUntil(() -> shows(root, login.getString(R.string.error_invalid_password)));

        open();
        logIn("nobody@example.com", "secret1");
        waitUntil(() -> shows(root, login.getString(R.string.error_invalid_user)));
    }

    @Test
    public void checksTheFieldsBeforeCallingTheServer() {
        open();
        logIn("", "secret1");
        waitUntil(() -> shows(root, login.getString(R.string.error_empty_fields)));
        logIn("resident.example.com", "secret1");
        waitUntil(() -> shows(root, login.getString(R.string.error_invalid_email)));
        // Both checks fail locally; an empty platform token map proves that no login request
        // reached the server.
        assertTrue(server.state().platformTokens.isEmpty());
    }

    @Test
    public void pickedLanguageReachesTheServerAfterLogin() {
        open();
        login.findViewById(R.id.button_select_language).performClick();
        waitUntil(() -> login.getSupportFragmentManager().getFragments().stream().anyMatch(f -> f instanceof LanguagePickerFragment));
        LanguagePickerFragment picker = (LanguagePickerFragment) login.getSupportFragmentManager().getFragments().stream()
                .filter(f -> f instanceof LanguagePickerFragment).findFirst().get();
        picker.getDialog().findViewById(R.id.language_es).performClick();
        waitUntil(() -> "es".equals(UtilsForLanguage.currentLanguage(RuntimeEnvironment.getApplication())));

        // the screen restarts in the new language; the pick survives in its saved state
        waitUntil(() -> controller.get() != login);
        // The controller hands back the recreated activity, whereas the old `login` reference
        // still points at the destroyed one.
        login = controller.get();
        logIn("resident@example.com", "secret1");
        waitForStarted(HomeScreen.class);
        // The locale update may reach the server after home has started, so it is awaited rather
        // than asserted at once.
        waitUntil(() -> "es".equals(server.state().user("resident@example.com").resident.locale));
    }
}

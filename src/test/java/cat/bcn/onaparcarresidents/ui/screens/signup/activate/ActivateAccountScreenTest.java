/*
 * Follows the activation screen for an account that exists but is not yet active. Checking first
 * reports not activated, and resending records a new mail. Fetching that mail's link from the
 * server marks the user activated, and checking again logs in and moves on to the residents
 * register. The intent carries the email and password that the screen uses for both the resend and
 * the login check.
 */
package cat.bcn.onaparcarresidents.ui.screens.signup.activate;

import android.content.Intent;
import android.view.View;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.io.InputStream;
import java.net.URL;

import cat.bcn.onaparcarresidents.AppTest;
import cat.bcn.onaparcarresidents.R;
import cat.bcn.onaparcarresidents.data.repository.ManagerForSession;
import cat.bcn.onaparcarresidents.ui.screens.signup.residents.RegisterScreen;
import stubserver.State;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;

public class ActivateAccountScreenTest extends AppTest {

    @Test
    public void resendsTheMailThenChecksTheActivationByLoggingIn() throws Exception {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ActivateAccountScreen.class)
                .putExtra("email", "pending@example.com").putExtra("password", "secret3");
        ActivateAccountScreen screen = Robolectric.buildActivity(ActivateAccountScreen.class, intent).setup().get();
        View root = screen.getWindow().getDecorView();

        screen.findViewById(R.id.button_check_validtion).performClick();
        waitUntil(() -> shows(root, screen.getString(R.string.error_user_not_activated)));

        screen.findViewById(R.id.button_resend_mail).performClick();
        waitUntil(() -> shows(root, screen.getString(R.string.message_email_sent)));
        State.Mail mail = server.state().lastMail("pending@example.com");
        // `server.resolve` turns the mail's link into a URL the local server answers. Reading the
        // whole body lets the request complete before activation is asserted.
        try (InputStream page = new URL(server.resolve(mail.link)).openStream()) {
            page.readAllBytes();
        }
        assertTrue(server.state().user("pending@example.com").activated);

        screen.findViewById(R.id.button_check_validtion).performClick();
        waitForStarted(RegisterScreen.class);
        assertTrue(screen.isFinishing());
        assertEquals(server.state().user("pending@example.com"),
                server.state().platformTokens.get(ManagerForSession.get(screen).platform()));
    }
}

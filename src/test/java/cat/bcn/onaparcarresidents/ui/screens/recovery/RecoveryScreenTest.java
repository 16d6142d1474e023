/*
 * Drives the password-recovery screen under Robolectric and then reads the state of the in-process
 * `server` that AppTest exposes. The first test types a known address, taps recover, waits for the
 * sent message and checks the mail the server recorded. The second test walks the client-side
 * checks in order (empty field, then a malformed address) and ends with a well-formed but unknown
 * address, which the server refuses.
 */
package cat.bcn.onaparcarresidents.ui.screens.recovery;

import android.view.View;
import android.widget.EditText;

import org.junit.Test;
import org.robolectric.Robolectric;

import cat.bcn.onaparcarresidents.AppTest;
import cat.bcn.onaparcarresidents.R;
import stubserver.State;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

public class RecoveryScreenTest extends AppTest {

    @Test
    public void sendsTheRecoveryMail() {
        RecoveryScreen screen = Robolectric.buildActivity(RecoveryScreen.class).setup().get();
        View root = screen.getWindow().getDecorView();
        EditText email = screen.findViewById(R.id.input_email);

        email.setText("resident@example.com");
        screen.findViewById(R.id.button_recover_password).performClick();

        waitUntil(() -> shows(root, screen.getString(R.string.message_password_recovery_sent)));
        // A successful send empties the email input, and this assertion pins that behaviour down.
        assertEquals("", email.getText().toString());
        State.Mail mail = server.state().lastMail("resident@example.com");
        assertNotNull(mail);
        assertTrue(mail.link.contains("/reset?code="));
    }

    @Test
    public void checksTheEmailAndShowsServerErrors() {
        RecoveryScreen screen = Robolectric.buildActivity(RecoveryScreen.class).setup().get();
        View root = screen.getWindow().getDecorView();
        EditText email = screen.findViewById(R.id.input_email);

        screen.findViewById(R.id.button_recover_password).performClick();
        waitUntil(() -> shows(root, screen.getString(R.string.error_empty_fields)));

        email.setText("resident@example");
        screen.findViewById(R.id.button_recover_password).performClick();
        waitUntil(() -> shows(root, screen.getString(R.string.error_invalid_email)));

        email.setText("nobody@example.com");
        screen.findViewById(R.id.button_recover_password).performClick();
        waitUntil(() -> shows(root, screen.getString(R.string.error_invalid_user)));
        // The refused address must have no mail recorded against it.
        assertNull(server.state().lastMail("nobody@example.com"));
    }
}

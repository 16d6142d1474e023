/*
 * Tests the platform sign-up form, which must pass a series of local checks before a user is
 * created on the server. `form` builds a fresh screen filled with values that pass every check and
 * then overwrites chosen fields, so each call in `checksEveryFieldBeforeRegistering` breaks one
 * rule. `registerShows` taps register and waits for the expected error. The success test checks
 * the stored user field by field, plus the activation mail.
 */
package cat.bcn.onaparcarresidents.ui.screens.signup.platform;

import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.RadioGroup;

import org.junit.Test;
import org.robolectric.Robolectric;

import cat.bcn.onaparcarresidents.AppTest;
import cat.bcn.onaparcarresidents.R;
import cat.bcn.onaparcarresidents.ui.dialogs.DialogSingleChoiceSelector;
import cat.bcn.onaparcarresidents.ui.screens.signup.activate.ActivateAccountScreen;
import stubserver.State;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

public class RegisterScreenTest extends AppTest {

    private static final String EMAIL = "new@example.com";

    /** A register form filled with valid values (NIF, privacy level 0, terms ticked), then the given fields typed. */
    private RegisterScreen form(Object... fieldsAndValues) {
        RegisterScreen screen = Robolectric.buildActivity(RegisterScreen.class).setup().get();
        type(screen, R.id.input_name, "Nova Usuària");
        type(screen, R.id.input_email, EMAIL);
        type(screen, R.id.input_email_confirmation, EMAIL);
        type(screen, R.id.input_password, "secret9");
        type(screen, R.id.input_password_repeat, "secret9");
        type(screen, R.id.input_document_number, "12345678z");
        type(screen, R.id.input_phone_prefix, "+34");
        type(screen, R.id.input_phone_number, "612345678");
        chooseDocumentType(screen, 0);
        screen.findViewById(R.id.checkbox_conditions).performClick();
        screen.findViewById(R.id.conditions_level0_yes).performClick();
        // Arguments come in id/value pairs: even positions are view ids and odd positions the
        // text. An odd count throws when the loop reads past the end of the array.
        for (int i = 0; i < fieldsAndValues.length; i += 2) {
            type(screen, (Integer) fieldsAndValues[i], (String) fieldsAndValues[i + 1]);
        }
        return screen;
    }

    private static void type(RegisterScreen screen, int id, String text) {
        ((EditText) screen.findViewById(id)).setText(text);
    }

    /**
     * Opens the document-type chooser tagged dialog_options and clicks the row at `index`. Index 0
     * gives the NIF label that the success test reads back from the button.
     */
    private static void chooseDocumentType(RegisterScreen screen, int index) {
        screen.findViewById(R.id.button_document_type).performClick();
        waitUntil(() -> screen.getSupportFragmentManager().findFragmentByTag("dialog_options") != null);
        DialogSingleChoiceSelector dialog = (DialogSingleChoiceSelector)
                screen.getSupportFragmentManager().findFragmentByTag("dialog_options");
        ListView list = dialog.getDialog().findViewById(R.id.list);
        list.performItemClick(list.getChildAt(index), index, index);
        waitUntil(() -> true);
    }

    /** Taps register and waits for the message. */
    private static void registerShows(RegisterScreen screen, int message) {
        View root = screen.getWindow().getDecorView();
        screen.findViewById(R.id.button_register).performClick();
        waitUntil(() -> shows(root, screen.getString(message)));
    }

    @Test
    public void registersThePlatformUserAndOpensActivation() {
        RegisterScreen screen = form();
        assertEquals("NIF", ((android.widget.Button) screen.findViewById(R.id.button_document_type)).getText().toString());
        screen.findViewById(R.id.button_register).performClick();

        Intent activate = waitForStarted(ActivateAccountScreen.class);
        assertEquals(EMAIL, activate.getStringExtra("email"));
        assertEquals("secret9", activate.getStringExtra("password"));
        State.User user = server.state().user(EMAIL);
        assertNotNull(user);
        // The server keeps a hash rather than the password, and `State.hash` gives the expected
        // value.
        assertEquals(State.hash("secret9"), user.passwordHash);
        assertEquals("Nova Usuària", user.fullName);
        // The document number typed as 12345678z is stored upper-cased, and the phone number is
        // stored without the +34 prefix.
        assertEquals("12345678Z", user.documentNumber);
        assertEquals(Integer.valueOf(0), user.documentTypeId);
        assertEquals("612345678", user.mobileNumber);
        // Both consent ids must equal the ids the server publishes, and gdprType 0 is the answer
        // given by ticking conditions_level0_yes.
        assertEquals(Integer.valueOf(server.state().useConditionsId), user.useConditionsId);
        assertEquals(Integer.valueOf(server.state().gdprId), user.gdprId);
        assertEquals(Integer.valueOf(0), user.gdprType);
        // The new user starts inactive, and the mail link carries an activation code.
        assertFalse(user.activated);
        assertTrue(server.state().lastMail(EMAIL).link.contains("/activate?code="));
    }

    @Test
    public void checksEveryFieldBeforeRegistering() {
        registerShows(form(R.id.input_name, ""), R.string.error_empty_fields);
        registerShows(form(R.id.input_phone_number, ""), R.string.error_empty_fields);
        registerShows(form(R.id.input_password_repeat, ""), R.string.error_empty_fields);
        registerShows(form(R.id.input_document_number, ""), R.string.error_empty_fields);
        // Email and confirmation are changed together so that only the format check fails, not the
        // match check.
        registerShows(form(R.id.input_email, "new.example.com", R.id.input_email_confirmation, "new.example.com"), R.string.error_invalid_email);
        registerShows(form(R.id.input_email_confirmation, "other@example.com"), R.string.error_matches_email);
        // abc fails the length check. secret8 passes it but differs from the secret9 in the other
        // field.
        registerShows(form(R.id.input_password, "abc"), R.string.error_short_password);
        registerShows(form(R.id.input_password_repeat, "secret8"), R.string.error_invalid_password_mismatch);
        // Eight digits fail the phone check. Z is the NIF control letter for 12345678, so the same
        // digits with A fail the document check.
        registerShows(form(R.id.input_phone_number, "61234567"), R.string.error_invalid_phone);
        registerShows(form(R.id.input_document_number, "12345678A"), R.string.error_invalid_document);

        RegisterScreen nie = form(R.id.input_document_number, "X1234567L");
        registerShows(nie, R.string.error_invalid_document);   // a NIE typed as NIF
        // Switching to type 1 and unticking the terms moves the failure to the next check, which
        // shows the NIE is now accepted.
        chooseDocumentType(nie, 1);
        nie.findViewById(R.id.checkbox_conditions).performClick();   // untick the terms
        registerShows(nie, R.string.error_accept_conditions);   // the NIE now passes

        RegisterScreen noPrivacy = form();
        ((RadioGroup) noPrivacy.findViewById(R.id.conditions_level0)).clearCheck();
        registerShows(noPrivacy, R.string.error_accept_data_policy);

        // None of the attempts above may create the user.
        assertNull(server.state().user(EMAIL));
    }
}

/*
 * Tests the settings screen. It covers the profile edit with a new avatar and data-policy level,
 * the checks of the profile and password forms, the password change, the language switch, the
 * display and replacement of the payment card, and account deletion. Each test signs in, opens
 * ConfigurationScreen and waits through fragment for the tab it needs, then drives that tab's
 * views. Screens started for a result are built from the captured intent, and their results are
 * fed back by hand. Choices in list dialogs go through choose, which finds the dialog fragment by
 * tag and clicks a row. Outcomes are checked against the server's State, read under its lock, and
 * against data stored with Paper.
 */
package cat.bcn.onaparcarresidents.ui.screens.configuration;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.view.View;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.yalantis.ucrop.UCrop;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowActivity;

import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;

import cat.bcn.onaparcarresidents.AppTest;
import cat.bcn.onaparcarresidents.R;
import cat.bcn.onaparcarresidents.core.repository.ManagerSession;
import cat.bcn.onaparcarresidents.data.entities.response.ResponseProfile;
import cat.bcn.onaparcarresidents.data.repository.ManagerForSession;
import cat.bcn.onaparcarresidents.ui.screens.configuration.password.PasswordScreen;
import cat.bcn.onaparcarresidents.ui.screens.configuration.tabs.general.SettingsGeneralFragment;
import cat.bcn.onaparcarresidents.ui.screens.configuration.tabs.residents.SettingsResidentsFragment;
import cat.bcn.onaparcarresidents.ui.screens.creditcard.CreditCardScreen;
import cat.bcn.onaparcarresidents.ui.screens.wizard.WizardScreen;
import cat.bcn.onaparcarresidents.utils.UtilsForLanguage;
import io.paperdb.Paper;
import stubserver.State;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class ConfigurationScreenTest extends AppTest {

    private final Context context = RuntimeEnvironment.getApplication();

    /**
     * Native graphics let image draw and compress real bitmaps, so the gallery and crop steps
     * receive actual PNG files.
     */
    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void editsTheProfileWithANewAvatarAndPrivacyLevel() throws Exception {
        signIn("resident@example.com", "secret1");
        ConfigurationScreen screen = openSettings();
        SettingsGeneralFragment general = fragment(screen, SettingsGeneralFragment.class);
        View root = general.getView();
        // The name field fills only when the profile arrives, so waiting on it means the other
        // fields are loaded too.
        waitUntil(() -> "Anna Example".equals(text(root, R.id.input_name)));
        assertEquals("600000001", text(root, R.id.input_phone_number));
        assertEquals("12345678Z", text(root, R.id.input_document_number));

        // Storage read permission is granted up front, so the photo flow goes straight to the
        // gallery chooser.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE);
        root.findViewById(R.id.button_image).performClick();
        // Row 1 of the photo dialog is the option that opens a gallery chooser, as the next
        // assertion confirms.
        choose(general.getChildFragmentManager(), "dialog_photo", 1);
        ShadowActivity shadow = shadowOf(screen);
        Intent gallery = shadow.getNextStartedActivityForResult().intent;
        assertEquals(Intent.ACTION_CHOOSER, gallery.getAction());
        // Returns a 900-pixel square file from the cache as the chooser's picked data.
        shadow.receiveResult(gallery, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(image("picked.png", 900))));
        // An always-true wait lets pending main-looper work run; here that work starts the crop
        // screen.
        waitUntil(() -> true);
        Intent crop = shadow.getNextStartedActivityForResult().intent;
        // The crop request caps the width at 480, so a 480-pixel image is used as the crop's
        // output.
        assertEquals(480, crop.getIntExtra(UCrop.EXTRA_MAX_SIZE_X, 0));
        Uri output = crop.getParcelableExtra(UCrop.EXTRA_OUTPUT_URI);
        // UCrop never runs here, so the cropped file is written by hand to the output path the
        // request names.
        copy(image("cropped.png", 480), new File(output.getPath()));
        shadow.receiveResult(crop, Activity.RESULT_OK, new Intent().putExtra(UCrop.EXTRA_OUTPUT_URI, output));

        type(root, R.id.input_name, "Anna Nova");
        type(root, R.id.input_phone_number, "611222333");
        root.findViewById(R.id.switch_level1).performClick();
        root.findViewById(R.id.button_update).performClick();

        waitUntil(() -> shows(root, screen.getString(R.string.message_profile_updated)));
        State.User user = server.state().user("resident@example.com");
        // The user's fields are read under the same lock that the tests take when writing server
        // state.
        synchronized (server.state()) {
            assertEquals("Anna Nova", user.fullName);
            assertEquals("611222333", user.mobileNumber);
            assertEquals(Integer.valueOf(2), user.gdprType);
            // An avatar URL containing "avatars" shows the uploaded image reached the server.
            assertTrue(user.avatarUrl.contains("avatars"));
        }
        // The updated profile is also stored locally, in the "Residents" book under "profile".
        ResponseProfile stored = Paper.book("Residents").read("profile");
        assertEquals("Anna Nova", stored.getFullName());
    }

    @Test
    public void profileFormRefusesEmptyNameBadPhoneBadDocumentAndNoPrivacyLevel() {
        signIn("resident@example.com", "secret1");
        ConfigurationScreen screen = openSettings();
        SettingsGeneralFragment general = fragment(screen, SettingsGeneralFragment.class);
        View root = general.getView();
        waitUntil(() -> "Anna Example".equals(text(root, R.id.input_name)));

        type(root, R.id.input_name, "");
        // Each refusal is provoked only after the previous error is fixed, so every message comes
        // from the one field changed just before it.
        assertRefused(root, R.string.error_empty_fields);
        type(root, R.id.input_name, "Anna");
        type(root, R.id.input_phone_number, "6001");
        assertRefused(root, R.string.error_invalid_phone);
        type(root, R.id.input_phone_number, "600000001");
        // 12345678A has the wrong check letter for its digits; 12345678Z, the profile's own
        // number, has the right one.
        type(root, R.id.input_document_number, "12345678A");
        assertRefused(root, R.string.error_invalid_document);
        root.findViewById(R.id.button_document_type).performClick();
        // Under document type row 1, 12345678Z is refused, while X1234567L, with its valid check
        // letter, gets past the document check to the data-policy error.
        choose(general.getChildFragmentManager(), "dialog_options", 1);
        type(root, R.id.input_document_number, "12345678Z");
        assertRefused(root, R.string.error_invalid_document);
        type(root, R.id.input_document_number, "X1234567L");
        root.findViewById(R.id.switch_level2).performClick();
        assertRefused(root, R.string.error_accept_data_policy);

        // None of the refused attempts reached the server, so the stored name is unchanged.
        synchronized (server.state()) {
            assertEquals("Anna Example", server.state().user("resident@example.com").fullName);
        }
    }

    @Test
    public void changesThePassword() {
        signIn("resident@example.com", "secret1");
        ConfigurationScreen screen = openSettings();
        View general = fragment(screen, SettingsGeneralFragment.class).getView();
        general.findViewById(R.id.button_password).performClick();
        // The password screen is started for a result, and its intent is reused both to build it
        // and to deliver the result later.
        ShadowActivity.IntentForResult started = shadowOf(screen).getNextStartedActivityForResult();
        assertEquals(PasswordScreen.class.getName(), started.intent.getComponent().getClassName());

        PasswordScreen password = Robolectric.buildActivity(PasswordScreen.class, started.intent).setup().get();
        type(password, R.id.input_password_old, "secret1");
        type(password, R.id.input_password01, "newpass");
        type(password, R.id.input_password02, "newpass");
        password.findViewById(R.id.button_update).performClick();

        waitUntil(password::isFinishing);
        assertEquals(Activity.RESULT_OK, shadowOf(password).getResultCode());
        synchronized (server.state()) {
            // The stored hash equals State.hash of the new password, so the server applied the
            // change.
            assertEquals(State.hash("newpass"), server.state().user("resident@example.com").passwordHash);
        }
        // The settings screen shows its confirmation only after the result has been fed back.
        shadowOf(screen).receiveResult(started.intent, Activity.RESULT_OK, null);
        waitUntil(() -> shows(general, screen.getString(R.string.message_password_updated)));
    }

    @Test
    public void passwordFormRefusesEmptyShortMismatchedAndWrongOldPassword() {
        signIn("resident@example.com", "secret1");
        PasswordScreen password = Robolectric.buildActivity(PasswordScreen.class).setup().get();
        View root = password.getWindow().getDecorView();

        // Each tap waits for its own message in this order: empty fields, a length under four
        // ("abc"), a mismatch, then a wrong old password.
        password.findViewById(R.id.button_update).performClick();
        waitUntil(() -> shows(root, password.getString(R.string.error_empty_fields)));
        type(password, R.id.input_password_old, "secret1");
        type(password, R.id.input_password01, "abc");
        type(password, R.id.input_password02, "abc");
        password.findViewById(R.id.button_update).performClick();
        waitUntil(() -> shows(root, password.getString(R.string.error_short_password)));
        type(password, R.id.input_password01, "abcd");
        type(password, R.id.input_password02, "abce");
        password.findViewById(R.id.button_update).performClick();
        waitUntil(() -> shows(root, password.getString(R.string.error_invalid_password_mismatch)));
        type(password, R.id.input_password_old, "wrong");
        type(password, R.id.input_password02, "abcd");
        password.findViewById(R.id.button_update).performClick();
        waitUntil(() -> shows(root, password.getString(R.string.error_invalid_password)));

        // No attempt succeeded: the screen stays open and the stored hash is still that of
        // secret1.
        assertFalse(password.isFinishing());
        synchronized (server.state()) {
            assertEquals(State.hash("secret1"), server.state().user("resident@example.com").passwordHash);
        }
    }

    @Test
    public void changesTheLanguageAndComesBackInIt() {
        signIn("resident@example.com", "secret1");
        ConfigurationScreen screen = openSettings();
        SettingsResidentsFragment residents = fragment(screen, SettingsResidentsFragment.class);
        View root = residents.getView();
        assertEquals(screen.getString(R.string.catalan), text(root, R.id.dropdown_language));

        root.findViewById(R.id.dropdown_language).performClick();
        // Row 1 of the language dialog is Spanish; choosing it saves the locale on the server and
        // restarts the settings screen.
        choose(residents.getChildFragmentManager(), "dialog_pdf", 1);

        // The restart is a new ConfigurationScreen start while the old screen finishes.
        Intent again = waitForStarted(ConfigurationScreen.class);
        synchronized (server.state()) {
            assertEquals("es", server.state().user("resident@example.com").resident.locale);
        }
        assertEquals("es", UtilsForLanguage.currentLanguage(context));
        assertTrue(screen.isFinishing());
        ConfigurationScreen back = Robolectric.buildActivity(ConfigurationScreen.class, again).setup().get();
        // The restarted screen opens on pager page 1 instead of the first page.
        assertEquals(1, ((android.support.v4.view.ViewPager) back.findViewById(R.id.pager)).getCurrentItem());
        // The new screen's resources carry the Spanish locale, so its strings resolve in Spanish.
        assertEquals("es", back.getResources().getConfiguration().locale.getLanguage());
        View backRoot = fragment(back, SettingsResidentsFragment.class).getView();
        assertEquals(back.getString(R.string.spanish), text(backRoot, R.id.dropdown_language));
        // the screen's own texts come back in Spanish
        assertTrue(shows(back.getWindow().getDecorView(), "Residentes"));
    }

    @Test
    public void showsTheVersionAndCardAndReplacesTheCard() throws Exception {
        signIn("resident@example.com", "secret1");
        ConfigurationScreen screen = openSettings();
        SettingsResidentsFragment residents = fragment(screen, SettingsResidentsFragment.class);
        View root = residents.getView();
        String version = context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
        // The label shows the installed package's versionName through the version string.
        assertEquals(screen.getString(R.string.version, version), text(root, R.id.label_version));
        waitUntil(() -> shows(root, screen.getString(R.string.info_current_payment, "************4242", "12/29")));

        root.findViewById(R.id.button_modify_card).performClick();
        ShadowActivity.IntentForResult started = shadowOf(screen).getNextStartedActivityForResult();
        CreditCardScreen card = Robolectric.buildActivity(CreditCardScreen.class, started.intent).setup().get();
        WebView web = card.findViewById(R.id.webview);
        // The card screen loads a page from the test server; submitCardForm posts the card details
        // to it and returns the redirect that the page answers with.
        String page = shadowOf(web).getLastLoadedUrl();
        assertTrue(page.startsWith(server.url()));
        String redirect = submitCardForm(page, "4111111111111111", "03/31");
        // Passing the redirect to the WebView's client is what finishes the card screen with
        // RESULT_OK.
        shadowOf(web).getWebViewClient().shouldOverrideUrlLoading(web, redirect);

        assertTrue(card.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(card).getResultCode());
        shadowOf(screen).receiveResult(started.intent, Activity.RESULT_OK, shadowOf(card).getResultIntent());
        // Only the last four digits, 1111, show, matching the masked number the server stores.
        waitUntil(() -> shows(root, screen.getString(R.string.info_current_payment, "************1111", "03/31")));
        synchronized (server.state()) {
            assertEquals("************1111", server.state().card("resident@example.com").pan);
        }
    }

    @Test
    public void offersToAddACardWhenThereIsNone() {
        synchronized (server.state()) {
            // Removing the user's card before sign-in makes the residents tab offer to add one.
            server.state().user("resident@example.com").card = null;
        }
        signIn("resident@example.com", "secret1");
        ConfigurationScreen screen = openSettings();
        View root = fragment(screen, SettingsResidentsFragment.class).getView();

        waitUntil(() -> root.findViewById(R.id.button_add_card) != null);
        root.findViewById(R.id.button_add_card).performClick();
        assertEquals(CreditCardScreen.class.getName(),
                shadowOf(screen).getNextStartedActivityForResult().intent.getComponent().getClassName());
    }

    @Test
    public void retryWithNoCardOffersToAddOne() {
        synchronized (server.state()) {
            server.state().user("resident@example.com").card = null;
        }
        // The first card request fails, so the tab shows its loading error; tapping that label
        // retries, and the retry finds no card.
        server.state().failNext("getcreditcard", "UnexpectedError");
        signIn("resident@example.com", "secret1");
        View root = fragment(openSettings(), SettingsResidentsFragment.class).getView();

        waitUntil(() -> root.findViewById(R.id.label_error_loading) != null);
        root.findViewById(R.id.label_error_loading).performClick();
        waitUntil(() -> root.findViewById(R.id.button_add_card) != null);
    }

    @Test
    public void deletesTheAccountAfterConfirming() {
        signIn("resident@example.com", "secret1");
        ManagerSession session = ManagerForSession.get(context);
        ConfigurationScreen screen = openSettings();
        SettingsResidentsFragment residents = fragment(screen, SettingsResidentsFragment.class);
        residents.getView().findViewById(R.id.button_delete_account).performClick();
        waitUntil(() -> residents.getChildFragmentManager().findFragmentByTag("dialog_pdf") != null);
        // Deleting asks for confirmation in a dialog fragment tagged "dialog_pdf", and its
        // positive button confirms.
        DialogFragment confirm = (DialogFragment) residents.getChildFragmentManager().findFragmentByTag("dialog_pdf");
        confirm.getDialog().findViewById(R.id.button_option_positive).performClick();

        waitForStarted(WizardScreen.class);
        synchronized (server.state()) {
            // The server drops the residents profile but keeps the user itself.
            assertNull(server.state().user("resident@example.com").resident);
        }
        assertNull(session.platform());
        assertNull(session.mobile());
        // Vehicles stored locally in the "Vehicle" book are removed as well.
        assertTrue(Paper.book("Vehicle").getAllKeys().isEmpty());
        assertTrue(screen.isFinishing());
    }

    // ---- helpers ----

    private ConfigurationScreen openSettings() {
        ConfigurationScreen screen = Robolectric.buildActivity(ConfigurationScreen.class).setup().get();
        // Runs pending main-looper work once, so the screen's tabs start attaching before callers
        // look for them.
        waitUntil(() -> true);
        return screen;
    }

    private static <T extends Fragment> T fragment(ConfigurationScreen screen, Class<T> type) {
        // Waits until the fragment is attached and has a view, since callers read views from it at
        // once.
        waitUntil(() -> find(screen, type) != null && find(screen, type).getView() != null);
        return find(screen, type);
    }

    private static <T extends Fragment> T find(ConfigurationScreen screen, Class<T> type) {
        // Returns the first fragment of that class among the screen's fragments, or null while
        // none is added yet.
        for (Fragment f : screen.getSupportFragmentManager().getFragments()) {
            if (type.isInstance(f)) {
                return type.cast(f);
            }
        }
        return null;
    }

    private static void choose(FragmentManager fm, String tag, int position) {
        waitUntil(() -> fm.findFragmentByTag(tag) != null);
        ListView list = ((DialogFragment) fm.findFragmentByTag(tag)).getDialog().findViewById(R.id.list);
        // Clicks the row by position, with no view, passing the position as the id as well.
        list.performItemClick(null, position, position);
        // Lets the choice's effects run on the looper before the caller goes on.
        waitUntil(() -> true);
    }

    private static void assertRefused(View root, int message) {
        // Taps update and waits until the given message appears anywhere under root.
        root.findViewById(R.id.button_update).performClick();
        waitUntil(() -> shows(root, root.getContext().getString(message)));
    }

    private static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    private static void type(View root, int id, String text) {
        ((EditText) root.findViewById(id)).setText(text);
    }

    private static void type(Activity screen, int id, String text) {
        ((EditText) screen.findViewById(id)).setText(text);
    }

    private File image(String name, int size) throws Exception {
        File file = new File(context.getCacheDir(), name);
        // Builds a square bitmap of the given side, filled with a single colour, then writes it as
        // a PNG into the cache directory.
        Bitmap bitmap = Bitmap.createBitmap(size, size, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(0xFF336699);
        try (OutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        return file;
    }

    private static void copy(File from, File to) throws Exception {
        // Replaces any file already at the target path, such as an earlier crop output.
        java.nio.file.Files.copy(from.toPath(), to.toPath(), java.nio.file.StandardCopyOption.REPLACE_EXISTING);
    }

    /** Fills the card page's form as a browser would and returns where the page sends the WebView. */
    private static String submitCardForm(String page, String pan, String date) throws Exception {
        HttpURLConnection post = (HttpURLConnection) new URL(page).openConnection();
        // Redirects are not followed, so the Location header of the page's own answer can be read.
        post.setInstanceFollowRedirects(false);
        post.setRequestMethod("POST");
        post.setDoOutput(true);
        post.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
        // The date's slash is URL-encoded for the form body, while the all-digit card number is
        // sent as is.
        post.getOutputStream().write(("pan=" + pan + "&date=" + java.net.URLEncoder.encode(date, "UTF-8"))
                .getBytes(StandardCharsets.UTF_8));
        // Reading a header sends the request and waits for the response.
        String location = post.getHeaderField("Location");
        // A missing Location means the page did not redirect, and the test fails here.
        assertNotNull(location);
        post.disconnect();
        return location;
    }
}

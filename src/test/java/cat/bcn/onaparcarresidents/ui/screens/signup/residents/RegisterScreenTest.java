/*
 * Drives the residents sign-up that follows a platform login: the register screen needs a car and
 * accepts a payment card, each added through its own child screen. `addCar` and `addCard` build
 * those child screens from the intents the register screen started, play the gallery, crop and
 * card-page parts by hand, and return the result intents. The test then feeds those intents back
 * through `receiveResult`. Graphics run in native mode so the photo is really encoded and
 * uploaded. The second test covers the refusals: no car, and a car with an empty plate.
 */
package cat.bcn.onaparcarresidents.ui.screens.signup.residents;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.view.View;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.ListView;

import com.yalantis.ucrop.UCrop;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowWebView;

import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;

import cat.bcn.onaparcarresidents.AppTest;
import cat.bcn.onaparcarresidents.R;
import cat.bcn.onaparcarresidents.core.repository.ManagerSession;
import cat.bcn.onaparcarresidents.data.repository.ManagerForSession;
import cat.bcn.onaparcarresidents.ui.dialogs.DialogSingleChoiceSelector;
import cat.bcn.onaparcarresidents.ui.screens.creditcard.CreditCardScreen;
import cat.bcn.onaparcarresidents.ui.screens.home.HomeScreen;
import cat.bcn.onaparcarresidents.ui.screens.signup.vehicle.RegisterCarScreen;
import io.paperdb.Paper;
import stubserver.State;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Native graphics: the picked photo is really decoded, shown and sent as JPEG. */
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class RegisterScreenTest extends AppTest {

    private static final String EMAIL = "platform@example.com";

    /**
     * Logs in directly on the server and stores the first element of the login result as the
     * session's platform token, the state a platform-only login leaves behind.
     */
    private ManagerSession loggedInPlatformUser() {
        ManagerSession session = ManagerForSession.get(RuntimeEnvironment.getApplication());
        session.platform(server.state().login(EMAIL)[0]);
        return session;
    }

    /** The car screen as the register screen opened it, filled and with a photo picked from the gallery. */
    private Intent addCar(RegisterScreen register) throws Exception {
        register.findViewById(R.id.add_car).performClick();
        // The register screen starts the car screen for a result, and reusing that intent gives
        // the car screen the same extras.
        Intent open = shadowOf(register).getNextStartedActivityForResult().intent;
        RegisterCarScreen car = Robolectric.buildActivity(RegisterCarScreen.class, open).setup().get();
        ((EditText) car.findViewById(R.id.input_car_alias)).setText("Family car");
        ((EditText) car.findViewById(R.id.input_car_plate)).setText("9999xyz");

        // The storage permission is granted before the photo button is tapped so that the gallery
        // path can go ahead.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE);
        car.findViewById(R.id.button_image).performClick();
        waitUntil(() -> car.getSupportFragmentManager().findFragmentByTag("dialog_photo") != null);
        ListView options = ((DialogSingleChoiceSelector) car.getSupportFragmentManager()
                .findFragmentByTag("dialog_photo")).getDialog().findViewById(R.id.list);
        options.performItemClick(options.getChildAt(1), 1, 1);   // gallery
        waitUntil(() -> true);

        File photo = new File(car.getCacheDir(), "picked.jpg");
        try (OutputStream out = new FileOutputStream(photo)) {
            // A 160x90 JPEG, which has the 16:9 shape of a crop, is written to the cache as the
            // picked image.
            Bitmap.createBitmap(160, 90, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, out);
        }
        Intent gallery = shadowOf(car).getNextStartedActivityForResult().intent;
        // The gallery result carries the file uri, and the screen answers by starting the crop
        // with an output uri of its own choosing.
        shadowOf(car).receiveResult(gallery, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(photo)));

        // the crop screen writes its output where the app asked; here the picked photo stands in for the crop
        Intent crop = shadowOf(car).getNextStartedActivityForResult().intent;
        Uri output = crop.getParcelableExtra(UCrop.EXTRA_OUTPUT_URI);
        // The file copied onto the requested output path is what the screen reads back, so the
        // crop result only has to echo the uri.
        java.nio.file.Files.copy(photo.toPath(), new File(output.getPath()).toPath(), java.nio.file.StandardCopyOption.REPLACE_EXISTING);
        shadowOf(car).receiveResult(crop, Activity.RESULT_OK, new Intent().putExtra(UCrop.EXTRA_OUTPUT_URI, output));

        car.findViewById(R.id.button_accept).performClick();
        assertTrue(car.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(car).getResultCode());
        return shadowOf(car).getResultIntent();
    }

    /** The card page as the card screen loads it: the user types the card, the page ends at ok://PAN;DATE. */
    private Intent addCard(RegisterScreen register) throws Exception {
        register.findViewById(R.id.add_payment).performClick();
        Intent open = shadowOf(register).getNextStartedActivityForResult().intent;
        CreditCardScreen card = Robolectric.buildActivity(CreditCardScreen.class, open).setup().get();
        WebView web = card.findViewById(R.id.webview);
        ShadowWebView shadow = shadowOf(web);

        HttpURLConnection post = (HttpURLConnection) new URL(shadow.getLastLoadedUrl()).openConnection();
        post.setInstanceFollowRedirects(false);
        post.setDoOutput(true);
        post.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
        post.getOutputStream().write("pan=4111111111111111&date=12%2F30".getBytes(StandardCharsets.UTF_8));
        String next = post.getHeaderField("Location");
        post.disconnect();
        // Passing that address to the web view client is what makes the card screen finish with
        // the card as its result.
        shadow.getWebViewClient().shouldOverrideUrlLoading(web, next);

        assertTrue(card.isFinishing());
        return shadowOf(card).getResultIntent();
    }

    @Test
    public void completesTheResidentsSignUpWithCarPhotoAndCardThenOpensHome() throws Exception {
        ManagerSession session = loggedInPlatformUser();
        RegisterScreen register = Robolectric.buildActivity(RegisterScreen.class).setup().get();
        View root = register.getWindow().getDecorView();

        Intent car = addCar(register);
        shadowOf(register).receiveResult(new Intent(register, RegisterCarScreen.class), Activity.RESULT_OK, car);
        // The car_alias string formats the alias into the label, so this confirms that the
        // register screen took in the car result.
        assertTrue(shows(root, register.getString(R.string.car_alias, "Family car")));

        Intent card = addCard(register);
        shadowOf(register).receiveResult(new Intent(register, CreditCardScreen.class), Activity.RESULT_OK, card);
        // Only the last four digits survive, masked with asterisks, both on screen and on the
        // server; 4111111111111111 becomes ************1111.
        assertTrue(shows(root, register.getString(R.string.info_current_payment, "************1111", "12/30")));
        assertEquals("************1111", server.state().card(EMAIL).pan);

        // Draining the started-activity queue leaves only the activities that register itself
        // launches to be found next.
        while (shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity() != null) {
            // forget the screens started so far (the gallery chooser has no component)
        }
        register.findViewById(R.id.button_register).performClick();
        Intent home = waitForStarted(HomeScreen.class);
        // The default passed here is true, so the assertion fails unless refreshCar was put as
        // false.
        assertFalse(home.getBooleanExtra("refreshCar", true));
        // The plate typed as 9999xyz is stored upper-cased. The image url, with {base} removed and
        // lower-cased, must be a key in the server's uploaded images.
        State.Vehicle vehicle = server.state().vehicle(EMAIL, "9999XYZ");
        assertNotNull(vehicle);
        assertEquals("Family car", vehicle.alias);
        assertNotNull(server.state().images.get(vehicle.imageUrl.replace("{base}", "").toLowerCase()));
        // Registering stores a mobile token mapped to this user and caches exactly one vehicle
        // locally.
        assertEquals(server.state().user(EMAIL), server.state().mobileTokens.get(session.mobile()));
        assertEquals(1, Paper.book("Vehicle").getAllKeys().size());
    }

    @Test
    public void asksForACarAndForBothCarFields() throws Exception {
        ManagerSession session = loggedInPlatformUser();
        RegisterScreen register = Robolectric.buildActivity(RegisterScreen.class).setup().get();
        register.findViewById(R.id.button_register).performClick();
        waitUntil(() -> shows(register.getWindow().getDecorView(), register.getString(R.string.error_no_car_added)));

        // A car screen opened alone with only an alias shows the empty-fields error and stays
        // open.
        RegisterCarScreen car = Robolectric.buildActivity(RegisterCarScreen.class).setup().get();
        ((EditText) car.findViewById(R.id.input_car_alias)).setText("Family car");
        car.findViewById(R.id.button_accept).performClick();
        waitUntil(() -> shows(car.getWindow().getDecorView(), car.getString(R.string.error_empty_fields)));
        assertFalse(car.isFinishing());
        // Neither refusal reached the server: there is no mobile token and no resident record.
        assertNull(session.mobile());
        assertNull(server.state().user(EMAIL).resident);
    }
}

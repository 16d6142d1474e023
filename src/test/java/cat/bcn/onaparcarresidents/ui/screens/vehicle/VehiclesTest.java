/*
 * Covers the vehicle screens for the resident account, which the server starts with two vehicles,
 * Furgoneta and Cotxe: detail, add, edit, delete and the refusals. Each test signs in and opens
 * home. It then walks from screen to screen by waiting for the intent a tap started and building
 * the next activity from it. `openDetail` and `openEdit` keep those intents in `detailIntent` and
 * `editIntent` so a test can later hand a child's result back to its parent. Server state is read
 * and changed while holding the lock on `server.state()`.
 */
package cat.bcn.onaparcarresidents.ui.screens.vehicle;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.DialogFragment;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.yalantis.ucrop.UCrop;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

import java.awt.image.BufferedImage;
import java.io.File;
import java.io.IOException;

import javax.imageio.ImageIO;

import cat.bcn.onaparcarresidents.AppTest;
import cat.bcn.onaparcarresidents.R;
import cat.bcn.onaparcarresidents.ui.screens.home.HomeScreen;
import cat.bcn.onaparcarresidents.ui.screens.home.vehicle.car.CarFragment;
import cat.bcn.onaparcarresidents.ui.screens.vehicle.add.AddCarScreen;
import cat.bcn.onaparcarresidents.ui.screens.vehicle.edit.EditCarScreen;
import stubserver.State;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Native graphics, so picked and cropped photos decode and encode as on a device. */
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class VehiclesTest extends AppTest {

    private final Context context = RuntimeEnvironment.getApplication();
    /** The intents that opened the last detail and edit screens, to hand their results back. */
    private Intent detailIntent, editIntent;

    @Test
    public void detailShowsPhotoTicketZoneAndLastAddress() {
        signIn("resident@example.com", "secret1");
        HomeScreen home = openHome();

        DetailCarScreen withTicket = openDetail(home, "Furgoneta");
        View root = withTicket.getWindow().getDecorView();
        // The detail fills in asynchronously, so the plate and the ticket icon are awaited.
        // Furgoneta carries a ticket, while Cotxe has none and shows its last parked address.
        waitUntil(() -> shows(root, "5678DEF") && withTicket.findViewById(R.id.icon_state_ticket) != null);
        // The template formatted with an empty value gives the fixed prefix that the expiration
        // label must begin with.
        assertTrue(((TextView) withTicket.findViewById(R.id.label_expiration_date)).getText().toString()
                .startsWith(withTicket.getString(R.string.expiration_date_single_line, "")));
        waitUntil(() -> text(withTicket, R.id.label_zone).contains("Zona 2"));

        DetailCarScreen parked = openDetail(home, "Cotxe");
        waitUntil(() -> shows(parked.getWindow().getDecorView(), "1234ABC") && parked.findViewById(R.id.label_no_payment) != null);
        waitUntil(() -> text(parked, R.id.label_zone).contains("Zona 1"));
        waitUntil(() -> "Carrer Major, 1".equals(text(parked, R.id.label_last_address)));
        // The car image counts as loaded once it is a bitmap 48 pixels wide rather than a
        // placeholder.
        waitUntil(() -> servedImage(((ImageView) parked.findViewById(R.id.image_car)).getDrawable()));
    }

    @Test
    public void addsAVehicleWithACroppedPhotoAndTheListRefreshes() throws IOException {
        signIn("resident@example.com", "secret1");
        HomeScreen home = openHome();
        waitUntil(() -> shows(home.getWindow().getDecorView(), "Furgoneta"));
        // The drawer's add entry starts AddCarScreen, and the same intent is later handed back to
        // home with RESULT_OK.
        home.findViewById(R.id.drawer_add_vehicle).performClick();
        Intent started = waitForStarted(AddCarScreen.class);
        AddCarScreen add = Robolectric.buildActivity(AddCarScreen.class, started).setup().get();

        type(add, R.id.input_car_alias, "Moto");
        type(add, R.id.input_car_plate, "9999xyz");
        pickAndCropPhoto(add);
        add.findViewById(R.id.button_accept).performClick();

        waitUntil(add::isFinishing);
        assertEquals(Activity.RESULT_OK, shadowOf(add).getResultCode());
        State.Vehicle added = vehicle("Moto");
        // The plate typed in lower case is stored upper-cased.
        assertEquals("9999XYZ", added.plate);
        assertNotNull(added.imageUrl);
        synchronized (server.state()) {
            // Image keys are matched as lower-case suffixes of the vehicle's image url.
            assertTrue(server.state().images.keySet().stream().anyMatch(k -> added.imageUrl.toLowerCase().endsWith(k)));
        }

        // RESULT_OK makes home reload its list, which now has three rows. Scrolling to position 2
        // brings Moto into view.
        shadowOf(home).receiveResult(started, Activity.RESULT_OK, null);
        waitUntil(() -> list(home) != null && list(home).getAdapter().getItemCount() == 3);
        list(home).scrollToPosition(2);
        waitUntil(() -> shows(home.getWindow().getDecorView(), "Moto"));
    }

    @Test
    public void editsAliasPhotoAndFavourite() throws IOException {
        signIn("resident@example.com", "secret1");
        HomeScreen home = openHome();
        DetailCarScreen detail = openDetail(home, "Furgoneta");
        EditCarScreen edit = openEdit(detail);
        assertEquals("Furgoneta", text(edit, R.id.input_car_alias));

        type(edit, R.id.input_car_alias, "Furgo");
        // Toggling favourite on Furgoneta moves the preferred flag, so afterwards the edited
        // vehicle is preferred and Cotxe is not.
        edit.findViewById(R.id.toggle_car_favorite).performClick();
        pickAndCropPhoto(edit);
        edit.findViewById(R.id.button_save).performClick();

        waitUntil(edit::isFinishing);
        assertEquals(EditCarScreen.Code.UPDATED, shadowOf(edit).getResultCode());
        State.Vehicle edited = vehicle("Furgo");
        assertTrue(edited.preferred);
        assertFalse(vehicle("Cotxe").preferred);
        assertTrue(edited.imageUrl.contains("/images/vehicles/"));

        // UPDATED handed to the detail makes it show the new alias.
        shadowOf(detail).receiveResult(editIntent, EditCarScreen.Code.UPDATED, null);
        waitUntil(() -> shows(detail.getWindow().getDecorView(), "Furgo"));
    }

    @Test
    public void deletesAVehicleAfterConfirmingAndHomeOpensTheOneLeft() {
        signIn("resident@example.com", "secret1");
        HomeScreen home = openHome();
        DetailCarScreen detail = openDetail(home, "Furgoneta");
        EditCarScreen edit = openEdit(detail);

        edit.findViewById(R.id.button_delete).performClick();
        // Deleting first asks for confirmation in the dialog tagged dialog_options, and `confirm`
        // taps its positive button.
        confirm(edit, "dialog_options");

        waitUntil(edit::isFinishing);
        assertEquals(edit.getString(R.string.message_vehicle_deleted), ShadowToast.getTextOfLatestToast());
        assertEquals(1, vehicleCount());

        // REMOVED makes the detail finish with result -2. Passing -2 to home swaps its body to a
        // CarFragment that shows the vehicle left, Cotxe with plate 1234ABC.
        shadowOf(detail).receiveResult(editIntent, EditCarScreen.Code.REMOVED, null);
        assertTrue(detail.isFinishing());
        assertEquals(-2, shadowOf(detail).getResultCode());
        shadowOf(home).receiveResult(detailIntent, -2, null);
        waitUntil(() -> home.getSupportFragmentManager().findFragmentById(R.id.body) instanceof CarFragment
                && shows(home.getWindow().getDecorView(), "1234ABC"));
    }

    @Test
    public void refusesAnEmptyAliasAndDeletingTheLastVehicle() {
        signIn("resident@example.com", "secret1");
        // AddCarScreen opened directly, with a plate but no alias, is refused locally and stays
        // open.
        AddCarScreen add = Robolectric.buildActivity(AddCarScreen.class).setup().get();
        type(add, R.id.input_car_plate, "1111AAA");
        add.findViewById(R.id.button_accept).performClick();
        waitUntil(() -> shows(add.getWindow().getDecorView(), add.getString(R.string.error_empty_fields)));
        assertFalse(add.isFinishing());

        HomeScreen home = openHome();
        DetailCarScreen detail = openDetail(home, "Cotxe");
        // Removing Furgoneta on the server leaves Cotxe alone, so the delete that follows is
        // refused with the last-vehicle error and the count stays at 1.
        synchronized (server.state()) {
            server.state().users.get("resident@example.com").resident.vehicles.removeIf(v -> v.alias.equals("Furgoneta"));
        }
        EditCarScreen edit = openEdit(detail);
        edit.findViewById(R.id.button_delete).performClick();
        confirm(edit, "dialog_options");

        waitUntil(() -> shows(edit.getWindow().getDecorView(), edit.getString(R.string.error_delete_last_vehicle)));
        assertFalse(edit.isFinishing());
        assertEquals(1, vehicleCount());
    }

    // --- helpers ---

    /** Taps the car's row in the home list and opens the detail screen it starts. */
    private DetailCarScreen openDetail(HomeScreen home, String alias) {
        View root = home.getWindow().getDecorView();
        waitUntil(() -> shows(root, alias));
        ((View) find(root, alias).getParent()).performClick();
        detailIntent = waitForStarted(DetailCarScreen.class);
        return Robolectric.buildActivity(DetailCarScreen.class, detailIntent).setup().get();
    }

    private EditCarScreen openEdit(DetailCarScreen detail) {
        // Waits for the plate to load so that the edit screen opens with the vehicle's data in
        // place.
        waitUntil(() -> ((TextView) detail.findViewById(R.id.label_car_plate)).length() > 0);
        detail.findViewById(R.id.button_edit).performClick();
        editIntent = waitForStarted(EditCarScreen.class);
        EditCarScreen edit = Robolectric.buildActivity(EditCarScreen.class, editIntent).setup().get();
        // The edit screen fills its alias from the vehicle, so tests wait for that before typing
        // over it.
        waitUntil(() -> text(edit, R.id.input_car_alias).length() > 0);
        return edit;
    }

    private static void confirm(FragmentActivity screen, String tag) {
        waitUntil(() -> screen.getSupportFragmentManager().findFragmentByTag(tag) != null);
        DialogFragment dialog = (DialogFragment) screen.getSupportFragmentManager().findFragmentByTag(tag);
        dialog.getDialog().findViewById(R.id.button_option_positive).performClick();
        waitUntil(() -> true);
    }

    /**
     * Chooses the gallery in the photo dialog, hands back a picked image, and plays the crop
     * activity's part: it writes the 16:9 crop to the output UCrop asked for.
     */
    private void pickAndCropPhoto(FragmentActivity screen) throws IOException {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE);
        screen.findViewById(R.id.button_image).performClick();
        waitUntil(() -> screen.getSupportFragmentManager().findFragmentByTag("dialog_photo") != null);
        DialogFragment chooser = (DialogFragment) screen.getSupportFragmentManager().findFragmentByTag("dialog_photo");
        ListView options = chooser.getDialog().findViewById(R.id.list);
        // Row 1 must be the second take_photo entry, the gallery, before it is clicked; a null
        // view is enough for the click.
        assertEquals(screen.getResources().getStringArray(R.array.take_photo)[1], options.getAdapter().getItem(1));
        options.performItemClick(null, 1, 1);
        waitUntil(() -> true);

        ShadowActivity shadow = shadowOf(screen);
        ShadowActivity.IntentForResult gallery = shadow.getNextStartedActivityForResult();
        // The gallery is started as a chooser wrapping ACTION_GET_CONTENT, so the action is read
        // from the wrapped EXTRA_INTENT.
        assertEquals(Intent.ACTION_GET_CONTENT, ((Intent) gallery.intent.getParcelableExtra(Intent.EXTRA_INTENT)).getAction());
        // A 320x240 picked image, returned as a file uri.
        File picked = jpeg(new File(screen.getCacheDir(), "picked.jpg"), 320, 240);
        shadow.receiveResult(gallery.intent, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(picked)));

        ShadowActivity.IntentForResult crop = shadow.getNextStartedActivityForResult();
        assertEquals(UCrop.REQUEST_CROP, crop.requestCode);
        Uri output = crop.intent.getParcelableExtra(UCrop.EXTRA_OUTPUT_URI);
        // The 320x180 crop output is written to the path the screen chose, and the uri is then
        // echoed in the result.
        jpeg(new File(output.getPath()), 320, 180);
        shadow.receiveResult(crop.intent, Activity.RESULT_OK, new Intent().putExtra(UCrop.EXTRA_OUTPUT_URI, output));
        // The placeholder is hidden once the cropped photo is shown.
        assertEquals(View.GONE, screen.findViewById(R.id.placeholder_image).getVisibility());
    }

    /**
     * Writes a JPEG of the given size with its top-left quarter filled, so the image is not a
     * single flat colour.
     */
    private static File jpeg(File file, int width, int height) throws IOException {
        BufferedImage image = new BufferedImage(width, height, BufferedImage.TYPE_INT_RGB);
        image.getGraphics().fillRect(0, 0, width / 2, height / 2);
        ImageIO.write(image, "jpg", file);
        return file;
    }

    private static RecyclerView list(HomeScreen home) {
        return home.findViewById(R.id.list);
    }

    private static void type(Activity screen, int id, String text) {
        ((EditText) screen.findViewById(id)).setText(text);
    }

    private static String text(Activity screen, int id) {
        return ((TextView) screen.findViewById(id)).getText().toString();
    }

    /** The stand-in server draws its static images at 48x48; the placeholders are 96x54. */
    private static boolean servedImage(Drawable drawable) {
        // Any other drawable type, or a bitmap of another width, counts as not yet served.
        return drawable instanceof BitmapDrawable && ((BitmapDrawable) drawable).getBitmap().getWidth() == 48;
    }

    /**
     * Counts the resident's server-side vehicles while holding the state lock.
     */
    private static int vehicleCount() {
        synchronized (server.state()) {
            return server.state().users.get("resident@example.com").resident.vehicles.size();
        }
    }

    /**
     * Returns the first vehicle with that alias, or fails the test with an AssertionError naming
     * it.
     */
    private static State.Vehicle vehicle(String alias) {
        synchronized (server.state()) {
            for (State.Vehicle v : server.state().users.get("resident@example.com").resident.vehicles) {
                if (alias.equals(v.alias)) {
                    return v;
                }
            }
        }
        throw new AssertionError(alias);
    }
}

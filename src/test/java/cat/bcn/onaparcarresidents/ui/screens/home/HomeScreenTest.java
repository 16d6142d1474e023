/*
 * Exercises the home screen after sign-in: the vehicle list and drawer navigation, switching the
 * favourite vehicle, pinning a linked app as a drawer shortcut, and logging out. Each test checks
 * the visible UI and then the side effects in the server state and in the Paper books the app
 * stores data in. Checks go through waitUntil because server answers and book writes arrive later,
 * and reads of the server state are wrapped in synchronized blocks on the state object.
 */
package cat.bcn.onaparcarresidents.ui.screens.home;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.support.v4.app.Fragment;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowApplication;

import cat.bcn.onaparcarresidents.AppTest;
import cat.bcn.onaparcarresidents.R;
import cat.bcn.onaparcarresidents.core.repository.ManagerSession;
import cat.bcn.onaparcarresidents.data.entities.response.ResponseCar;
import cat.bcn.onaparcarresidents.data.entities.response.ResponseServiceApp;
import cat.bcn.onaparcarresidents.data.repository.ManagerForSession;
import cat.bcn.onaparcarresidents.ui.screens.configuration.ConfigurationScreen;
import cat.bcn.onaparcarresidents.ui.screens.home.complaints.ComplaintsFragment;
import cat.bcn.onaparcarresidents.ui.screens.home.help.HelpFragment;
import cat.bcn.onaparcarresidents.ui.screens.home.links.AppsFragment;
import cat.bcn.onaparcarresidents.ui.screens.home.maps.MapFragment;
import cat.bcn.onaparcarresidents.ui.screens.home.procedures.ProceduresFragment;
import cat.bcn.onaparcarresidents.ui.screens.home.vehicle.cars.CarsFragment;
import cat.bcn.onaparcarresidents.ui.screens.vehicle.add.AddCarScreen;
import cat.bcn.onaparcarresidents.ui.screens.wizard.WizardScreen;
import io.paperdb.Paper;
import stubserver.State;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class HomeScreenTest extends AppTest {

    private final Context context = RuntimeEnvironment.getApplication();

    @Test
    public void showsTheListHeaderAndReachesEverySectionFromTheDrawer() {
        signIn("resident@example.com", "secret1");
        HomeScreen home = openHome();
        View root = home.getWindow().getDecorView();

        // The body must hold the cars list and show the second vehicle's alias before anything
        // else is checked.
        waitUntil(() -> body(home) instanceof CarsFragment && shows(root, "Furgoneta"));
        assertTrue(shows(root, "Cotxe"));
        assertEquals("Anna Example", ((TextView) home.findViewById(R.id.label_name)).getText().toString());
        // The avatar counts as loaded only once servedImage recognises its bitmap.
        waitUntil(() -> servedImage(((ImageView) home.findViewById(R.id.image_avatar)).getDrawable()));

        tap(home, R.id.drawer_map);
        assertTrue(body(home) instanceof MapFragment);
        tap(home, R.id.drawer_procedures);
        assertTrue(body(home) instanceof ProceduresFragment);
        tap(home, R.id.drawer_complaints);
        assertTrue(body(home) instanceof ComplaintsFragment);
        tap(home, R.id.drawer_links);
        assertTrue(body(home) instanceof AppsFragment);
        tap(home, R.id.drawer_help);
        assertTrue(body(home) instanceof HelpFragment);
        // The toolbar title follows the section chosen in the drawer.
        assertEquals(home.getString(R.string.drawer_help), ((TextView) home.findViewById(R.id.toolbar_title)).getText().toString());
        tap(home, R.id.drawer_vehicles);
        waitUntil(() -> body(home) instanceof CarsFragment);

        // Adding a vehicle and the settings start new activities instead of swapping the body
        // fragment.
        tap(home, R.id.drawer_add_vehicle);
        waitForStarted(AddCarScreen.class);
        tap(home, R.id.drawer_settings);
        waitForStarted(ConfigurationScreen.class);
    }

    @Test
    public void marksAFavouriteFromTheList() {
        signIn("resident@example.com", "secret1");
        View root = openHome().getWindow().getDecorView();
        waitUntil(() -> shows(root, "Furgoneta"));
        // At start the car is the favourite and the van is not.
        assertTrue(star(root, "Cotxe").isSelected());
        assertFalse(star(root, "Furgoneta").isSelected());

        // the server answers once the rows have changed, so they show the list's own choice
        synchronized (server.state()) {
            star(root, "Furgoneta").performClick();
            // Only one star may be selected at a time: choosing the van must also clear the car's.
            waitUntil(() -> star(root, "Furgoneta").isSelected() && !star(root, "Cotxe").isSelected());
        }

        // Afterwards the server's records and the Vehicle book must agree, read by id 2 for the
        // van and 1 for the car; the equals form treats a null read as not yet done.
        waitUntil(() -> vehicle("Furgoneta").preferred);
        assertFalse(vehicle("Cotxe").preferred);
        waitUntil(() -> Boolean.TRUE.equals(storedPreferred(2)) && Boolean.FALSE.equals(storedPreferred(1)));
    }

    @Test
    public void chosenShortcutShowsInTheDrawerAndOpens() {
        signIn("resident@example.com", "secret1");
        HomeScreen home = openHome();
        ViewGroup shortcuts = home.findViewById(R.id.box_shortcuts);
        tap(home, R.id.drawer_links);
        View root = home.getWindow().getDecorView();
        waitUntil(() -> shows(root, "Bicicleta Publica"));
        // No shortcut exists before any app is enabled.
        assertEquals(0, shortcuts.getChildCount());

        View row = (View) find(root, "Bicicleta Publica").getParent();
        // Enabling the app must store it under key "3" in the ServiceApp book as selected and add
        // one text view to box_shortcuts.
        row.findViewById(R.id.enable_app).performClick();

        waitUntil(() -> shortcuts.getChildCount() == 1);
        ResponseServiceApp stored = Paper.book("ServiceApp").read("3");
        assertTrue(stored.isSelected());
        assertEquals("Bicicleta Publica", ((TextView) shortcuts.getChildAt(0)).getText().toString());

        shortcuts.getChildAt(0).performClick();
        // The shortcut fires an ACTION_VIEW intent, not a screen class, hence waitForAnyStarted.
        Intent opened = waitForAnyStarted();
        assertEquals(Intent.ACTION_VIEW, opened.getAction());
        assertTrue(opened.getDataString().contains("example.bikes"));
    }

    @Test
    public void logsOutAndClearsTheSession() {
        signIn("resident@example.com", "secret1");
        ManagerSession session = ManagerForSession.get(context);
        // The token is kept before logout so the server can be checked for it afterwards.
        String platformToken = session.platform();
        HomeScreen home = openHome();
        waitUntil(() -> body(home) instanceof CarsFragment);

        tap(home, R.id.drawer_logout);

        waitForStarted(WizardScreen.class);
        synchronized (server.state()) {
            // After logout the server no longer holds the token, both session tokens are null and
            // the Vehicle and Residents books are empty.
            assertFalse(server.state().platformTokens.containsKey(platformToken));
        }
        assertNull(session.platform());
        assertNull(session.mobile());
        assertTrue(Paper.book("Vehicle").getAllKeys().isEmpty());
        assertTrue(Paper.book("Residents").getAllKeys().isEmpty());
    }

    private static Fragment body(HomeScreen home) {
        return home.getSupportFragmentManager().findFragmentById(R.id.body);
    }

    private static void tap(HomeScreen home, int id) {
        home.findViewById(id).performClick();
        // The condition is already true, so this returns at waitUntil's first check; it is called
        // only for what waitUntil does before that check.
        waitUntil(() -> true);
    }

    private static Intent waitForAnyStarted() {
        ShadowApplication app = shadowOf(RuntimeEnvironment.getApplication());
        // peek leaves the intent queued; getNextStartedActivity then removes it so a later wait
        // does not see it again.
        waitUntil(() -> app.peekNextStartedActivity() != null);
        return app.getNextStartedActivity();
    }

    /** The stand-in server draws its static images at 48x48; the placeholder is 96x54. */
    private static boolean servedImage(Drawable drawable) {
        // Any drawable that is not a BitmapDrawable counts as not yet loaded.
        return drawable instanceof BitmapDrawable && ((BitmapDrawable) drawable).getBitmap().getWidth() == 48;
    }

    private static View star(View root, String alias) {
        // The star is looked up inside the row holding the alias text, so aliases must be unique
        // in the list.
        return ((View) find(root, alias).getParent()).findViewById(R.id.icon_favorite);
    }

    private static State.Vehicle vehicle(String alias) {
        synchronized (server.state()) {
            // Searches the server's copy under its lock; an alias not found fails the test with
            // the alias as the message.
            for (State.Vehicle v : server.state().users.get("resident@example.com").resident.vehicles) {
                if (alias.equals(v.alias)) {
                    return v;
                }
            }
        }
        throw new AssertionError(alias);
    }

    /** Null while the app rewrites the book (it is destroyed, then written) on its own thread. */
    private static Boolean storedPreferred(int id) {
        ResponseCar car = Paper.book("Vehicle").read(String.valueOf(id));
        // A null read is returned as null instead of being unboxed, so callers compare with
        // Boolean.TRUE or Boolean.FALSE.
        return car == null ? null : car.getPreferred();
    }
}

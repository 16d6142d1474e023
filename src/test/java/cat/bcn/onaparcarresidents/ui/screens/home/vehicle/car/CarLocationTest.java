/*
 * Tests the car detail screen's location jobs: remembering the parked position, navigating to the
 * car, drawing and centring on its zone, and the dialog shown when no position can be taken.
 * openCar signs in the resident, sets the fine location permission and builds DetailCarScreen for
 * vehicle 1. It returns once the stored address shows, so each test starts from a loaded screen.
 * Tests then click CarFragment's views, find its dialogs by tag among its child fragments, and
 * deliver connection and fixes through its private location controller.
 */
package cat.bcn.onaparcarresidents.ui.screens.home.vehicle.car;

import android.Manifest;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.location.Location;
import android.location.LocationManager;
import android.provider.Settings;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.Fragment;
import android.view.View;
import android.widget.TextView;

import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.LatLngBounds;
import com.google.android.gms.maps.model.PolygonOptions;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

import cat.bcn.onaparcarresidents.AppTest;
import cat.bcn.onaparcarresidents.R;
import cat.bcn.onaparcarresidents.ui.commons.ControllerForLocation;
import cat.bcn.onaparcarresidents.ui.commons.FakeMapsServices;
import cat.bcn.onaparcarresidents.ui.screens.vehicle.DetailCarScreen;
import stubserver.State;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The car screen's map, position and navigation jobs. Play services' maps module is replaced by
 * FakeMapsServices; its location client is played by calling ControllerForLocation's callbacks.
 */
public class CarLocationTest extends AppTest {

    /**
     * The address the stub server holds for vehicle 1; openCar waits for this text before a test
     * goes on.
     */
    private static final String PARKED_ADDRESS = "Carrer Major, 1";

    private final Application context = RuntimeEnvironment.getApplication();
    private FakeMapsServices maps;
    /**
     * openCar sets both; fragment is the last CarFragment among the screen's added fragments.
     */
    private DetailCarScreen screen;
    private CarFragment fragment;

    @Before
    public void mapsServices() throws Exception {
        maps = FakeMapsServices.install(context);
    }

    @After
    public void noMapsServices() throws Exception {
        FakeMapsServices.uninstall();
    }

    @Test
    public void remembersWhereIParkedAfterConfirmingTheAddress() throws Exception {
        openCar(true);
        location().onConnected(null);
        // This is the same point the navigation test expects in its intent; its marker appears
        // once the location client is connected.
        waitUntil(() -> maps.hasMarkerAt(41.3872, 2.1698));

        // A new fix at another point; the remember button then offers it, and the dialog must name
        // Placa Nova, 3 for it.
        location().onLocationChanged(fix(41.3856, 2.1749));
        fragment.getView().findViewById(R.id.button_remember_position).performClick();
        waitUntil(() -> dialog("dialog_options") != null);
        View dialog = dialog("dialog_options").getDialog().getWindow().getDecorView();
        assertTrue(shows(dialog, context.getString(R.string.dialog_position, "Placa Nova, 3")));
        dialog.findViewById(R.id.button_option_positive).performClick();

        // After confirming, the label changes, the server's record for the vehicle holds the new
        // coordinates to within 1e-9, and a marker moves there.
        waitUntil(() -> label(R.id.label_last_address).equals("Placa Nova, 3"));
        State.Vehicle car = server.state().user("resident@example.com").resident.vehicles.get(0);
        assertEquals(41.3856, car.latitude, 1e-9);
        assertEquals(2.1749, car.longitude, 1e-9);
        waitUntil(() -> maps.hasMarkerAt(41.3856, 2.1749));
    }

    @Test
    public void navigatesToMyCarWithGoogleMapsAfterConfirmingToLeave() {
        // Registering a resolver for this exact intent lets the maps package handle it; the query
        // gives the car's coordinates with six decimals, so 41.3872 becomes 41.387200.
        Intent navigation = new Intent(Intent.ACTION_VIEW, android.net.Uri.parse("google.navigation:q=41.387200,2.169800"))
                .setPackage("com.google.android.apps.maps");
        ResolveInfo maps = new ResolveInfo();
        maps.activityInfo = new ActivityInfo();
        maps.activityInfo.packageName = "com.google.android.apps.maps";
        maps.activityInfo.name = "Navigation";
        shadowOf(context.getPackageManager()).addResolveInfoForIntent(navigation, maps);
        openCar(true);

        // the box shows, with the car's address, once that is known
        View box = fragment.getView().findViewById(R.id.open_direction);
        waitUntil(() -> box.isShown());
        box.performClick();
        waitUntil(() -> dialog("dialog_options") != null);
        View dialog = dialog("dialog_options").getDialog().getWindow().getDecorView();
        assertTrue(shows(dialog, context.getString(R.string.message_leave_app)));
        dialog.findViewById(R.id.button_option_positive).performClick();

        // The intent is read from the screen's own shadow, and it must name the maps package
        // explicitly.
        Intent started = shadowOf(screen).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, started.getAction());
        assertEquals("google.navigation:q=41.387200,2.169800", started.getDataString());
        assertEquals("com.google.android.apps.maps", started.getPackage());
    }

    @Test
    public void showsTheMapLegendAndCentresOnTheCarsZone() throws Exception {
        openCar(true);
        location().onConnected(null);
        // The zone keyed 1 in the stub state; the car screen draws just this one outline, where
        // the map section draws three.
        State.Zone zone = server.state().zones.get(1);
        List<LatLng> outline = new ArrayList<>();
        for (double[] point : zone.polygon) {
            outline.add(new LatLng(point[0], point[1]));
        }
        waitUntil(() -> maps.polygons.size() == 1);
        PolygonOptions drawn = maps.polygons.get(0);
        assertEquals(outline, drawn.getPoints());
        assertEquals(android.graphics.Color.parseColor(zone.color), drawn.getStrokeColor());
        assertEquals(context.getString(R.string.zone, zone.code), label(R.id.label_zone));

        fragment.getView().findViewById(R.id.button_map_info).performClick();
        waitUntil(() -> dialog("dialog_fragment_info") != null);
        View legend = dialog("dialog_fragment_info").getDialog().getWindow().getDecorView();
        assertTrue(shows(legend, context.getString(R.string.map_information)));
        legend.findViewById(R.id.button_dialog).performClick();
        waitUntil(() -> dialog("dialog_fragment_info") == null);

        // Clearing the recorded camera calls makes index 0 the move caused by the button; each
        // entry holds the call's name, then its argument.
        maps.camera.clear();
        fragment.getView().findViewById(R.id.button_center_zone).performClick();
        Object[] move = maps.camera.get(0);
        assertEquals("newLatLngBounds", move[0]);
        LatLngBounds bounds = (LatLngBounds) move[1];
        assertEquals(new LatLng(41.3840, 2.1600), bounds.southwest);
        assertEquals(new LatLng(41.3900, 2.1700), bounds.northeast);
    }

    @Test
    public void explainsWhyThePositionCannotBeRememberedAndOffersTheFix() {
        // Location off: the dialog's button opens the location settings.
        LocationManager manager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
        shadowOf(manager).setProviderEnabled(LocationManager.GPS_PROVIDER, false);
        // openCar(false) denies the permission up front, so the second stage finds location on but
        // still not permitted.
        openCar(false);
        ShadowActivity activity = shadowOf(screen);
        tapOkOn(context.getString(R.string.error_location_not_enabled));
        assertEquals(Settings.ACTION_LOCATION_SOURCE_SETTINGS, activity.getNextStartedActivity().getAction());

        // Location on but not permitted: the button asks for the permission.
        shadowOf(manager).setProviderEnabled(LocationManager.GPS_PROVIDER, true);
        // Permission is still denied here, and the same not-enabled message is expected.
        tapOkOn(context.getString(R.string.error_location_not_enabled));
        assertEquals(Manifest.permission.ACCESS_FINE_LOCATION, activity.getLastRequestedPermission().requestedPermissions[0]);
        // Drains the started-activity queue so that the assertNull below only sees what the last
        // tap starts.
        activity.getNextStartedActivity();

        // Permitted but no fix yet: the button only closes the dialog.
        shadowOf(context).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
        // Kept so the identity check below shows that the last tap made no new permission request.
        Object lastRequest = activity.getLastRequestedPermission();
        tapOkOn(context.getString(R.string.error_location_unavailable));
        assertNull(activity.getNextStartedActivity());
        assertSame(lastRequest, activity.getLastRequestedPermission());
    }

    /**
     * The permission is set before the screen is built, so the screen sees it from the start.
     * Vehicle 1 is passed as the "id" extra, and the method returns only when the stored address
     * label shows.
     */
    private void openCar(boolean permitted) {
        signIn("resident@example.com", "secret1");
        if (permitted) {
            shadowOf(context).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
        } else {
            shadowOf(context).denyPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
        }
        Intent intent = new Intent(context, DetailCarScreen.class).putExtra("id", 1);
        screen = Robolectric.buildActivity(DetailCarScreen.class, intent).setup().get();
        for (Fragment added : screen.getSupportFragmentManager().getFragments()) {
            if (added instanceof CarFragment) {
                fragment = (CarFragment) added;
            }
        }
        waitUntil(() -> label(R.id.label_last_address).equals(PARKED_ADDRESS));
    }

    /**
     * Taps remember position, expects the info dialog tagged "dialog" to carry message, presses
     * its button, and waits until the dialog is gone so that the next stage starts with none open.
     */
    private void tapOkOn(String message) {
        fragment.getView().findViewById(R.id.button_remember_position).performClick();
        waitUntil(() -> dialog("dialog") != null);
        View dialog = dialog("dialog").getDialog().getWindow().getDecorView();
        assertTrue(shows(dialog, message));
        dialog.findViewById(R.id.button_dialog).performClick();
        waitUntil(() -> dialog("dialog") == null);
    }

    /**
     * Reads the private controllerForLocation by name; tests call its onConnected and
     * onLocationChanged in place of the fused location client.
     */
    private ControllerForLocation location() throws Exception {
        Field field = CarFragment.class.getDeclaredField("controllerForLocation");
        field.setAccessible(true);
        return (ControllerForLocation) field.get(fragment);
    }

    /**
     * Dialogs are child fragments of CarFragment; the result is null when none with this tag is
     * attached.
     */
    private DialogFragment dialog(String tag) {
        return (DialogFragment) fragment.getChildFragmentManager().findFragmentByTag(tag);
    }

    private String label(int id) {
        return ((TextView) fragment.getView().findViewById(id)).getText().toString();
    }

    /**
     * A Location from the "fused" provider that carries only latitude and longitude.
     */
    private static Location fix(double latitude, double longitude) {
        Location location = new Location("fused");
        location.setLatitude(latitude);
        location.setLongitude(longitude);
        return location;
    }
}

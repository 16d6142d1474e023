/*
 * Checks that the map section draws each zone served by the stub server, and places a pin for the
 * parked vehicle and at each zone centre. FakeMapsServices is installed before each test and
 * removed after it, so the fragment's map calls land in maps.polygons and maps.markers. The test
 * matches each server zone to a recorded polygon by its exact point list, then checks its colours
 * and pins.
 */
package cat.bcn.onaparcarresidents.ui.screens.home.maps;

import android.Manifest;
import android.app.Application;
import android.graphics.Color;

import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.PolygonOptions;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

import cat.bcn.onaparcarresidents.AppTest;
import cat.bcn.onaparcarresidents.R;
import cat.bcn.onaparcarresidents.ui.commons.ControllerForLocation;
import cat.bcn.onaparcarresidents.ui.commons.FakeMapsServices;
import stubserver.State;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class MapFragmentTest extends AppTest {

    private final Application context = RuntimeEnvironment.getApplication();
    private FakeMapsServices maps;

    @Before
    public void mapsServices() throws Exception {
        maps = FakeMapsServices.install(context);
    }

    @After
    public void noMapsServices() throws Exception {
        FakeMapsServices.uninstall();
    }

    @Test
    public void drawsEveryZoneInItsColourAndAPinForEachParkedVehicle() throws Exception {
        shadowOf(context).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
        MapFragment map = openSection(R.id.drawer_map, MapFragment.class);
        // Play services reports the location client connected; the fragment then builds the map.
        field(map, ControllerForLocation.class).onConnected(null);

        // The pin waits for the vehicle's photo; Picasso delivers it after a short delay.
        waitUntil(() -> maps.polygons.size() == 3 && maps.markers.size() == 4);
        List<State.Zone> zones = new ArrayList<>(server.state().zones.values());
        for (State.Zone zone : zones) {
            PolygonOptions drawn = polygonWith(points(zone));
            int colour = Color.parseColor(zone.color);
            assertEquals(colour, drawn.getStrokeColor());
            // The fill is the zone colour at alpha 102 of 255; for "#FF0000" that is argb(102,
            // 255, 0, 0), while the stroke keeps the parsed opaque colour.
            assertEquals(Color.argb(102, Color.red(colour), Color.green(colour), Color.blue(colour)), drawn.getFillColor());
        }
        // The four markers awaited above are one for this vehicle plus one at each of the three
        // zone centres.
        State.Vehicle parked = server.state().user("resident@example.com").resident.vehicles.get(0);
        assertTrue(maps.hasMarkerAt(parked.latitude, parked.longitude));
        for (State.Zone zone : zones) {
            assertTrue(maps.hasMarkerAt(zone.centerLat(), zone.centerLng()));
        }
    }

    /**
     * Returns the value of the first field declared on owner's own class whose type is exactly
     * type; inherited fields and subtypes don't match. It fails the test when there is none.
     */
    @SuppressWarnings("unchecked")
    private static <T> T field(Object owner, Class<T> type) throws Exception {
        for (Field field : owner.getClass().getDeclaredFields()) {
            if (field.getType() == type) {
                field.setAccessible(true);
                return (T) field.get(owner);
            }
        }
        throw new AssertionError("no " + type.getSimpleName() + " in " + owner);
    }

    /**
     * Each polygon entry is read as [latitude, longitude], in order, so the list equals a drawn
     * outline only when its order matches too.
     */
    private static List<LatLng> points(State.Zone zone) {
        List<LatLng> points = new ArrayList<>();
        for (double[] point : zone.polygon) {
            points.add(new LatLng(point[0], point[1]));
        }
        return points;
    }

    /**
     * LatLng lists compare by value and order, so this picks the polygon drawn from exactly these
     * points, or fails the test.
     */
    private PolygonOptions polygonWith(List<LatLng> points) {
        for (PolygonOptions polygon : maps.polygons) {
            if (polygon.getPoints().equals(points)) {
                return polygon;
            }
        }
        throw new AssertionError("no polygon with " + points);
    }
}

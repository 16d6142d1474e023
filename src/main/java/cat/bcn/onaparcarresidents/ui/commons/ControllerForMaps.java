/*
 * Drives a Google Map: it initialises the map asynchronously from a MapView, positions the camera,
 * and draws parking zones, zone labels and car pins. onMapReady stores the map and then calls
 * NotifyMapEvent.mapLoaded, so callers should draw only after that. The private draw methods
 * return quietly while the map is null, but addZone, addCar and centerToBCN use it directly. The
 * set methods keep one current zone, label and car marker, removing the previous one before
 * drawing, while the add methods draw extra shapes the controller does not keep. currentLocation
 * comes from the caller and is used to frame the camera.
 */
package cat.bcn.onaparcarresidents.ui.commons;

import android.content.Context;
import android.location.Location;

import cat.bcn.onaparcarresidents.utils.Logger;
import cat.bcn.onaparcarresidents.utils.UtilsForDimensions;
import cat.bcn.onaparcarresidents.utils.UtilsForMap;

import com.google.android.gms.maps.CameraUpdate;
import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.MapView;
import com.google.android.gms.maps.MapsInitializer;
import com.google.android.gms.maps.OnMapReadyCallback;
import com.google.android.gms.maps.model.Circle;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.LatLngBounds;
import com.google.android.gms.maps.model.Marker;
import com.google.android.gms.maps.model.Polygon;
import com.google.android.gms.maps.model.PolygonOptions;

public class ControllerForMaps implements OnMapReadyCallback, GoogleMap.OnMapLoadedCallback {

    /**
     * Camera animation length in milliseconds, the unit animateCamera expects.
     */
    private static final int DURATION_ANIMATION = 350;
    private final Context context;
    private final NotifyMapEvent callback;

    private GoogleMap map;
    private String carImage;
    private LatLng carPosition;

    private Location currentLocation;

    /**
     * Handle to the current car pin, replaced by each drawCar call.
     */
    private Marker carLocation = null;
    private Marker myLocationMarker = null;
    private Circle myLocationCircle = null;
    /**
     * Current zone polygon and its label, kept so the next setCurrentZone can remove them and
     * centerToZone can frame the polygon.
     */
    private Polygon zone = null;
    private Marker zoneLabel = null;


    public interface NotifyMapEvent {

        void mapLoaded();
    }


    public ControllerForMaps(Context context, NotifyMapEvent callback) {
        this.callback = callback;
        this.context = context;
    }


    public void init(MapView mapView) {
        mapView.getMapAsync(this);
    }


    @Override public void onMapReady(GoogleMap googleMap) {
        MapsInitializer.initialize(context);
        map = googleMap;
        map.setOnMapLoadedCallback(this);
        // Enabling the my-location layer requires location permission to be granted already; the
        // Maps API throws SecurityException otherwise.
        map.setMyLocationEnabled(true);
        map.getUiSettings().setMapToolbarEnabled(false);
        map.getUiSettings().setZoomControlsEnabled(false);

        // A location stored before the map was ready frames the camera at zoom 15; without one,
        // the camera falls back to centerToBCN at zoom 12.
        if (currentLocation != null) {
            CameraUpdate cameraUpdate = CameraUpdateFactory
                    .newLatLngZoom(new LatLng(currentLocation.getLatitude(), currentLocation.getLongitude()),
                            15);
            map.moveCamera(cameraUpdate);
        } else {
            centerToBCN();
        }

        // mapLoaded fires as soon as the map object is ready, not from onMapLoaded (tiles
        // rendered), which only logs.
        if (callback != null) {
            callback.mapLoaded();
        }
    }


    @Override public void onMapLoaded() {
        Logger.print("LOADED");
    }


    public boolean hasBeenSetup() {
        // True once onMapReady has run; the draw and camera methods depend on this.
        return map != null;
    }


    public void setCurrentLocation(Location location) {
        currentLocation = location;
    }


    /**
     * Replaces the current zone polygon and its label, which uses the stroke colour; nothing is
     * drawn before the map is ready.
     */
    public void setCurrentZone(Iterable<LatLng> zone, LatLng labelCenter, int background, int stroke, String labelZone) {
        drawZone(zone, background, stroke);
        drawZoneCenter(labelCenter, stroke, labelZone);
    }


    /**
     * Requires the map to be ready. The shapes are not stored, so setCurrentZone and centerToZone
     * ignore them.
     */
    public void addZone(Iterable<LatLng> zone, LatLng labelCenter, int background, int stroke, String labelZone) {
        map.addPolygon(
                new PolygonOptions().addAll(zone)
                                    .strokeWidth(UtilsForDimensions.convertToPx(2))
                                    .strokeColor(stroke)
                                    .fillColor(background));
        map.addMarker(UtilsForMap.createLabel(context, labelCenter, labelZone, stroke));
    }


    public void setCurrentCar(LatLng position, String description) {
        drawCar(position, description);
    }


    public void addCar(LatLng position, String description) {
        // createPin delivers the marker options through a callback, and the marker is added there.
        UtilsForMap.createPin(context, position, description, marker -> map.addMarker(marker));
    }


    public void centerToBCN() {
        LatLng bcn = new LatLng(41.394392, 2.156495);
        CameraUpdate cameraUpdate = CameraUpdateFactory.newLatLngZoom(bcn, 12);
        map.moveCamera(cameraUpdate);
    }


    /**
     * Frames the current zone polygon with UtilsForDimensions.convertToPx(16) of padding; does
     * nothing if no zone has been set.
     */
    public void centerToZone() {
        if (zone == null) {
            return;
        }
        LatLngBounds.Builder builder = new LatLngBounds.Builder();
        for (LatLng point : zone.getPoints()) {
            builder.include(point);
        }
        CameraUpdate cameraUpdate =
                CameraUpdateFactory.newLatLngBounds(builder.build(), (int) UtilsForDimensions.convertToPx(16));
        map.animateCamera(cameraUpdate, DURATION_ANIMATION, null);
    }


    public Location getCurrentPosition() {
        return currentLocation;
    }


    private void drawZone(Iterable<LatLng> zone, int background, int stroke) {
        if (map == null) {
            return;
        }
        if (this.zone != null) {
            // Removing the old polygon first keeps exactly one tracked zone on the map.
            this.zone.remove();
        }
        this.zone = map.addPolygon(
                new PolygonOptions().addAll(zone)
                                    .strokeWidth(UtilsForDimensions.convertToPx(2))
                                    .strokeColor(stroke)
                                    .fillColor(background));

        if (currentLocation != null) {
            LatLng currentPoin = new LatLng(currentLocation.getLatitude(), currentLocation.getLongitude());

            // Fit both the zone and the user's position on screen
            LatLngBounds.Builder builder = new LatLngBounds.Builder();
            for (LatLng point : this.zone.getPoints()) {
                builder.include(point);
            }
            builder.include(currentPoin);

            final int width = context.getResources().getDisplayMetrics().widthPixels;
            final int height = context.getResources().getDisplayMetrics().heightPixels;
            // Padding is 15% of the shorter screen side, e.g. 1080x1920 gives min 1080 and padding
            // 162 px.
            final int padding = (int) (Math.min(width, height) * 0.15);

            // Passing explicit width and height lets newLatLngBounds work even before the map view
            // has been laid out.
            CameraUpdate cu = CameraUpdateFactory.newLatLngBounds(builder.build(), width, height, padding);
            map.animateCamera(cu, DURATION_ANIMATION, null);
        }
    }


    private void drawZoneCenter(LatLng labelCenter, int color, String description) {
        if (map == null) {
            return;
        }
        if (zoneLabel != null) {
            // Removes the previous label so only one tracked zone label is shown.
            zoneLabel.remove();
        }
        zoneLabel = map.addMarker(UtilsForMap.createLabel(context, labelCenter, description, color));
    }


    private void drawCar(LatLng position, String description) {
        if (map == null) {
            return;
        }
        UtilsForMap.createPin(context, position, description, marker -> {
            // The old car marker is removed inside the callback, just before the new one is added,
            // so only one tracked car pin exists.
            if (carLocation != null) {
                carLocation.remove();
            }
            carLocation = map.addMarker(marker);
        });
    }


}

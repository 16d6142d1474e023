/*
 * Wraps a Play services GoogleApiClient and the fused location provider, and passes results to a
 * NotifyLocationEvent callback. The expected order is: init builds the client and the request,
 * connect starts the connection, onConnected reports locationConnected, and only after that
 * getLocation or getLastLocation is called. getLocation reports the last known fix and subscribes
 * to periodic updates, which then arrive through onLocationChanged. disconnect ends the
 * connection.
 */
package cat.bcn.onaparcarresidents.ui.commons;

import android.content.Context;
import android.location.Location;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import cat.bcn.onaparcarresidents.utils.Logger;

import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.location.LocationListener;
import com.google.android.gms.location.LocationRequest;
import com.google.android.gms.location.LocationServices;

public class ControllerForLocation
        implements LocationListener, GoogleApiClient.ConnectionCallbacks, GoogleApiClient.OnConnectionFailedListener {

    private final Context context;
    private final NotifyLocationEvent callback;
    private GoogleApiClient googleApiClient;
    /**
     * Built by init: updates about every 60 s, no faster than every 30 s, at high accuracy.
     */
    private LocationRequest locationRequest;

    public interface NotifyLocationEvent {

        void locationConnected();

        void locationUpdate(Location location);
    }


    public ControllerForLocation(Context context, NotifyLocationEvent callback) {
        this.callback = callback;
        this.context = context;
    }


    /**
     * Must run before connect, because connect and disconnect do nothing while the client is null.
     */
    public void init() {
        GoogleApiClient.Builder builder = new GoogleApiClient.Builder(context);
        builder.addConnectionCallbacks(this);
        builder.addOnConnectionFailedListener(this);
        builder.addApi(LocationServices.API);
        googleApiClient = builder.build();
        createLocationRequest();
    }

    private void createLocationRequest() {
        locationRequest = new LocationRequest();
        locationRequest.setInterval(60000);
        locationRequest.setFastestInterval(30000);
        locationRequest.setPriority(LocationRequest.PRIORITY_HIGH_ACCURACY);
    }

    public void connect() {
        if (googleApiClient != null) {
            googleApiClient.connect();
        }
    }


    public void disconnect() {
        if (googleApiClient != null) {
            googleApiClient.disconnect();
        }
    }


    public void getLocation() {
        // The last known location can be null when no fix is cached, and it is passed to the
        // callback unchanged.
        Location location = LocationServices.FusedLocationApi.getLastLocation(googleApiClient);
        if (callback != null) {
            callback.locationUpdate(location);
        }

        // Subscribes this object, so later fixes are delivered to onLocationChanged.
        LocationServices.FusedLocationApi.requestLocationUpdates(googleApiClient, locationRequest, this);
    }


    /**
     * Reports the cached fix once, without subscribing to updates.
     */
    public void getLastLocation() {
        Location location = LocationServices.FusedLocationApi.getLastLocation(googleApiClient);
        if (callback != null) {
            callback.locationUpdate(location);
        }
    }


    @Override public void onConnected(@Nullable Bundle bundle) {
        if (callback != null) {
            callback.locationConnected();
        }
    }


    /**
     * Suspension and failure are only logged; the callback is not told about either.
     */
    @Override public void onConnectionSuspended(int i) {
        Logger.print("Play services connection suspended");
    }


    @Override public void onConnectionFailed(@NonNull ConnectionResult connectionResult) {
        Logger.print("Play services connection failed");
    }


    @Override public void onLocationChanged(Location location) {
        if (callback != null) {
            callback.locationUpdate(location);
        }
    }
}

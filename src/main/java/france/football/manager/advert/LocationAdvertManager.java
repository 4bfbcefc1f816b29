/*
 * Connects a Play Services location client and caches the device's last known location once the
 * connection succeeds. retrieveLocation starts this only when Play Services report success.
 * onConnected fills the cache, and getCurrentLocation returns it, which is null until a connection
 * has delivered a fix. stopRetrievingLocation disconnects the client but keeps the cached value.
 */
package france.football.manager.advert;

import android.location.Location;
import android.os.Bundle;

import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.GooglePlayServicesUtil;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.location.LocationServices;

import france.football.application.FranceFootballApplication;
import france.football.utils.Ln;

public class LocationAdvertManager implements GoogleApiClient.ConnectionCallbacks, GoogleApiClient.OnConnectionFailedListener {

    private final static String TAG = LocationAdvertManager.class.getSimpleName();

    private GoogleApiClient googleApiClient;
    /**
     * Overwritten on each connection, including with null when no last location is known.
     */
    private Location location;

    public LocationAdvertManager() {
    }

    public void retrieveLocation() {
        Ln.d(TAG, "retrieveLocation");
        // If Play Services are unavailable nothing happens, and any earlier location stays cached.
        if (checkIfPlayServicesAreAvailable()) {
            retrieve();
        }
    }

    public void stopRetrievingLocation() {
        Ln.d(TAG, "stopRetrievingLocation");
        if (googleApiClient != null) {
            googleApiClient.disconnect();
        }
    }

    private void retrieve() {
        Ln.d(TAG, "retrieve");
        // Each call disconnects the client it replaces, so stopRetrievingLocation disconnects the
        // only connected one.
        stopRetrievingLocation();
        buildGoogleApiClient();
        googleApiClient.connect();
    }

    private boolean checkIfPlayServicesAreAvailable() {
        return GooglePlayServicesUtil.isGooglePlayServicesAvailable(FranceFootballApplication.getContext()) == ConnectionResult.SUCCESS;
    }

    @Override
    public void onConnected(Bundle bundle) {
        Ln.d(TAG, "onConnected");
        // Returns the last known fix without requesting a new one, and may return null.
        location = LocationServices.FusedLocationApi.getLastLocation(googleApiClient);
        if (location != null) {
            Ln.d(TAG, "location : " + location.getLongitude() + " " + location.getLatitude());
        }
    }

    @Override
    public void onConnectionSuspended(int i) {
        Ln.d(TAG, "onConnectionSuspended : " + i);
    }

    @Override
    public void onConnectionFailed(ConnectionResult connectionResult) {
    }

    public Location getCurrentLocation() {
        Ln.d(TAG, "getCurrentLocation");
        return location;
    }

    protected synchronized void buildGoogleApiClient() {
        Ln.d(TAG, "buildGoogleApiClient");
        // Uses the application context and registers this object for both the connection and the
        // failure callbacks.
        googleApiClient = new GoogleApiClient.Builder(FranceFootballApplication.getContext()).addConnectionCallbacks(this)
                .addOnConnectionFailedListener(this).addApi(LocationServices.API).build();
    }
}

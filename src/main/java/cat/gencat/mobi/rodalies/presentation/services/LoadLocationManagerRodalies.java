/*
 * Gets the device location through Google Play services and sends each fix two ways: a local
 * broadcast with action TASK_LOCATION_CHANGES carrying a LocationRodalies under PARAM_LOCATION,
 * and an optional direct listener. initLocationManager builds and connects a GoogleApiClient. Once
 * it connects, onConnected checks location permissions, and requestLocations emits the last known
 * fix and then subscribes for periodic updates using the request built in the constructor.
 * stopLocationListener removes the updates and disconnects, and initLocationManager calls it first
 * so an earlier client is torn down before a new one is made. Connection failures reach the
 * listener's onLocationError.
 */
package cat.gencat.mobi.rodalies.presentation.services;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.location.Location;
import android.location.LocationManager;
import android.os.Bundle;
import android.util.Log;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import cat.gencat.mobi.rodalies.domain.model.LocationRodalies;
import cat.gencat.mobi.rodalies.presentation.view.listener.LocationListenerRodalies;

import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.location.FusedLocationProviderClient;
import com.google.android.gms.location.LocationListener;
import com.google.android.gms.location.LocationRequest;
import com.google.android.gms.location.LocationServices;

public class LoadLocationManagerRodalies implements GoogleApiClient.ConnectionCallbacks, GoogleApiClient.OnConnectionFailedListener, LocationListener {

    /**
     * Extra key under which onLocationChanged stores the LocationRodalies in the broadcast intent,
     * so receivers must read it with this same key.
     */
    public final static String PARAM_LOCATION = "cat.gencat.mobi.rodaliesapp.services.LoadLocationManagerRodalies.LOCATION_CHANGE";
    /**
     * Action of the local broadcast, so only receivers registered through LocalBroadcastManager in
     * this process get it.
     */
    public final static String TASK_LOCATION_CHANGES =
            "cat.gencat.mobi.rodaliesapp.services.LoadLinesIntentService.TASK_LOCATION_CHANGES";

    /**
     * Created anew by each initLocationManager call and null before the first one;
     * stopLocationListener allows for that null.
     */
    private GoogleApiClient mGoogleApiClient;
    private Context context;
    private LocationRequest mLocationRequest;
    /**
     * Null when the one-argument constructor is used, and every callback checks for null before
     * using it.
     */
    private LocationListenerRodalies locationListenerRodalies;

    public LoadLocationManagerRodalies(Context context, LocationListenerRodalies locationListenerRodalies){
        this.locationListenerRodalies = locationListenerRodalies;
        setValuesInitial(context);
    }

    public LoadLocationManagerRodalies(Context context){
        setValuesInitial(context);
    }

    /**
     * Asks for an update about every 10 s (10000 ms), accepts them as often as every 5 s, at high
     * accuracy; nothing connects here.
     */
    private void setValuesInitial(Context context){
        this.context = context;
        mLocationRequest = new LocationRequest();
        mLocationRequest.setInterval(10000);
        mLocationRequest.setFastestInterval(5000);
        mLocationRequest.setPriority(LocationRequest.PRIORITY_HIGH_ACCURACY);
    }

    /**
     * Always returns true, because the connection result arrives later through onConnected or
     * onConnectionFailed.
     */
    public boolean initLocationManager() {
        // Tears down any earlier client so that two clients never both deliver updates into this
        // object.
        stopLocationListener();
        mGoogleApiClient = new GoogleApiClient.Builder(context)
                .addApi(LocationServices.API)
                .addConnectionCallbacks(this)
                .addOnConnectionFailedListener(this).build();

        mGoogleApiClient.connect();
        return true;
    }

    /**
     * Updates can be removed only while the client is connected, but disconnect still runs on a
     * client that never finished connecting.
     */
    public void stopLocationListener() {
        if (mGoogleApiClient != null && mGoogleApiClient.isConnected()) {
            LocationServices.FusedLocationApi.removeLocationUpdates(mGoogleApiClient, this);
        }
        if (mGoogleApiClient != null) {
            mGoogleApiClient.disconnect();
        }
    }

    /**
     * Reached both from the periodic updates and from the last-known-location lookup, so the first
     * fix may be a cached one; each fix goes to the broadcast first and then to the listener.
     */
    @Override
    public void onLocationChanged(Location location) {
        LocationRodalies locationRodalies = new LocationRodalies();
        locationRodalies.setLocation(location);

        Intent locationIntent = new Intent(TASK_LOCATION_CHANGES);
        locationIntent.putExtra(PARAM_LOCATION, locationRodalies);
        LocalBroadcastManager.getInstance(context).sendBroadcast(locationIntent);

        if(locationListenerRodalies != null){
            locationListenerRodalies.onLocationChange(locationRodalies);
        }
    }

    @Override
    public void onConnected(Bundle bundle) {
        // When neither fine nor coarse permission is granted, nothing happens and no error reaches
        // the listener; either permission alone is enough to go on.
        if (context.checkSelfPermission(Manifest.permission.ACCESS_FINE_LOCATION)
                != PackageManager.PERMISSION_GRANTED &&
                context.checkSelfPermission(Manifest.permission.ACCESS_COARSE_LOCATION)
                        != PackageManager.PERMISSION_GRANTED) {
        } else {
            requestLocations();
        }
    }

    /**
     * Checks the permissions again because the fused client calls require it; the last known
     * location arrives asynchronously and is skipped when it is null.
     */
    private void requestLocations() {
        FusedLocationProviderClient mFusedLocationClient = LocationServices.getFusedLocationProviderClient(context);
        if (ContextCompat.checkSelfPermission(context, Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED &&
                ContextCompat.checkSelfPermission(context, Manifest.permission.ACCESS_COARSE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
            return;
        }
        mFusedLocationClient.getLastLocation().addOnSuccessListener(location -> {
            if (location != null) {
                onLocationChanged(location);
            }
        });
        try {
            // Needs the connected client, so it must run only after onConnected; a
            // SecurityException here is printed and then no updates follow.
            LocationServices.FusedLocationApi.requestLocationUpdates(mGoogleApiClient, mLocationRequest, this);
        } catch (SecurityException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onConnectionSuspended(int i) {
    }

    /**
     * Only notifies the optional listener and leaves the client as it is, so a retry needs another
     * initLocationManager call.
     */
    @Override
    public void onConnectionFailed(@NonNull ConnectionResult connectionResult) {
        if(locationListenerRodalies != null){
            locationListenerRodalies.onLocationError();
        }
    }

    /**
     * True only when both the GPS and the network providers are enabled, and an exception while
     * reading either provider counts it as disabled; for example, GPS on with network off gives
     * false.
     */
    public boolean isLocationActive(){
        LocationManager service =  (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
        boolean enabledGPS = false;
        try{
            enabledGPS = service.isProviderEnabled(LocationManager.GPS_PROVIDER);
        }catch (Exception e){
            Log.e("LoadLocationManagerRodalies", e.getMessage());
        }
        boolean enabledNetwork = false;
        try{
            enabledNetwork = service.isProviderEnabled(LocationManager.NETWORK_PROVIDER);
        }catch (Exception e){
            Log.e("LoadLocationManagerRodalies", e.getMessage());
        }
        return enabledGPS && enabledNetwork;
    }

    /**
     * Opens the system location source settings screen through the stored context.
     */
    public void goToSettingsLocation(){
        Intent intent = new Intent(android.provider.Settings.ACTION_LOCATION_SOURCE_SETTINGS);
        context.startActivity(intent);
    }
}

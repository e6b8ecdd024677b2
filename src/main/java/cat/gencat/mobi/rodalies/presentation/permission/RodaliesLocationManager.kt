/*
 * Requests one location fix from the network provider, passes it to a LocationChangeInterface
 * callback, and answers permission and provider-state questions for callers. obtainCurrentLocation
 * stores the callback and registers locationListener. The listener forwards the first fix to that
 * callback and then removes the updates, so each request gives at most one fix. Most calls that
 * use locationManager first reassign it from the activity. stopReceivingLocation relies on one of
 * those calls having run, because reading an unset lateinit property throws. Permission checks and
 * requests go to permissionUtils.
 */
package cat.gencat.mobi.rodalies.presentation.permission

import android.app.Activity
import android.content.Context
import android.location.Location
import android.location.LocationListener
import android.location.LocationManager
import android.os.Bundle
import android.util.Log

class RodaliesLocationManager(var permissionUtils: PermissionUtils) {
    /**
     * Passed to requestLocationUpdates as the minimum time between updates in milliseconds. The
     * zero distance below is the minimum change in metres, so updates come regardless of movement.
     */
    val LOCATION_REFRESH_TIME: Long = 50L
    val LOCATION_REFRESH_DISTANCE: Float = 0f
    private val TAG = "RodaliesLocationManager"
    lateinit var locationManager: LocationManager

    private val locationListener = object : LocationListener {
        override fun onStatusChanged(provider: String?, status: Int, extras: Bundle?) {}

        override fun onProviderEnabled(provider: String) {}

        override fun onProviderDisabled(provider: String) {}

        // Forwards to interfaceLocation, which obtainCurrentLocation sets before registering this
        // listener, then unregisters so that only the first fix is delivered.
        override fun onLocationChanged(location: Location) {
            Log.d(TAG, "Lat: ${location.latitude} Lng: ${location.longitude}")
            interfaceLocation.onLocationChange(location)
            stopReceivingLocation()
        }
    }
    lateinit var interfaceLocation: LocationChangeInterface


    fun obtainCurrentLocation(activity: Activity, interfaceLocation: LocationChangeInterface) {
        this.interfaceLocation = interfaceLocation
        locationManager = activity.getSystemService(Context.LOCATION_SERVICE) as LocationManager
        // Without permission no update is registered and the callback is not reached in this call;
        // only the permission request starts.
        if (permissionUtils.isLocationPermissionsActive(activity)) {

            locationManager.requestLocationUpdates(
                LocationManager.NETWORK_PROVIDER,
                LOCATION_REFRESH_TIME,
                LOCATION_REFRESH_DISTANCE,
                locationListener
            )
        } else
            permissionUtils.requestLocationPermissions(activity)


    }

    fun requestLocationPermission(activity: Activity) {
        permissionUtils.requestLocationPermissions(activity)
    }

    fun getLastKnownLocation(activity: Activity): Location? {
        locationManager = activity.getSystemService(Context.LOCATION_SERVICE) as LocationManager
        if (permissionUtils.isLocationPermissionsActive(activity))
            return locationManager.getLastKnownLocation(LocationManager.NETWORK_PROVIDER)
        return null
    }

    fun isPermissionLocationActive(activity: Activity): Boolean {
        return permissionUtils.isLocationPermissionsActive(activity)
    }

    fun isLocationPermissionsCoarseActive(context: Context): Boolean {
        return permissionUtils.isLocationPermissionsCoarseActive(context)
    }

    fun isLocationPermissionsFineActive(context: Context): Boolean {
        return permissionUtils.isLocationPermissionsFineActive(context)
    }

    fun stopReceivingLocation() {
        locationManager.removeUpdates(locationListener)
    }

    fun isGPSOrNetworkLocationEnabled(activity: Activity): Boolean {
        locationManager = activity.getSystemService(Context.LOCATION_SERVICE) as LocationManager
        // True when either provider is on; for example, GPS off with network on still gives true.
        return locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER) || locationManager.isProviderEnabled(
            LocationManager.NETWORK_PROVIDER
        )
    }

    fun isNetworkLocationEnabled(activity: Activity): Boolean {
        locationManager = activity.getSystemService(Context.LOCATION_SERVICE) as LocationManager
        return locationManager.isProviderEnabled(LocationManager.NETWORK_PROVIDER)
    }

    interface LocationChangeInterface {
        fun onLocationChange(location: Location)
    }


}

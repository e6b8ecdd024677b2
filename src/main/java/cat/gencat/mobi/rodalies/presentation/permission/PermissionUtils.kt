/*
 * Checks and requests the app's runtime permissions through the AndroidX compat helpers. Both
 * request methods start the system dialog and return at once. The result arrives later in the
 * activity's onRequestPermissionsResult under the request code passed here, so handlers must match
 * these constants.
 */
package cat.gencat.mobi.rodalies.presentation.permission

import android.Manifest
import android.app.Activity
import android.content.Context
import android.content.pm.PackageManager

import androidx.core.app.ActivityCompat
import androidx.core.content.ContextCompat

/**
 * Checks and requests the app's runtime permissions. The answers come back to
 * GeneralActivity.onRequestPermissionsResult: code 10 for location, 30 for all of them.
 */
class PermissionUtils {

    /**
     * Either location permission is enough.
     */
    fun isLocationPermissionsActive(context: Context): Boolean {
        // Short-circuits: when coarse is granted, fine is not checked.
        return isLocationPermissionsCoarseActive(context) || isLocationPermissionsFineActive(context)
    }

    fun isLocationPermissionsCoarseActive(context: Context): Boolean {
        // Compares with PERMISSION_GRANTED, so a denied permission returns false.
        return ContextCompat.checkSelfPermission(context, Manifest.permission.ACCESS_COARSE_LOCATION) ==
                PackageManager.PERMISSION_GRANTED
    }

    fun isLocationPermissionsFineActive(context: Context): Boolean {
        return ContextCompat.checkSelfPermission(context, Manifest.permission.ACCESS_FINE_LOCATION) ==
                PackageManager.PERMISSION_GRANTED
    }

    fun requestLocationPermissions(activity: Activity) {
        // Asks for both location permissions at once; the user may grant only the coarse one.
        ActivityCompat.requestPermissions(activity, LOCATION_PERMISSIONS, REQUEST_CODE_LOCATION)
    }

    /**
     * Location and, from API 33, notifications, in one request.
     */
    fun requestApplicationPermissions(activity: Activity) {
        // Array plus one element builds a new three-entry array and leaves LOCATION_PERMISSIONS
        // unchanged.
        ActivityCompat.requestPermissions(
            activity,
            LOCATION_PERMISSIONS + Manifest.permission.POST_NOTIFICATIONS,
            REQUEST_CODE_APPLICATION
        )
    }

    companion object {
        /**
         * Results with this code carry only the two location permissions.
         */
        const val REQUEST_CODE_LOCATION = 10
        /**
         * Results with this code also include the notification entry, which handlers must expect.
         */
        const val REQUEST_CODE_APPLICATION = 30
        private val LOCATION_PERMISSIONS =
            arrayOf(Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.ACCESS_FINE_LOCATION)
    }
}

/*
 * Reports whether Google Play services are usable on the device, through one shared instance
 * created on the first call.
 */
package cat.gencat.mobi.rodalies.presentation.utils;

import android.content.Context;

import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.GooglePlayServicesUtil;

public class GoogleServicesUtils {

    private static GoogleServicesUtils googleServicesUtils;

    /**
     * Public static method with static initialization
     */
    public static GoogleServicesUtils getInstance() {

        if (googleServicesUtils == null) {
            googleServicesUtils = new GoogleServicesUtils();
        }

        return googleServicesUtils;
    }

    public Boolean isGoogleServicesInstalled(Context context) {
        // Any result code other than SUCCESS, such as a missing or outdated install, yields false.
        if (GooglePlayServicesUtil.isGooglePlayServicesAvailable(context) == ConnectionResult.SUCCESS) {
            return true;
        } else {
            return false;
        }
    }

}

/*
 * Checks runtime permissions for one activity and starts the request flow for those still missing.
 * checkAndRequestPermission collects the permissions not yet granted; if the system says a
 * rationale should be shown for any of them, the whole missing set goes to the rationale callback,
 * otherwise straight to the system request. The permission result the activity later receives is
 * passed to verifyPermissionsResult, which accepts it only if every entry was granted.
 */
package cat.gencat.mobi.rodalies.presentation.utils.permission;

import android.app.Activity;
import android.content.pm.PackageManager;

import androidx.core.app.ActivityCompat;

import java.util.ArrayList;
import java.util.List;

public final class MarshMallowPermissionChecker implements PermissionCheckHelper {
    private final Activity activity;
    /**
     * Gets the missing permissions, with the same request code, instead of the system request
     * whenever a rationale is due.
     */
    private final PermissionsCallbackRationale callback;


    public MarshMallowPermissionChecker(Activity activity, PermissionsCallbackRationale callback) {
        this.activity = activity;
        this.callback = callback;
    }


    @Override
    public Boolean checkAndRequestPermission(int requestCode, String... permissions) {
            Boolean result = checkListWithRationale(requestCode, permissions);
            return result;
    }


    @Override
    public void requestPermission(int requestCode, String... permissions) {
        // Permission has not been granted and must be requested.
        ActivityCompat.requestPermissions(activity, permissions, requestCode);
    }


    @Override
    public boolean verifyPermissionsResult(int[] grantResults) {
            // An empty result array is rejected, since the system delivers one when the request is
            // interrupted; for {GRANTED, DENIED} the loop returns false at the second entry.
            if (grantResults.length < 1) {
                return false;
            } else {
                for(int grantResult: grantResults){
                    if(grantResult!= PackageManager.PERMISSION_GRANTED){
                        return false;
                    }
                }
            }
        return true;
    }





    private Boolean checkListWithRationale(int requestCode, String... permissions) {
        Boolean allPermissionGranted = true;
        List<String> permissionRequest = new ArrayList<>();
        try {
            for (String permission : permissions) {
                if (activity.checkSelfPermission(permission) != PackageManager.PERMISSION_GRANTED) {
                    // Permission is not granted
                    permissionRequest.add(permission);
                    allPermissionGranted=false;
                }
            }

            if (permissionRequest.size() > 0) {
                if (shouldRequestPermissionList(permissionRequest)) {
                    // Shows alert dialog with Rationale
                    callback.showMessagePermissionRationale(requestCode,permissionRequest.toArray(new String[permissionRequest.size()]));

                } else {
                    requestPermission(requestCode, permissionRequest.toArray(new String[permissionRequest.size()]));
                }
            }
        } catch (Exception e) {
            // Any failure is printed to standard output and reported as not granted, even if some
            // permissions were already held.
            System.out.print("MarshMallowPermissionChecker " + e.getMessage());
            return false;
        }
        return allPermissionGranted;
    }



    private Boolean shouldRequestPermissionList(List<String> permissionRequest) throws Exception {
        Boolean showrationale = false;
        for (String permission : permissionRequest) {
            // One permission needing a rationale is enough to send the whole missing set to the
            // callback.
            if (ActivityCompat.shouldShowRequestPermissionRationale(activity, permission)) {
                showrationale=true;
            }
        }
        return showrationale;
    }


}

/*
 * Contract for checking runtime permissions, starting their request and judging the request's
 * result.
 */
package cat.gencat.mobi.rodalies.presentation.utils.permission;

/**
 * Permission manager Helper
 */

public interface PermissionCheckHelper {
    Boolean checkAndRequestPermission(int requestCode, String... permissions);

    void requestPermission(int requestCode, String... permissions);

    boolean verifyPermissionsResult(int[] grantResults);
}

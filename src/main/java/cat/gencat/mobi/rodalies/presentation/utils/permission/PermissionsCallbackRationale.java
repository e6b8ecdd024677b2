/*
 * Callback that explains why permissions are needed before they are requested.
 */
package cat.gencat.mobi.rodalies.presentation.utils.permission;

/**
 * Permission Callback
 */

public interface PermissionsCallbackRationale {
    void showMessagePermissionRationale(int requestType, String... permissions);
}

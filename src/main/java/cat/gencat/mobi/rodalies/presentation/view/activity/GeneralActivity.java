/*
 * Base activity that applies the stored language to its context, reports a screen name to a
 * ScreenTracker on each resume, and turns runtime-permission results into MainListenerRodalies
 * calls. onCreate builds the permission checker and the tracker and registers a local broadcast
 * receiver that onDestroy removes, so subclasses must call super.onCreate before relying on
 * either. Results for request codes 10 and 30 become onLocationPermissionOk or
 * onLocationPermissionCancel on the listener, when one is set.
 */
package cat.gencat.mobi.rodalies.presentation.view.activity;

import android.Manifest;
import android.app.Dialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import cat.gencat.mobi.rodalies.R;
import cat.gencat.mobi.rodalies.RodaliesApplication;
import cat.gencat.mobi.rodalies.domain.controller.FrontControllerRodalies;
import cat.gencat.mobi.rodalies.presentation.analytics.ScreenNames;
import cat.gencat.mobi.rodalies.presentation.analytics.ScreenTracker;
import cat.gencat.mobi.rodalies.presentation.analytics.TrackerProvider;
import cat.gencat.mobi.rodalies.presentation.push.ApplicationComponent;
import cat.gencat.mobi.rodalies.presentation.utils.ContextLanguageHelper;
import cat.gencat.mobi.rodalies.presentation.utils.permission.MarshMallowPermissionChecker;
import cat.gencat.mobi.rodalies.presentation.utils.permission.PermissionCheckHelper;
import cat.gencat.mobi.rodalies.presentation.utils.permission.PermissionsCallbackRationale;
import cat.gencat.mobi.rodalies.presentation.view.listener.MainListenerRodalies;

import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class GeneralActivity extends AppCompatActivity
        implements PermissionsCallbackRationale {

    public static final int REQUEST_CODE_LIST_STATIONS = 0;
    public static final int REQUEST_CODE_SCHEDULES = 1;
    public static final int REQUEST_CODE_REFRESH_SCHEDULES = 2;
    /**
     * Built in onCreate from TrackerProvider and dereferenced in every onResume, which relies on
     * the lifecycle running onCreate first.
     */
    protected ScreenTracker screenTracker;

    private PermissionCheckHelper checker;
    /**
     * Optional target for location-permission outcomes; each call site checks it for null, so with
     * no listener set a result is simply dropped.
     */
    private MainListenerRodalies mainListenerRodalies;

    /**
     * Subclasses override this to name their screen; otherwise onResume reports UNKNOWN.
     */
    protected ScreenNames getScreenName() {
        return ScreenNames.UNKNOWN;
    }

    @Override
    protected void onResume() {
        super.onResume();
        screenTracker.setCurrentScreen(this, getScreenName());
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Built with this activity as both host and PermissionsCallbackRationale;
        // requestPermissionFromFragment and the rationale dialog both use it.
        checker = new MarshMallowPermissionChecker(this, this);
        // Paired with the unregister in onDestroy so the receiver does not outlive the activity.
        LocalBroadcastManager.getInstance(this).registerReceiver(showProgressDialog, new IntentFilter(
                "cat.gencat.mobi.rodaliesapp.RodaliesApplication.TASK_SHOW_DIALOG"));
        screenTracker = new TrackerProvider(this).provideScreenTracker();
    }

    public void setMainListenerRodalies(MainListenerRodalies mainListener) {
        mainListenerRodalies = mainListener;
    }

    /**
     * Runs before onCreate, so the language-wrapped context backs the resource lookups of this
     * activity and its subclasses, inflated layouts included.
     */
    protected void attachBaseContext(Context newBase) {
        String language = getLanguageFromStorage(newBase);
        super.attachBaseContext(ContextLanguageHelper.wrap(newBase, language));
    }

    private String getLanguageFromStorage(Context newBase) {
        return FrontControllerRodalies.getInstance().getConfigurationBO().getConfigurationLanguage(newBase).toUpperCase();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        onBackPressed();
        return true;
    }

    private final BroadcastReceiver showProgressDialog = new BroadcastReceiver() {
        @Override public void onReceive(Context context, Intent intent) {
            Bundle bundle = intent.getExtras();
            boolean showDialog = bundle.getBoolean("cat.gencat.mobi.rodaliesapp.RodaliesApplication.PARAM_SHOW_DIALOG");
        }
    };

    @Override
    protected void onDestroy() {
        super.onDestroy();
        LocalBroadcastManager.getInstance(this).unregisterReceiver(showProgressDialog);
    }

    /**
     * Request permission from fragment
     */
    public Boolean requestPermissionFromFragment(int requestCode, String... permission) {
        // Lets a fragment request permissions through the activity's checker; the Boolean is
        // returned as checkAndRequestPermission gives it.
        return checker.checkAndRequestPermission(requestCode, permission);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // Code 10 goes through the all-or-nothing check in requestPermissionsLocation, code 30
        // through the per-permission map below; any other code is ignored and never reaches super.
        if (requestCode == 10) {
            requestPermissionsLocation(grantResults, permissions, requestCode);
        } else if (requestCode == 30) {
            // Location permissions are pre-filled as DENIED, so one that is not in this request
            // reads as denied below.
            Map<String, Integer> perms = new HashMap<>();
            // Initial
            perms.put(Manifest.permission.ACCESS_COARSE_LOCATION, PackageManager.PERMISSION_DENIED);
            perms.put(Manifest.permission.ACCESS_FINE_LOCATION, PackageManager.PERMISSION_DENIED);
            // Notifications start as granted, so they read as granted unless this request reported
            // on them; the location check below never reads this entry.
            perms.put(Manifest.permission.POST_NOTIFICATIONS, PackageManager.PERMISSION_GRANTED);
            // Fill with results
            if (grantResults.length > 0) {
                // Pairs permissions[i] with grantResults[i] by index; an empty grantResults, as
                // when the request is interrupted, skips all of this and no listener is called.
                for (int i = 0; i < permissions.length; i++) {
                    perms.put(permissions[i], grantResults[i]);
                }
                // Check for ACCESS_COARSE_LOCATION and ACCESS_FINE_LOCATION
                requestMultiplePermissions(permissions, perms);
            }
        }
    }

    /**
     * Acts only when the request named a location permission, and one granted location permission
     * is enough. Example: a request for COARSE alone returning DENIED leaves FINE at its
     * pre-filled DENIED, so onLocationPermissionCancel runs; had COARSE returned GRANTED,
     * onLocationPermissionOk would run with FINE still denied.
     */
    private void requestMultiplePermissions(String[] permissions, Map<String, Integer> perms) {
        List<String> listPermissions = Arrays.asList(permissions);
        if (listPermissions.contains(Manifest.permission.ACCESS_COARSE_LOCATION) ||
                listPermissions.contains(Manifest.permission.ACCESS_FINE_LOCATION)) {
            // Either location permission is enough
            if (perms.get(Manifest.permission.ACCESS_COARSE_LOCATION) == PackageManager.PERMISSION_GRANTED
                    || perms.get(Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED) {
                if (mainListenerRodalies != null) {
                    mainListenerRodalies.onLocationPermissionOk();
                }
            } else if (perms.get(Manifest.permission.ACCESS_COARSE_LOCATION) == PackageManager.PERMISSION_DENIED ||
                    perms.get(Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_DENIED) {
                if (mainListenerRodalies != null) {
                    mainListenerRodalies.onLocationPermissionCancel();
                }
            }
        }
    }

    private void requestPermissionsLocation(int[] grantResults, String[] permissions, int requestCode) {
        // verifyPermissionsResult judges the whole grantResults array; success notifies the
        // listener and forwards the result to super, failure only sends the cancel callback.
        if (checker.verifyPermissionsResult(grantResults)) {
            String permCoarse = Manifest.permission.ACCESS_COARSE_LOCATION;
            String permFine = Manifest.permission.ACCESS_FINE_LOCATION;
            if (permFine.equals(permissions[0])) {
            } else if (permCoarse.equals(permissions[0])) {
            }
            if (mainListenerRodalies != null) {
                mainListenerRodalies.onLocationPermissionOk();
            }
            super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        } else {
            if (mainListenerRodalies != null) {
                mainListenerRodalies.onLocationPermissionCancel();
            }
        }
    }

    @Override
    public void showMessagePermissionRationale(int requestCode, String... permission) {
        // The dialog text is always the location rationale, whatever permission was asked; OK
        // dismisses it and repeats the request with the same code and permissions.
        final Dialog dialog = new Dialog(this);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.dialog_permission);

        Button button = dialog.findViewById(R.id.dialog_boto_ok);
        TextView title = dialog.findViewById(R.id.dialog_textview_text_info);
        title.setText(getString(R.string.location_rationale_permission_message));

        button.setVisibility(View.VISIBLE);
        button.setOnClickListener(v -> {
            dialog.dismiss();
            checker.requestPermission(requestCode, permission);
        });
        dialog.show();
    }

    protected ApplicationComponent getApplicationComponent() {
        // The cast requires RodaliesApplication to be the app's Application class; any other class
        // throws ClassCastException here.
        return ((RodaliesApplication) getApplicationContext()).getApplicationComponent();
    }

}

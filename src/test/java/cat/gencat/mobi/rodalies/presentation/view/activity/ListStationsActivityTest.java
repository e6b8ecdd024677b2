/*
 * Exercises the station picker screen. It covers listing and filtering the stations, returning the
 * picked station as an OK result, choosing the station nearest a given position, and passing the
 * location permission answer to a registered listener. It also checks that the GPS request dialog
 * is kept across a recreation. Results are read from Robolectric's shadow of the picker. After
 * each action, settle is called so queued work has run before anything is asserted.
 */
package cat.gencat.mobi.rodalies.presentation.view.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.location.LocationManager;
import android.view.View;
import android.widget.EditText;

import androidx.fragment.app.DialogFragment;
import androidx.recyclerview.widget.RecyclerView;

import cat.gencat.mobi.rodalies.AppTestBase;
import cat.gencat.mobi.rodalies.R;
import cat.gencat.mobi.rodalies.domain.model.Station;
import cat.gencat.mobi.rodalies.presentation.services.LoadLocationManagerRodalies;
import cat.gencat.mobi.rodalies.presentation.view.fragment.DialogActiveGPSFragment;
import cat.gencat.mobi.rodalies.presentation.view.listener.MainListenerRodalies;
import java.util.Arrays;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowLocationManager;

public class ListStationsActivityTest extends AppTestBase {

    @Test
    public void pickerListsAndFiltersTheStationsAndReturnsThePickedOne() throws Exception {
        ListStationsActivity picker = launch(ListStationsActivity.class, new Intent());
        RecyclerView list = picker.findViewById(R.id.activity_list_stations_lv);
        // The unfiltered list has 29 rows, and only the first two names are checked.
        assertEquals(29, list.getAdapter().getItemCount());
        assertEquals(Arrays.asList("Aeroport", "Badalona"), rowTexts(list, R.id.list_stations_item_tv).subList(0, 2));

        ((EditText) picker.findViewById(R.id.activity_list_stations_Sv)).setText("garr");
        settle();
        // The filter matches inside the name and ignores case: "garr" keeps only "La Garriga".
        assertEquals(Arrays.asList("La Garriga"), rowTexts(list, R.id.list_stations_item_tv));
        // A click on the row's background layout is what picks the station. The picker then
        // finishes with RESULT_OK and puts the Station under RESULT_DATA, here with id 30050.
        list.getChildAt(0).findViewById(R.id.linear_layout_background_station).performClick();
        assertTrue(picker.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(picker).getResultCode());
        Station picked = (Station) shadowOf(picker).getResultIntent().getSerializableExtra(ListStationsActivity.RESULT_DATA);
        assertEquals("30050", picked.getId());
    }

    @Test
    public void nearestStationButtonReturnsTheStationClosestToTheUser() throws Exception {
        // launchAt is given latitude 41.5400 and longitude 2.4400. From that position the
        // nearest-station button is shown, and its pick is Mataró.
        ListStationsActivity picker = launchAt(ListStationsActivity.class, new Intent(), 41.5400, 2.4400);
        View nearest = picker.findViewById(R.id.activity_list_stations_estacio_mes_propera_Bt);
        assertEquals(View.VISIBLE, nearest.getVisibility());
        nearest.performClick();
        settle();
        assertTrue(picker.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(picker).getResultCode());
        Station picked = (Station) shadowOf(picker).getResultIntent().getSerializableExtra(ListStationsActivity.RESULT_DATA);
        assertEquals("Mataró", picked.getName());
    }

    @Test
    public void theLocationPermissionAnswerAfterTheNearestButtonReachesTheListener() throws Exception {
        // The activity is only built here, not yet set up, so both location providers can be
        // enabled on its LocationManager shadow before creation runs.
        ActivityController<ListStationsActivity> controller = Robolectric.buildActivity(ListStationsActivity.class, new Intent());
        ShadowLocationManager device = shadowOf((LocationManager) controller.get().getSystemService(Context.LOCATION_SERVICE));
        device.setProviderEnabled(LocationManager.GPS_PROVIDER, true);
        device.setProviderEnabled(LocationManager.NETWORK_PROVIDER, true);
        ListStationsActivity picker = controller.setup().get();
        settle();
        // A one-element array lets the anonymous listener record the call, because it cannot
        // assign a local variable.
        boolean[] heard = new boolean[1];
        picker.setMainListenerRodalies(new MainListenerRodalies() {
            @Override
            public void onLocationPermissionCancel() {
            }

            @Override
            public void onLocationPermissionOk() {
                heard[0] = true;
            }
        });

        picker.findViewById(R.id.activity_list_stations_estacio_mes_propera_Bt).performClick();
        // The button must request coarse location alone. The permission is granted on the
        // application first, then the answer is replayed through onRequestPermissionsResult with
        // the recorded request code and permissions.
        ShadowActivity.PermissionsRequest request = shadowOf(picker).getLastRequestedPermission();
        assertEquals(Arrays.asList(Manifest.permission.ACCESS_COARSE_LOCATION), Arrays.asList(request.requestedPermissions));
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_COARSE_LOCATION);
        picker.onRequestPermissionsResult(request.requestCode, request.requestedPermissions,
                new int[]{PackageManager.PERMISSION_GRANTED});
        assertTrue(heard[0]);
    }

    @Test
    public void theDialogAskingForLocationOutlivesARotation() throws Exception {
        ActivityController<ListStationsActivity> controller = Robolectric.buildActivity(ListStationsActivity.class, new Intent()).setup();
        settle();
        // Running this on a LoadLocationManagerRodalies built for the picker is what brings up the
        // GPS dialog before the recreation.
        new LoadLocationManagerRodalies(controller.get()).onLocationChanged(null); // an update without a fix
        settle();
        controller.recreate();
        settle();
        // The dialog is looked up in the recreated activity's fragment manager under the empty
        // tag. It has to be a DialogActiveGPSFragment whose dialog is still showing. The
        // controller is destroyed by hand because it was built directly rather than through
        // launch.
        DialogFragment dialog = (DialogFragment) controller.get().getSupportFragmentManager().findFragmentByTag("");
        assertTrue(dialog instanceof DialogActiveGPSFragment);
        assertTrue(dialog.getDialog().isShowing());
        controller.pause().stop().destroy();
    }
}

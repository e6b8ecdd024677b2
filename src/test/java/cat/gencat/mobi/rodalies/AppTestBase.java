package cat.gencat.mobi.rodalies;

import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.location.Location;
import android.location.LocationManager;
import android.os.SystemClock;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import java.net.URI;
import java.util.ArrayList;
import java.util.List;

import host.AppHost;
import host.AppRunner;
import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLocationManager;
import server.ApiServer;

/**
 * Runs the app as the host does: its own Application and Dagger graph, against the stand-in API
 * server on the port that BuildConfig.BASE_URL names.
 */
@RunWith(AppRunner.class)
public abstract class AppTestBase {

    protected ApiServer server;

    @Before
    public void startServer() {
        server = new ApiServer(URI.create(BuildConfig.BASE_URL).getPort());
        server.start();
    }

    @After
    public void stopServer() {
        server.stop();
    }

    /** Lets the main looper and the app's background work run for a few seconds of app time. */
    protected static void settle() throws InterruptedException {
        AppHost.settle();
    }

    /** Starts, resumes and shows an activity, then lets its work settle. */
    protected static <T extends Activity> T launch(Class<T> type, Intent intent) throws InterruptedException {
        T activity = Robolectric.buildActivity(type, intent).setup().get();
        settle();
        return activity;
    }

    /**
     * Like launch, on a device located at latitude, longitude (GPS and network fixes, location on)
     * with location permission granted. Under Robolectric each context has its own
     * LocationManager, so the fix goes to the application's and to the activity's before it is
     * created.
     */
    protected static <T extends Activity> T launchAt(Class<T> type, Intent intent, double latitude, double longitude)
            throws InterruptedException {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(
                Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION);
        ActivityController<T> controller = Robolectric.buildActivity(type, intent);
        for (Context context : new Context[]{RuntimeEnvironment.getApplication(), controller.get()}) {
            ShadowLocationManager device = shadowOf((LocationManager) context.getSystemService(Context.LOCATION_SERVICE));
            device.setLocationEnabled(true);
            for (String provider : new String[]{LocationManager.GPS_PROVIDER, LocationManager.NETWORK_PROVIDER}) {
                device.setProviderEnabled(provider, true);
                Location fix = new Location(provider);
                fix.setLatitude(latitude);
                fix.setLongitude(longitude);
                fix.setTime(System.currentTimeMillis());
                fix.setElapsedRealtimeNanos(SystemClock.elapsedRealtimeNanos());
                device.simulateLocation(fix);
            }
        }
        T activity = controller.setup().get();
        settle();
        return activity;
    }

    /** Builds and shows the activity that an Intent the app started names, then lets it settle. */
    protected static Activity follow(Intent started) throws Exception {
        return launch(Class.forName(started.getComponent().getClassName()).asSubclass(Activity.class), started);
    }

    /** The next activity the app started, or null. */
    protected static Intent nextStarted() {
        return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
    }

    /** The text of view textId in every row of the list, each row bound afresh by its adapter. */
    @SuppressWarnings({"rawtypes", "unchecked"})
    protected static List<String> rowTexts(RecyclerView list, int textId) {
        RecyclerView.Adapter adapter = list.getAdapter();
        List<String> texts = new ArrayList<>();
        for (int i = 0; i < adapter.getItemCount(); i++) {
            RecyclerView.ViewHolder holder = adapter.createViewHolder(list, adapter.getItemViewType(i));
            adapter.bindViewHolder(holder, i);
            texts.add(((TextView) holder.itemView.findViewById(textId)).getText().toString());
        }
        return texts;
    }

    /** Whether a shown view under root has exactly this text. */
    protected static boolean showsText(View root, String text) {
        if (!root.isShown()) return false;
        if (root instanceof TextView && text.contentEquals(((TextView) root).getText())) return true;
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                if (showsText(((ViewGroup) root).getChildAt(i), text)) return true;
            }
        }
        return false;
    }
}

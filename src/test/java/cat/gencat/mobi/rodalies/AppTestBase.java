package cat.gencat.mobi.rodalies;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;

import java.net.URI;

import host.AppHost;
import host.AppRunner;
import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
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

    /** Builds and shows the activity that an Intent the app started names, then lets it settle. */
    protected static Activity follow(Intent started) throws Exception {
        return launch(Class.forName(started.getComponent().getClassName()).asSubclass(Activity.class), started);
    }

    /** The next activity the app started, or null. */
    protected static Intent nextStarted() {
        return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
    }
}

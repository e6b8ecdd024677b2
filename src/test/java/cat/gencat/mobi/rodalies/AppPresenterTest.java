/*
 * Robolectric tests of the line sync that starts from SplashActivity. The first test serves a
 * lines file that renames one station, then checks the stored network, the stored timestamp and
 * both kinds of favourite for the new name. The second makes the lines request fail and checks
 * that the stored lines and timestamp are kept and no finish broadcast comes. Both count
 * TASK_FINISH_CHARGE_DATA broadcasts through a receiver that startApp registers before the launch,
 * and rely on launch letting background work settle before the asserts.
 */
package cat.gencat.mobi.rodalies;

import static org.junit.Assert.assertEquals;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import cat.gencat.mobi.fileandsharedprefstorage.sharedPref.SharedPrefRepositoryImpl;
import cat.gencat.mobi.rodalies.domain.bo.FavoritesBO;
import cat.gencat.mobi.rodalies.domain.controller.FrontControllerRodalies;
import cat.gencat.mobi.rodalies.domain.model.FavoriteSearch;
import cat.gencat.mobi.rodalies.domain.model.Station;
import cat.gencat.mobi.rodalies.presentation.view.activity.SplashActivity;
import cat.gencat.rodalies.data.repository.InitRepoImplKt;
import cat.gencat.rodalies.data.repository.LinesRepoImplKt;

import java.io.File;
import java.net.URI;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.concurrent.atomic.AtomicInteger;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.robolectric.RuntimeEnvironment;
import server.ApiServer;

public class AppPresenterTest extends AppTestBase {

    /**
     * replace swaps OLD for NEW everywhere in the bundled lines file, so every place the old name
     * occurs is renamed.
     */
    private static final String OLD = "Sant Feliu de Llobregat", NEW = "Sant Feliu de Llobregat-Can Ricart";

    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();

    private final Context app = RuntimeEnvironment.getApplication();
    private final AtomicInteger finished = new AtomicInteger();

    /**
     * Reads the lines timestamp through a SharedPrefRepositoryImpl built with the same "RODALIES"
     * arguments used to seed it in the second test.
     */
    private long storedTimestamp() {
        return new SharedPrefRepositoryImpl(app, "RODALIES", true).getLongValue(InitRepoImplKt.KEY_TIMESTAMP_LINES);
    }

    private void startApp() throws Exception {
        // Registered before the launch so a broadcast sent during start-up is counted; each
        // broadcast adds one to finished.
        LocalBroadcastManager.getInstance(app).registerReceiver(new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                finished.incrementAndGet();
            }
        }, new IntentFilter(RodaliesApplication.TASK_FINISH_CHARGE_DATA));
        launch(SplashActivity.class, new Intent());
    }

    @Test
    public void aNewerNetworkIsSyncedAndRenamesTheFavourites() throws Exception {
        Path network = tmp.newFile("lines.json").toPath();
        Files.writeString(network, Files.readString(Paths.get("src/main/assets/allLines.json")).replace(OLD, NEW));
        // The default server is swapped for one on the same port that serves the written file.
        server.stop();
        server = new ApiServer(URI.create(BuildConfig.BASE_URL).getPort(), network);
        server.start();
        FavoritesBO favorites = FrontControllerRodalies.getInstance().getFavoritesBO();
        Station station = new Station();
        station.setId("10020");
        station.setName(OLD);
        favorites.setFavoriteStation(app, station);
        FavoriteSearch trip = new FavoriteSearch();
        trip.setOriginIDStation("10010");
        trip.setOriginNameStation("Molins de Rei");
        trip.setDestinationIDStation("10020");
        trip.setDestinationNameStation(OLD);
        favorites.setFavorite(app, trip);

        startApp();

        // Checks the second station of the first line, which the renamed file must now call NEW.
        assertEquals(NEW, FrontControllerRodalies.getInstance().getLinesBO().getAllLinesStatic(app).get(0).getStations().get(1).getName());
        assertEquals(1, finished.get());
        // Both sides are compared to whole seconds: a modification time of 1712345678901 ms gives
        // 1712345678000.
        assertEquals(Files.getLastModifiedTime(network).toMillis() / 1000 * 1000, storedTimestamp());
        assertEquals(NEW, favorites.getAllFavoritesStations(app).get(0).getName());
        assertEquals(NEW, favorites.getAllFavorites(app).get(0).getDestinationNameStation());
        assertEquals("Molins de Rei", favorites.getAllFavorites(app).get(0).getOriginNameStation());
    }

    @Test
    public void aFailedSyncLeavesTheStoredLinesAndTimestamp() throws Exception {
        File stored = new File(app.getFilesDir(), LinesRepoImplKt.KEY_ALL_LINES);
        // A recognisable "[]" and a timestamp of 1000 make any overwrite by the sync show up in
        // the asserts.
        Files.writeString(stored.toPath(), "[]");
        new SharedPrefRepositoryImpl(app, "RODALIES", true).saveValue(InitRepoImplKt.KEY_TIMESTAMP_LINES, 1000L);
        // Only the next request to /api/lines answers with status 500.
        server.failNext("/api/lines", 500);

        startApp();

        assertEquals("[]", Files.readString(stored.toPath()));
        assertEquals(1000L, storedTimestamp());
        // A failed sync must not send the finish broadcast.
        assertEquals(0, finished.get());
    }
}

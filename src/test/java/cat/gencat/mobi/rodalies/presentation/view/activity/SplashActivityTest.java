/*
 * Cold-starts the app at its launcher screen and checks which screen follows. The legal flags and
 * the version code stored under "version_code" choose between the data advice, Main and
 * onboarding. A server minimum Android version above the app's own leads to the forced update. The
 * lines timestamp stored at start decides whether the lines sync. coldStart launches
 * SplashActivity and returns the next started intent, and screen cuts that intent's component down
 * to the simple class name.
 */
package cat.gencat.mobi.rodalies.presentation.view.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;

import java.nio.file.Files;
import java.nio.file.Paths;

import cat.gencat.mobi.fileandsharedprefstorage.sharedPref.SharedPrefRepositoryImpl;
import cat.gencat.mobi.rodalies.AppTestBase;
import cat.gencat.mobi.rodalies.domain.bo.ConfigurationBO;
import cat.gencat.mobi.rodalies.domain.controller.FrontControllerRodalies;
import cat.gencat.rodalies.data.repository.InitRepoImplKt;
import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

public class SplashActivityTest extends AppTestBase {

    private final Context app = RuntimeEnvironment.getApplication();
    /**
     * The preferences file in which the splash stores the app's version code.
     */
    private final SharedPreferences versionPrefs = app.getSharedPreferences("MyPrefsFile", Context.MODE_PRIVATE);

    /** Starts the app from its launcher screen and gives the screen it goes on to. */
    private static Intent coldStart() throws Exception {
        // launch returns once the splash has run, and the intent it started is what nextStarted
        // then gives.
        launch(SplashActivity.class, new Intent());
        return nextStarted();
    }

    private static String screen(Intent intent) {
        // The greedy pattern drops everything up to the last dot. For example,
        // ".presentation.view.activity.MainActivity" becomes "MainActivity".
        return intent.getComponent().getShortClassName().replaceAll(".*\\.", "");
    }

    @Test
    public void laterStartsFollowTheLegalFlagsAndTheVersionCode() throws Exception {
        // The legal flags are set on the shared ConfigurationBO before each cold start.
        ConfigurationBO config = FrontControllerRodalies.getInstance().getConfigurationBO();
        // Terms accepted in an older version, advice not yet rechecked: the advice again, but as no first run.
        config.setUserLegalTerms(app, true);
        Intent next = coldStart();
        assertEquals("DataManagingAdviceActivity", screen(next));
        assertFalse(next.getBooleanExtra(SplashActivity.FIRST_RUN, true));
        assertTrue(next.getBooleanExtra(SplashActivity.LEGAL_ADVICE, false));
        // Even on the way to the advice screen, the splash has stored 25092316 as the version
        // code.
        assertEquals(25092316, versionPrefs.getInt("version_code", -1));

        config.setLegalAdviceRechecked(app, true);
        // With both legal flags set and that code stored, the splash goes straight to Main.
        assertEquals("MainActivity", screen(coldStart()));

        // An upgrade from an older version code: Main, and the new code is stored.
        versionPrefs.edit().putInt("version_code", 25010100).commit();
        // The older stored code is replaced by 25092316.
        assertEquals("MainActivity", screen(coldStart()));
        assertEquals(25092316, versionPrefs.getInt("version_code", -1));

        // No version code stored: a first run, so the onboarding.
        versionPrefs.edit().remove("version_code").commit();
        // With the code removed, the splash takes the first-run path.
        next = coldStart();
        assertEquals("OnBoardingActivity", screen(next));
        assertTrue(next.getBooleanExtra(SplashActivity.FIRST_RUN, false));
    }

    @Test
    public void aMinimumVersionAboveTheAppsOpensTheForceUpdate() throws Exception {
        // The versions are compared part by part, not as strings. "4.10.0" is above the app's
        // version and forces the update. "4.2.1" and "4.2.0" do not, although "4.10.0" sorts below
        // "4.2.1" as text.
        server.setMinAndroidVersion("4.10.0");
        assertEquals("ForceUpdateActivity", screen(coldStart()));
        server.setMinAndroidVersion("4.2.1");
        // Outside the forced update, this test has no legal flags set, so the next screen is the
        // data advice.
        assertEquals("DataManagingAdviceActivity", screen(coldStart()));
        server.setMinAndroidVersion("4.2.0");
        assertEquals("DataManagingAdviceActivity", screen(coldStart()));
    }

    @Test
    public void initTimestampsDecideTheLinesSync() throws Exception {
        SharedPrefRepositoryImpl prefs = new SharedPrefRepositoryImpl(app, "RODALIES", true);
        String key = InitRepoImplKt.KEY_TIMESTAMP_LINES;
        // init's lines time: the network file's last change, to the second.
        long linesAt = Files.getLastModifiedTime(Paths.get("src/main/assets/allLines.json")).toMillis() / 1000 * 1000;

        // The division and multiplication cut milliseconds to whole seconds, for example 1234567
        // becomes 1234000. Each start that syncs stores the file's time under the lines key.
        coldStart();
        assertEquals("nothing stored: synced", linesAt, prefs.getLongValue(key));

        // A stored time a minute newer than the file is left as it is, so no sync took place.
        prefs.saveValue(key, linesAt + 60_000);
        coldStart();
        assertEquals("stored newer: no sync", linesAt + 60_000, prefs.getLongValue(key));

        // A stored time a minute older is replaced by the file's time.
        prefs.saveValue(key, linesAt - 60_000);
        coldStart();
        assertEquals("stored older: synced", linesAt, prefs.getLongValue(key));
    }
}

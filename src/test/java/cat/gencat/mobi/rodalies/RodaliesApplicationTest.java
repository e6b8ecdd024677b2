/*
 * Checks how the app picks its language: with nothing stored, a Spanish device gets "es" and a
 * French one "ca". A stored "en" is kept after the application's onCreate runs again, and it also
 * drives the string resources, so MainActivity shows the English home title.
 */
package cat.gencat.mobi.rodalies;

import static org.junit.Assert.assertEquals;

import android.content.Intent;

import cat.gencat.mobi.rodalies.domain.bo.ConfigurationBO;
import cat.gencat.mobi.rodalies.domain.controller.FrontControllerRodalies;
import cat.gencat.mobi.rodalies.presentation.view.activity.MainActivity;
import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

public class RodaliesApplicationTest extends AppTestBase {

    /**
     * One configuration object, taken from the front controller's singleton, serves both tests.
     */
    private final ConfigurationBO configuration = FrontControllerRodalies.getInstance().getConfigurationBO();

    @Test
    @Config(qualifiers = "es-rES")
    public void defaultLanguageFollowsTheDeviceAndAStoredOneStays() throws Exception {
        RodaliesApplication app = (RodaliesApplication) RuntimeEnvironment.getApplication();
        assertEquals("es", configuration.getConfigurationLanguage(app));

        // The user picks English; the next start of the app on this Spanish device keeps it.
        configuration.setConfigurationLanguage(app, "en");
        // Running onCreate again replays the app's start, the point at which a stored language has
        // to win over the device's.
        app.onCreate();
        assertEquals("en", configuration.getConfigurationLanguage(app));
        MainActivity main = launch(MainActivity.class, new Intent(app, MainActivity.class));
        assertEquals("Home", main.getString(R.string.home_title));
    }

    @Test
    @Config(qualifiers = "fr-rFR")
    public void anotherDeviceLanguageGivesCatalan() {
        assertEquals("ca", configuration.getConfigurationLanguage(RuntimeEnvironment.getApplication()));
    }
}

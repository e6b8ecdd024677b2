/*
 * Drives the settings tab of MainActivity: picking a language in the spinner stores it, passes it
 * to the push library and restarts Main in that language, and every row opens its web page, screen
 * or onboarding. The openSettings and choose helpers drain the queue of started intents after each
 * launch, so each later nextStarted call sees only the intent that a click produced. Expected
 * strings are resolved through a locale-specific context instead of being written out, so each
 * check follows the app's resources in that language.
 */
package cat.gencat.mobi.rodalies.presentation.view.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.webkit.WebView;
import android.widget.Spinner;

import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.util.Locale;

import cat.gencat.business.pushlibrary.GencatPushImpl;
import cat.gencat.mobi.rodalies.AppTestBase;
import cat.gencat.mobi.rodalies.R;
import cat.gencat.mobi.rodalies.domain.controller.FrontControllerRodalies;
import cat.gencat.mobi.rodalies.presentation.view.activity.ConfigNotificationsActivity;
import cat.gencat.mobi.rodalies.presentation.view.activity.ConfigurationMoreActivity;
import cat.gencat.mobi.rodalies.presentation.view.activity.MainActivity;
import cat.gencat.mobi.rodalies.presentation.view.activity.OnBoardingActivity;
import cat.gencat.mobi.rodalies.presentation.view.activity.SplashActivity;
import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

/**
 * Each language check compares against another locale's string first, so a match proves the locale
 * changed rather than a fallback being shown.
 */
public class ConfigurationFragmentTest extends AppTestBase {

    static {
        // A spinner reports a selection once, on layout, as on a device (Robolectric's default
        // also reports it at once, which would count every choice twice).
        System.setProperty("robolectric.useRealSpinnerSelection", "true");
    }

    /**
     * Switches to Spanish and then back to Catalan, checking both the settings screen and the data
     * texts of another tab after each restart.
     */
    @Test
    public void choosingALanguageRestartsMainInItAndBackToCatalan() throws Exception {
        Context app = RuntimeEnvironment.getApplication();
        MainActivity main = openSettings(new Intent(app, MainActivity.class));

        // Spinner position 1 is expected to map to the stored code "es", and position 0 to "ca"
        // further down.
        MainActivity spanish = choose(main, 1, "es");
        assertEquals(1, ((Spinner) spanish.findViewById(R.id.fragment_lines_language_spinner)).getSelectedItemPosition());
        String title = text("es", R.string.settings_title);
        // If the Spanish and English titles were equal, the check below could pass without any
        // locale change.
        assertNotEquals(text("en", R.string.settings_title), title);
        assertTrue(shows(spanish, title));
        // Every tab then speaks Spanish, data texts included (the lines' descriptions).
        spanish.goToTab(R.id.action_lines);
        settle();
        assertTrue(shows(spanish, text("es", R.string.lines_title)));
        assertTrue(shows(spanish, "Línea R1: Molins de Rei - Maçanet-Massanes"));

        // The settings tab has to be shown again on the restarted Main before its spinner can be
        // found.
        spanish.goToTab(R.id.action_settings);
        settle();
        MainActivity catalan = choose(spanish, 0, "ca");
        assertTrue(shows(catalan, text("ca", R.string.settings_title)));
        assertNotEquals(title, text("ca", R.string.settings_title));
    }

    /**
     * Stores Spanish before Main starts, so every row opens its Spanish page, then walks each row
     * that starts another screen.
     */
    @Test
    public void rowsOpenTheirPagesAndScreensAndShowIdAndVersion() throws Exception {
        Context app = RuntimeEnvironment.getApplication();
        // Set before the launch, so Main comes up already in Spanish with no restart to drain.
        FrontControllerRodalies.getInstance().getConfigurationBO().setConfigurationLanguage(app, "es");
        MainActivity main = openSettings(new Intent(app, MainActivity.class));

        // The ID row is formatted from the identifier the push library reports.
        assertTrue(shows(main, text("es", R.string.config_language_id_title, new GencatPushImpl().getId())));
        assertTrue(shows(main, text("es", R.string.config_general_version_title, "1.0")));

        // Each legal row has to start an ACTION_VIEW intent; browse returns its data string for
        // comparison.
        assertEquals("https://rodalies.gencat.cat/es/atencio_al_client/app_rodalies/avis_legal_rodalies/",
                browse(main, R.id.fragment_lines_avis_legal_layout));
        assertEquals("http://rodalies.gencat.cat/es/atencio_al_client/app_rodalies/declaracio-accessibilitat-android/",
                browse(main, R.id.fragment_accessibility_layout));
        assertEquals("https://rodalies.gencat.cat/es/atencio_al_client/app_rodalies/politica-privacitat/",
                browse(main, R.id.fragment_lines_privacy_layout));

        main.findViewById(R.id.fragment_lines_notifications_layout).performClick();
        assertEquals(ConfigNotificationsActivity.class.getName(), nextStarted().getComponent().getClassName());

        // The licences row does not load the page itself; the started ConfigurationMoreActivity is
        // expected to load the bundled asset into its WebView.
        main.findViewById(R.id.fragment_lines_licenses_layout).performClick();
        Intent licences = nextStarted();
        ConfigurationMoreActivity more = launch(ConfigurationMoreActivity.class, licences);
        assertEquals("file:///android_asset/license.html",
                shadowOf((WebView) more.findViewById(R.id.activity_configuration_more_webview)).getLastLoadedUrl());
        assertTrue(shows(more, text("es", R.string.config_llicencies)));
        // Reads the asset directly as well, since the WebView shadow only records the address and
        // renders nothing.
        try (InputStream page = app.getAssets().open("license.html")) {
            String html = new String(page.readAllBytes(), StandardCharsets.UTF_8);
            assertTrue(html.contains("Retrofit") && html.contains("Apache License"));
        }

        main.findViewById(R.id.fragment_help_layout).performClick();
        Intent help = nextStarted();
        // The default of true means a missing extra fails this check, so help must pass FIRST_RUN
        // as false explicitly.
        assertFalse(help.getBooleanExtra(SplashActivity.FIRST_RUN, true));
        OnBoardingActivity onBoarding = launch(OnBoardingActivity.class, help);
        // The back button of an onboarding opened from settings finishes it and starts nothing
        // further.
        onBoarding.findViewById(R.id.actionbar_onboarding_before_button).performClick();
        assertTrue(onBoarding.isFinishing());
        assertEquals(null, nextStarted());
    }

    /** Starts Main, opens the settings tab and forgets the screens Main itself started. */
    private static MainActivity openSettings(Intent intent) throws Exception {
        // Main may start other screens on its own when it launches; the loop below discards them
        // so only clicks are seen afterwards.
        MainActivity main = launch(MainActivity.class, intent);
        main.goToTab(R.id.action_settings);
        settle();
        // Empty body: each call consumes one started intent until the queue is empty.
        while (nextStarted() != null) { }
        return main;
    }

    /** Picks a language in the spinner; checks it is stored and sent to push; returns the new Main. */
    private static MainActivity choose(MainActivity main, int position, String language) throws Exception {
        ((Spinner) main.findViewById(R.id.fragment_lines_language_spinner)).setSelection(position);
        // With real spinner selection, the choice is delivered only once layout runs, which settle
        // lets happen.
        settle();
        assertEquals(language, FrontControllerRodalies.getInstance().getConfigurationBO().getConfigurationLanguage(main));
        assertEquals(new Locale(language), new GencatPushImpl().getLanguage());
        // The old Main must finish and start exactly one intent, which has to target Main again.
        assertTrue(main.isFinishing());
        Intent restart = nextStarted();
        assertEquals(null, nextStarted());
        assertEquals(MainActivity.class.getName(), restart.getComponent().getClassName());
        MainActivity restarted = launch(MainActivity.class, restart);
        // Drains whatever the restarted Main starts, as openSettings does.
        while (nextStarted() != null) { }
        return restarted;
    }

    /**
     * Clicks a row and returns the data of the view intent it starts, failing if the intent has
     * another action.
     */
    private static String browse(Activity activity, int row) {
        activity.findViewById(row).performClick();
        Intent intent = nextStarted();
        assertEquals(Intent.ACTION_VIEW, intent.getAction());
        return intent.getDataString();
    }

    /** A string of the app in one language. */
    private static String text(String language, int id, Object... args) {
        // Copies the app's current configuration so that only the locale differs from what the
        // activity uses.
        Configuration configuration = new Configuration(RuntimeEnvironment.getApplication().getResources().getConfiguration());
        configuration.setLocale(new Locale(language));
        return RuntimeEnvironment.getApplication().createConfigurationContext(configuration).getString(id, args);
    }

    /** Whether the activity's window shows this text. */
    private static boolean shows(Activity activity, String text) {
        // Searches the whole window, toolbar included, not just the fragment's views.
        return showsText(activity.getWindow().getDecorView(), text);
    }
}

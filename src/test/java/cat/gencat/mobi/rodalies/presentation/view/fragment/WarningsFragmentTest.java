/*
 * Opens Main on its warnings tab in Spanish and checks how the server's notices split into
 * general, followed-line and other sections, as well as the error views. openWarnings, closeAll
 * and shown are public static, so they can be used outside this class. openWarnings records every
 * controller it builds in started, and closeAll, run after each test, destroys them and empties
 * the list. shown reads only the rows a visible list has laid out, and the expected texts are the
 * notice constants below.
 */
package cat.gencat.mobi.rodalies.presentation.view.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import cat.gencat.mobi.rodalies.AppTestBase;
import cat.gencat.mobi.rodalies.R;
import cat.gencat.mobi.rodalies.domain.controller.FrontControllerRodalies;
import cat.gencat.mobi.rodalies.domain.model.LineConfiguration;
import cat.gencat.mobi.rodalies.presentation.view.activity.MainActivity;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.After;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

public class WarningsFragmentTest extends AppTestBase {

    // The server's line notices (stubs/server/data.json), newest first, and its one notice with
    // no lines.
    public static final String R1_ES = "Por una incidencia en la infraestructura entre Badalona y Mataró, los trenes circulan con retrasos de unos 10 minutos.";
    public static final String R3_R4_ES = "Este fin de semana el andén 5 de Barcelona-Plaça de Catalunya estará cerrado por obras.";
    public static final String R2N_ES = "El servicio entre Granollers Centre y Sant Celoni vuelve a ser normal.";
    public static final String GENERAL_ES = "Horarios de festivos";

    /**
     * Static, so it outlives each test instance; closeAll empties it after every test.
     */
    private static final List<ActivityController<?>> started = new ArrayList<>();

    /** Main on the warnings tab, in Spanish, once its notices have loaded. */
    public static MainActivity openWarnings() throws InterruptedException {
        FrontControllerRodalies.getInstance().getConfigurationBO()
                .setConfigurationLanguage(RuntimeEnvironment.getApplication(), "es");
        // setup takes Main through create, start, resume and visible before the tab switch.
        ActivityController<MainActivity> main = Robolectric.buildActivity(MainActivity.class, new Intent()).setup();
        started.add(main);
        // The tab switch followed by settle lets the notices request finish before the caller
        // reads the lists.
        main.get().goToTab(R.id.action_notifications);
        settle();
        return main.get();
    }

    /** Destroys what openWarnings started, so its receivers and presenters leave the shared buses. */
    public static void closeAll() {
        for (ActivityController<?> controller : started) controller.pause().stop().destroy();
        started.clear();
    }

    /** The texts with id textId in the rows of the list listId, as shown; empty if the list is hidden. */
    public static List<String> shown(Activity activity, int listId, int textId) {
        RecyclerView list = activity.findViewById(listId);
        List<String> texts = new ArrayList<>();
        // A hidden list gives an empty result rather than whatever rows it still holds.
        if (!list.isShown()) return texts;
        // Counts laid-out children, not adapter items, so rows outside the visible area are not
        // included.
        for (int i = 0; i < list.getChildCount(); i++) {
            texts.add(((TextView) list.getChildAt(i).findViewById(textId)).getText().toString());
        }
        return texts;
    }

    @After
    public void close() {
        closeAll();
    }

    @Test
    public void showsGeneralThenLineNoticesNewestFirstAndSharesTheChosenLanguage() throws Exception {
        MainActivity main = openWarnings();

        // With no lines configured, the general section holds only the notice that has no lines,
        // and the followed section shows its not-configured title.
        assertEquals(Arrays.asList(GENERAL_ES), shown(main, R.id.general_warnings, R.id.general_warning_title));
        TextView followed = main.findViewById(R.id.warnings_favorites_empty).findViewById(R.id.empty_view_title);
        assertEquals(main.getString(R.string.warning_favorite_no_configured_title), followed.getText().toString());
        // All three line notices go to the other section, newest first.
        assertEquals(Arrays.asList(R1_ES, R3_R4_ES, R2N_ES),
                shown(main, R.id.warning_other_recyclerview, R.id.notification_content));

        RecyclerView others = main.findViewById(R.id.warning_other_recyclerview);
        // Sharing the first other notice starts a chooser; the send intent inside it carries text
        // that names R1 and ends with that notice.
        others.getChildAt(0).findViewById(R.id.notification_share_button)
                .findViewById(R.id.button_with_arrow).performClick();
        Intent send = nextStarted().getParcelableExtra(Intent.EXTRA_INTENT);
        String text = send.getStringExtra(Intent.EXTRA_TEXT);
        assertTrue(text, text.contains("R1") && text.endsWith(R1_ES));
    }

    @Test
    public void withoutConnectionTheNoInternetViewShows() throws Exception {
        Context app = RuntimeEnvironment.getApplication();
        // With no active network, the lines container hides and the shared error container shows
        // the connection message.
        shadowOf(app.getSystemService(ConnectivityManager.class)).setActiveNetworkInfo(null);
        MainActivity main = openWarnings();

        assertEquals(View.GONE, main.findViewById(R.id.warnings_lines_container).getVisibility());
        View error = main.findViewById(R.id.warnings_general_lines_error_container);
        assertTrue(error.isShown());
        assertEquals(main.getString(R.string.error_internet_connection),
                ((TextView) error.findViewById(R.id.empty_view_description)).getText().toString());
    }

    @Test
    public void aFailingServerShowsTheServerError() throws Exception {
        // The notices request fails, so the same error container shows the server-error text
        // instead.
        server.failNext("/api/notices", 500, 5);
        MainActivity main = openWarnings();

        View error = main.findViewById(R.id.warnings_general_lines_error_container);
        assertTrue(error.isShown());
        assertEquals(main.getString(R.string.error_server),
                ((TextView) error.findViewById(R.id.empty_view_description)).getText().toString());
    }

    @Test
    public void followedLinesMatchStoredIdsOfAnyCaseAndTakeTheirNoticesFromTheOthers() throws Exception {
        LineConfiguration r3 = new LineConfiguration();
        // The lower-case "r3", switched on, still matches the R3+R4 notice, which moves to the
        // followed list. R1 is stored without setNotificationActive, and its notice stays with R2N
        // among the others.
        r3.setId("r3");
        r3.setNotificationActive(true);
        LineConfiguration r1 = new LineConfiguration();
        r1.setId("R1");
        FrontControllerRodalies.getInstance().getConfigurationBO()
                .setNotifications(RuntimeEnvironment.getApplication(), new ArrayList<>(Arrays.asList(r1, r3)));
        MainActivity main = openWarnings();

        assertEquals(Arrays.asList(R3_R4_ES), shown(main, R.id.warning_favorites_recyclerview, R.id.notification_content));
        assertEquals(Arrays.asList(R1_ES, R2N_ES), shown(main, R.id.warning_other_recyclerview, R.id.notification_content));
    }
}

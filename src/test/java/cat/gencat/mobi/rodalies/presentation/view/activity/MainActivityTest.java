/*
 * Covers the main screen's bottom tabs, the toolbar button each tab shows, and the app's deep
 * links. The tests select a tab, then press the toolbar button. On Lines it opens Planols with its
 * title, on Map it opens the stations list, and on Notifications it starts
 * ConfigNotificationsActivity. Deep links must resolve to MainActivity and open it on their tab.
 */
package cat.gencat.mobi.rodalies.presentation.view.activity;

import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.net.Uri;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import cat.gencat.mobi.rodalies.AppTestBase;
import cat.gencat.mobi.rodalies.R;
import cat.gencat.mobi.rodalies.presentation.view.fragment.LinesFragment;
import cat.gencat.mobi.rodalies.presentation.view.fragment.NewHomeFragment;
import cat.gencat.mobi.rodalies.presentation.view.fragment.PlanolsFragment;
import cat.gencat.mobi.rodalies.presentation.view.fragment.WarningsFragment;
import cat.gencat.mobi.rodalies.presentation.view.fragment.stations.StationsListFragment;
import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

public class MainActivityTest extends AppTestBase {

    /**
     * Reads whichever fragment currently fills the main container, so a test sees the result of
     * the last transaction.
     */
    private static Fragment current(MainActivity main) {
        return main.getSupportFragmentManager().findFragmentById(R.id.main_activity_container);
    }

    /**
     * Clicks the toolbar button, then settles so the fragment change or started intent is in place
     * before the caller asserts.
     */
    private static void tapToolbarButton(MainActivity main) throws InterruptedException {
        main.findViewById(R.id.toolbar_config_button).performClick();
        settle();
    }

    @Test
    public void toolbarButtonsOpenPlanolsStationsListAndNotificationSettings() throws Exception {
        MainActivity main = launch(MainActivity.class, new Intent());
        // Each tab click is followed by settle so the tab's fragment, and with it the toolbar
        // button's target, is in place before the button is tapped.
        main.findViewById(R.id.action_lines).performClick();
        settle();
        tapToolbarButton(main);
        assertEquals(PlanolsFragment.class, current(main).getClass());
        assertEquals(main.getString(R.string.planols_title), ((TextView) main.findViewById(R.id.toolbar_title)).getText().toString());

        main.findViewById(R.id.action_map).performClick();
        settle();
        tapToolbarButton(main);
        assertEquals(StationsListFragment.class, current(main).getClass());

        main.findViewById(R.id.action_notifications).performClick();
        settle();
        while (nextStarted() != null) ; // what Main opened on its own
        // The drain loop above empties the started intents, so the nextStarted call after this tap
        // gives the one the toolbar button started.
        tapToolbarButton(main);
        assertEquals(ConfigNotificationsActivity.class.getName(), nextStarted().getComponent().getClassName());
    }

    @Test
    public void appIndexingLinksOpenMainOnTheirTab() throws Exception {
        String[] links = {"rodalies://app/avisos", "rodalies://app/linies", "rodalies://app/horaris"};
        Class<?>[] tabs = {WarningsFragment.class, LinesFragment.class, NewHomeFragment.class};
        for (int i = 0; i < links.length; i++) {
            Intent link = new Intent(Intent.ACTION_VIEW, Uri.parse(links[i]));
            // Each link must first resolve to MainActivity through the package manager. Only then
            // is it launched.
            assertEquals(MainActivity.class.getName(),
                    RuntimeEnvironment.getApplication().getPackageManager().resolveActivity(link, 0).activityInfo.name);
            MainActivity main = launch(MainActivity.class, link);
            // The link is passed as the assertion message so a failure names it.
            assertEquals(links[i], tabs[i], current(main).getClass());
        }
    }
}

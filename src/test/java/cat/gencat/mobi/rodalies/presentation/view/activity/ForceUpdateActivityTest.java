/*
 * Checks the two actions of the forced-update screen. The read button opens the
 * force_update_link_url string as a view intent. The black store button opens the market details
 * page for the app's own package and then finishes the screen.
 */
package cat.gencat.mobi.rodalies.presentation.view.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;

import cat.gencat.mobi.rodalies.AppTestBase;
import cat.gencat.mobi.rodalies.R;
import org.junit.Test;

public class ForceUpdateActivityTest extends AppTestBase {

    @Test
    public void storeButtonAndLinkCardStartTheirIntents() throws Exception {
        ForceUpdateActivity activity = launch(ForceUpdateActivity.class, new Intent());

        activity.findViewById(R.id.activityForceUpdateReadBt).performClick();
        Intent web = nextStarted();
        assertEquals(Intent.ACTION_VIEW, web.getAction());
        assertEquals(activity.getString(R.string.force_update_link_url), web.getDataString());

        // The store click comes last because it also finishes the activity, which the isFinishing
        // assertion then checks.
        activity.findViewById(R.id.simple_black_button).performClick();
        Intent store = nextStarted();
        assertEquals(Intent.ACTION_VIEW, store.getAction());
        assertEquals("market://details?id=" + activity.getPackageName(), store.getDataString());
        assertTrue(activity.isFinishing());
    }
}

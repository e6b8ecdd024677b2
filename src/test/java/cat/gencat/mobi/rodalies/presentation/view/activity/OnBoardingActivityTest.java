/*
 * Checks the onboarding pager. On a first run it walks three pages, keeping pager position, page
 * indicator and title in step, and the last next click starts Main and finishes. Opened as help
 * from settings, the previous button closes it without starting anything.
 */
package cat.gencat.mobi.rodalies.presentation.view.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import cat.gencat.mobi.rodalies.AppTestBase;
import cat.gencat.mobi.rodalies.R;
import org.junit.Test;

public class OnBoardingActivityTest extends AppTestBase {

    @Test
    public void threePagesWithTheirIndicatorThenMain() throws Exception {
        OnBoardingActivity activity = launch(OnBoardingActivity.class,
                new Intent().putExtra(SplashActivity.FIRST_RUN, true));
        // The activity's viewPager, pageIndicator, adapter and button fields are read directly.
        assertEquals(3, activity.viewPager.getAdapter().getCount());
        int[] titles = {R.string.onboarding_first_title, R.string.onboarding_second_title, R.string.onboarding_third_title};
        // Pager position and indicator page must both equal the loop index, so the indicator
        // follows each next click.
        for (int page = 0; page < 3; page++) {
            assertEquals(page, activity.viewPager.getCurrentItem());
            assertEquals(page, activity.pageIndicator.getCurrentPage());
            View shown = activity.adapter.getItem(page).getView();
            assertEquals(activity.getString(titles[page]),
                    ((TextView) shown.findViewById(R.id.fragment_onboarding_title)).getText().toString());
            // Next is clicked only between pages. On the last page that click starts Main instead,
            // which is checked after the loop.
            if (page < 2) {
                activity.nextButton.performClick();
                settle();
            }
        }
        // On the third page of a first run the previous button is gone.
        assertEquals(View.GONE, activity.previousButton.getVisibility());
        activity.nextButton.performClick();
        assertEquals(MainActivity.class.getName(), nextStarted().getComponent().getClassName());
        assertTrue(activity.isFinishing());
    }

    @Test
    public void asHelpFromSettingsItClosesBackToSettings() throws Exception {
        MainActivity main = launch(MainActivity.class, new Intent());
        main.findViewById(R.id.action_settings).performClick();
        settle();
        while (nextStarted() != null) ; // what Main opened on its own
        // The intents Main started are drained just above, so this nextStarted gives the help
        // layout's intent.
        main.findViewById(R.id.fragment_help_layout).performClick();
        Intent help = nextStarted();
        assertEquals(OnBoardingActivity.class.getName(), help.getComponent().getClassName());

        // On the help instance, previous closes the screen, and the null check shows it starts
        // nothing on the way out.
        OnBoardingActivity activity = (OnBoardingActivity) follow(help);
        activity.previousButton.performClick();
        assertTrue(activity.isFinishing());
        assertNull(nextStarted());
    }
}

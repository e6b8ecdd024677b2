/*
 * Walks the first start of a fresh install through the real screens. The splash finishes at once
 * and leads to the data advice; accepting it records the recheck and leads to onboarding; three
 * taps on Next lead to MainActivity on its home tab. Each bottom tab is then tapped in turn. Each
 * hop takes the Intent that nextStarted returns and passes it to follow to get the next activity,
 * so the screens are asserted in the order they are started.
 */
package cat.gencat.mobi.rodalies;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;

import androidx.fragment.app.Fragment;

import cat.gencat.mobi.rodalies.domain.controller.FrontControllerRodalies;
import cat.gencat.mobi.rodalies.presentation.view.activity.DataManagingAdviceActivity;
import cat.gencat.mobi.rodalies.presentation.view.activity.MainActivity;
import cat.gencat.mobi.rodalies.presentation.view.activity.OnBoardingActivity;
import cat.gencat.mobi.rodalies.presentation.view.activity.SplashActivity;
import cat.gencat.mobi.rodalies.presentation.view.fragment.ConfigurationFragment;
import cat.gencat.mobi.rodalies.presentation.view.fragment.LinesFragment;
import cat.gencat.mobi.rodalies.presentation.view.fragment.LinesMapFragment;
import cat.gencat.mobi.rodalies.presentation.view.fragment.NewHomeFragment;
import cat.gencat.mobi.rodalies.presentation.view.fragment.WarningsFragment;
import org.junit.Test;

public class StartTest extends AppTestBase {

    /** The start as a fresh install meets it: advice, onboarding, Main and its tabs. */
    @Test
    public void freshInstallWalksAdviceOnboardingToMainAndItsTabs() throws Exception {
        SplashActivity splash = launch(SplashActivity.class, new Intent());
        assertTrue(splash.isFinishing());
        Activity advice = follow(nextStarted());
        assertTrue(advice instanceof DataManagingAdviceActivity);

        // The advice's accept button must store the recheck flag before onboarding is started,
        // which the next assertion reads back through the configuration BO.
        advice.findViewById(R.id.simple_black_button).performClick();
        assertTrue(FrontControllerRodalies.getInstance().getConfigurationBO().isLegalAdviceRechecked(advice));
        Activity onboarding = follow(nextStarted());
        assertTrue(onboarding instanceof OnBoardingActivity);
        // The test expects exactly three Next taps to carry onboarding on to MainActivity; if
        // onboarding gains or loses pages, this count has to change with it.
        for (int page = 0; page < 3; page++) {
            onboarding.findViewById(R.id.actionbar_onboarding_next_button).performClick();
        }
        MainActivity main = (MainActivity) follow(nextStarted());
        assertEquals(NewHomeFragment.class, current(main).getClass());

        // tabs and fragments are paired by index, so tapping tabs[i] must leave fragments[i] in
        // the container. Home comes last, so the loop also checks a return to the screen Main
        // opened on.
        int[] tabs = {R.id.action_notifications, R.id.action_map, R.id.action_lines, R.id.action_settings, R.id.action_home};
        Class<?>[] fragments = {WarningsFragment.class, LinesMapFragment.class, LinesFragment.class,
                ConfigurationFragment.class, NewHomeFragment.class};
        for (int i = 0; i < tabs.length; i++) {
            main.findViewById(tabs[i]).performClick();
            settle();
            assertEquals(fragments[i], current(main).getClass());
            // Beyond its class, the fragment now in the container must have reached the resumed
            // state, not merely have been added.
            assertTrue(current(main).isResumed());
        }
    }

    /**
     * Returns the fragment that currently occupies Main's container view, or null when there is
     * none. The tab loop compares its class.
     */
    static Fragment current(MainActivity main) {
        return main.getSupportFragmentManager().findFragmentById(R.id.main_activity_container);
    }
}

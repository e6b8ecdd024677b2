/*
 * Checks the accept button of the data advice screen in its two cases. On a first run it stores
 * acceptance of the terms and the recheck flag, finishes, and starts onboarding with FIRST_RUN
 * passed on. When FIRST_RUN is false it starts MainActivity instead.
 */
package cat.gencat.mobi.rodalies.presentation.view.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;

import cat.gencat.mobi.rodalies.AppTestBase;
import cat.gencat.mobi.rodalies.R;
import cat.gencat.mobi.rodalies.domain.bo.ConfigurationBO;
import cat.gencat.mobi.rodalies.domain.controller.FrontControllerRodalies;
import org.junit.Test;

public class DataManagingAdviceActivityTest extends AppTestBase {

    /**
     * Both extras use SplashActivity's keys; LEGAL_ADVICE is true in both cases and only FIRST_RUN
     * varies.
     */
    private static Intent advice(boolean firstRun) {
        return new Intent().putExtra(SplashActivity.FIRST_RUN, firstRun).putExtra(SplashActivity.LEGAL_ADVICE, true);
    }

    @Test
    public void acceptStoresTheChoiceThenOnboardingOnAFirstRunElseMain() throws Exception {
        ConfigurationBO config = FrontControllerRodalies.getInstance().getConfigurationBO();
        DataManagingAdviceActivity activity = launch(DataManagingAdviceActivity.class, advice(true));
        activity.findViewById(R.id.simple_black_button).performClick();
        assertTrue(config.getUserLegalTerms(activity));
        assertTrue(config.isLegalAdviceRechecked(activity));
        Intent next = nextStarted();
        assertEquals(OnBoardingActivity.class.getName(), next.getComponent().getClassName());
        // FIRST_RUN defaults to false here, so a true result shows that the flag was really passed
        // on to onboarding.
        assertTrue(next.getBooleanExtra(SplashActivity.FIRST_RUN, false));
        assertTrue(activity.isFinishing());

        // Asked again after an upgrade (terms accepted before): straight on to Main.
        activity = launch(DataManagingAdviceActivity.class, advice(false));
        activity.findViewById(R.id.simple_black_button).performClick();
        // The accept button picks the next screen from FIRST_RUN alone: false leads to
        // MainActivity.
        assertEquals(MainActivity.class.getName(), nextStarted().getComponent().getClassName());
    }
}

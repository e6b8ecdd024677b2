/*
 * Robolectric tests of how push notifications flow through the app. GencatPushImpl.deliver tracks
 * a notice and stores it as general information, read back through ConfigurationBO. open sets the
 * a4notify flag, which a MainActivity consumes: it moves to the warnings tab and clears the flag.
 * The warnings screen is checked with WarningsFragmentTest's helpers, and its closeAll runs after
 * each test. The last two tests cover a MainActivity already running and one started after the
 * push was opened.
 */
package cat.gencat.mobi.rodalies;

import static cat.gencat.mobi.rodalies.presentation.view.fragment.WarningsFragmentTest.openWarnings;
import static cat.gencat.mobi.rodalies.presentation.view.fragment.WarningsFragmentTest.shown;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.content.Intent;

import androidx.fragment.app.Fragment;

import cat.gencat.business.pushlibrary.GencatPushImpl;
import cat.gencat.business.pushlibrary.model.NotificationModel;
import cat.gencat.mobi.rodalies.domain.bo.ConfigurationBO;
import cat.gencat.mobi.rodalies.domain.controller.FrontControllerRodalies;
import cat.gencat.mobi.rodalies.domain.model.NotificationRodalies;
import cat.gencat.mobi.rodalies.presentation.analytics.push.PushTracker;
import cat.gencat.mobi.rodalies.presentation.utils.PushUtils;
import cat.gencat.mobi.rodalies.presentation.view.activity.MainActivity;
import cat.gencat.mobi.rodalies.presentation.view.fragment.WarningsFragment;
import cat.gencat.mobi.rodalies.presentation.view.fragment.WarningsFragmentTest;

import com.google.android.material.bottomnavigation.BottomNavigationView;

import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Collections;
import java.util.HashSet;
import java.util.List;
import java.util.Map;

import org.junit.After;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import pro.piwik.sdk.extra.PiwikApplication;

public class GencatPushTest extends AppTestBase {

    private final GencatPushImpl push = new GencatPushImpl();
    private final Context app = RuntimeEnvironment.getApplication();
    private final ConfigurationBO configuration = FrontControllerRodalies.getInstance().getConfigurationBO();

    @After
    public void close() {
        WarningsFragmentTest.closeAll();
    }

    /**
     * The id and text are both derived from the title; a null additionalInfo stands for a notice
     * with no extra data.
     */
    private static NotificationModel notice(String title, Map<String, Object> additionalInfo) {
        return new NotificationModel("id-" + title, title, "Text of " + title, additionalInfo);
    }

    /**
     * The current time moved back by the given days, in the dd/MM/yyyy - HH:mm'h' pattern that the
     * stored dates are overwritten with below.
     */
    private static String daysAgo(int days) {
        Calendar at = Calendar.getInstance();
        at.add(Calendar.DAY_OF_MONTH, -days);
        return new SimpleDateFormat("dd/MM/yyyy - HH:mm'h'").format(at.getTime());
    }

    @Test
    public void aReceivedPushIsTrackedStoredAndShownInTheWarningsTab() throws Exception {
        assertTrue(push.deliver(notice("Vaga", null)));

        boolean tracked = false;
        // Looks through every recorded tracker hit for one that carries both the notification
        // content type and the title "Vaga".
        for (Object[] hit : ((PiwikApplication) app).getTracker().hits) {
            tracked |= Arrays.asList(hit).containsAll(Arrays.asList(PushTracker.CONTENT_TYPE_NOTIFICATION, "Vaga"));
        }
        assertTrue(tracked);
        List<NotificationRodalies> stored = configuration.getGeneralInformation(app);
        assertEquals(1, stored.size());
        // A notice with no expirationTimeInDays gets five days.
        assertEquals(5, stored.get(0).getExpirationTimeInDays());

        MainActivity main = openWarnings();
        // The pushed notice is listed before WarningsFragmentTest.GENERAL_ES.
        assertEquals(Arrays.asList("Vaga", WarningsFragmentTest.GENERAL_ES),
                shown(main, R.id.general_warnings, R.id.general_warning_title));
    }

    @Test
    public void pushNoticesShowUntilTheDaysTheirDataGiveOrFive() throws Exception {
        push.deliver(notice("One day", Collections.singletonMap("expirationTimeInDays", "1")));
        push.deliver(notice("Five days", null));
        // The "general" key alone leaves the expiry at five days, as the expected result below
        // shows.
        push.deliver(notice("Five days too", Collections.singletonMap("general", "true")));
        push.deliver(notice("Ten days", Collections.singletonMap("expirationTimeInDays", "10")));
        List<NotificationRodalies> stored = configuration.getGeneralInformation(app);
        int[] age = {7, 7, 4, 3};   // newest first: Ten days, Five days too, Five days, One day
        // Each age is measured against the notice's expiry. "One day" at 3 days and "Five days
        // too" at 7 days are past theirs. "Five days" at 4 days and "Ten days" at 7 days are still
        // within theirs, which gives the expected set.
        for (int i = 0; i < age.length; i++) stored.get(i).setDate(daysAgo(age[i]));
        // The edited list is saved back so the warnings screen reads the new dates.
        configuration.setGeneralInformationList(app, stored);

        MainActivity main = openWarnings();
        // Compared as sets, so the order of the rows does not matter.
        assertEquals(new HashSet<>(Arrays.asList("Ten days", "Five days", WarningsFragmentTest.GENERAL_ES)),
                new HashSet<>(shown(main, R.id.general_warnings, R.id.general_warning_title)));
    }

    @Test
    public void openingAPushSwitchesARunningMainToWarnings() throws Exception {
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class, new Intent()).setup();
        try {
            settle();
            BottomNavigationView tabs = controller.get().findViewById(R.id.bottomNavigation);
            // The activity starts on the home tab, so a later move to notifications comes from the
            // push.
            assertEquals(R.id.action_home, tabs.getSelectedItemId());

            push.open(notice("Vaga", null));
            settle();
            assertEquals(R.id.action_notifications, tabs.getSelectedItemId());
            Fragment tab = controller.get().getSupportFragmentManager().findFragmentById(R.id.main_activity_container);
            assertTrue(tab instanceof WarningsFragment);
            // The running activity has consumed the flag, so it reads as false.
            assertFalse(PushUtils.getInstance().isFlag("a4notify", app));
        } finally {
            // The activity is taken down even when an assert fails, so it does not stay alive into
            // the next test.
            controller.pause().stop().destroy();
        }
    }

    @Test
    public void aMainStartedAfterAPushWasOpenedOpensOnWarnings() throws Exception {
        // With no MainActivity running yet, open leaves the a4notify flag set for the next one to
        // read.
        push.open(notice("Vaga", null));
        assertTrue(PushUtils.getInstance().isFlag("a4notify", app));

        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class, new Intent()).setup();
        try {
            settle();
            BottomNavigationView tabs = controller.get().findViewById(R.id.bottomNavigation);
            assertEquals(R.id.action_notifications, tabs.getSelectedItemId());
            assertTrue(controller.get().getSupportFragmentManager()
                    .findFragmentById(R.id.main_activity_container) instanceof WarningsFragment);
            // Starting on warnings consumed the flag as well, so it is false here too.
            assertFalse(PushUtils.getInstance().isFlag("a4notify", app));
        } finally {
            controller.pause().stop().destroy();
        }
    }
}

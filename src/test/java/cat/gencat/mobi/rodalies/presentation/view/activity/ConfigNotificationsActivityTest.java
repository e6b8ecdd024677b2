/*
 * Exercises the notification settings screen. It has four line switches and a save button that
 * updates the push library's subscriptions and the stored lines. Leaving with unsaved changes
 * raises a question, and that question has to survive a rotation. One test opens the screen from
 * the warnings tab and hands its result back to Main, then checks that a notice moves from the
 * other list to the followed one. Helpers read the switches from the RecyclerView and the followed
 * lines from the stored configuration. WarningsFragmentTest.closeAll runs after each test.
 */
package cat.gencat.mobi.rodalies.presentation.view.activity;

import static cat.gencat.mobi.rodalies.presentation.view.fragment.WarningsFragmentTest.openWarnings;
import static cat.gencat.mobi.rodalies.presentation.view.fragment.WarningsFragmentTest.shown;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.widget.CheckBox;

import androidx.fragment.app.DialogFragment;
import androidx.recyclerview.widget.RecyclerView;

import cat.gencat.business.pushlibrary.GencatPushImpl;
import cat.gencat.mobi.rodalies.AppTestBase;
import cat.gencat.mobi.rodalies.R;
import cat.gencat.mobi.rodalies.domain.controller.FrontControllerRodalies;
import cat.gencat.mobi.rodalies.domain.model.LineConfiguration;
import cat.gencat.mobi.rodalies.presentation.view.fragment.DialogBackConfigurationFragment;
import cat.gencat.mobi.rodalies.presentation.view.fragment.WarningsFragmentTest;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.List;

import org.junit.After;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;

/** On a screen tall enough to show the switch of every line. */
@Config(qualifiers = "h1000dp")
public class ConfigNotificationsActivityTest extends AppTestBase {

    @After
    public void close() {
        WarningsFragmentTest.closeAll();
    }

    /** The switches of the lines R1, R2N, R3, R4, in that order. */
    private static List<CheckBox> switches(Activity settings) {
        // Only the rows the RecyclerView has attached are read, which is why the class asks for a
        // tall screen; with fewer visible rows this list would hold fewer than four switches.
        RecyclerView lines = settings.findViewById(R.id.config_notifications_lines_rv);
        List<CheckBox> boxes = new ArrayList<>();
        for (int i = 0; i < lines.getChildCount(); i++) boxes.add(lines.getChildAt(i).findViewById(R.id.check));
        return boxes;
    }

    /**
     * Ids of the stored lines whose notification flag is on, in stored order; the save tests
     * compare this list with the switches they tapped.
     */
    private static List<String> followed() {
        List<String> ids = new ArrayList<>();
        for (LineConfiguration line : FrontControllerRodalies.getInstance().getConfigurationBO()
                .getNotifications(RuntimeEnvironment.getApplication())) {
            if (line.getNotificationActive()) ids.add(line.getId());
        }
        return ids;
    }

    @Test
    public void followingALineFromTheWarningsTabMovesItsNoticesToTheFollowedList() throws Exception {
        MainActivity main = openWarnings();
        // Main's toolbar config button starts the settings screen; nextStarted returns that
        // Intent, so it can be launched here and answered later under the same Intent.
        main.findViewById(R.id.toolbar_config_button).performClick();
        settle();
        Intent open = nextStarted();
        assertEquals(ConfigNotificationsActivity.class.getName(), open.getComponent().getClassName());

        ConfigNotificationsActivity settings = launch(ConfigNotificationsActivity.class, open);
        List<CheckBox> boxes = switches(settings);
        assertEquals(4, boxes.size());
        // From the all-off start these tests rely on, the first switch (R1) is turned on.
        boxes.get(0).performClick();
        settings.findViewById(R.id.config_notifications_save_bt).performClick();
        assertTrue(settings.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(settings).getResultCode());
        // The set holds GE beside the one line switched on.
        assertEquals(new HashSet<>(Arrays.asList("GE", "R1")), new GencatPushImpl().getSubscriptions());

        // Main receives the OK result for the same Intent. The warnings lists are then expected to
        // put R1's notice among the followed ones and leave the R3/R4 and R2N notices in the other
        // list, in that order.
        shadowOf(main).receiveResult(open, Activity.RESULT_OK, null);
        settle();
        assertEquals(Arrays.asList(WarningsFragmentTest.R1_ES),
                shown(main, R.id.warning_favorites_recyclerview, R.id.notification_content));
        assertEquals(Arrays.asList(WarningsFragmentTest.R3_R4_ES, WarningsFragmentTest.R2N_ES),
                shown(main, R.id.warning_other_recyclerview, R.id.notification_content));
    }

    @Test
    public void savingSubscribesToGeneralAndTheSwitchedOnLinesAndStoresThem() throws Exception {
        ConfigNotificationsActivity settings = launch(ConfigNotificationsActivity.class, new Intent());
        // The second and fourth switches, R2N and R4, are turned on.
        switches(settings).get(1).performClick();
        switches(settings).get(3).performClick();
        settings.findViewById(R.id.config_notifications_save_bt).performClick();
        assertEquals(new HashSet<>(Arrays.asList("GE", "R2N", "R4")), new GencatPushImpl().getSubscriptions());
        assertEquals(Arrays.asList("R2N", "R4"), followed());

        // A new launch reads the saved state back, so the switches start as they were saved.
        settings = launch(ConfigNotificationsActivity.class, new Intent());
        List<CheckBox> boxes = switches(settings);
        assertEquals(Arrays.asList(false, true, false, true), Arrays.asList(
                boxes.get(0).isChecked(), boxes.get(1).isChecked(), boxes.get(2).isChecked(), boxes.get(3).isChecked()));
        // Turning R2N off and saving removes it from both the subscriptions and the store: each
        // save replaces the set instead of adding to it.
        boxes.get(1).performClick();
        settings.findViewById(R.id.config_notifications_save_bt).performClick();
        assertEquals(new HashSet<>(Arrays.asList("GE", "R4")), new GencatPushImpl().getSubscriptions());
        assertEquals(Arrays.asList("R4"), followed());
    }

    @Test
    public void leavingWithUnsavedChangesAsksFirst() throws Exception {
        ConfigNotificationsActivity settings = launch(ConfigNotificationsActivity.class, new Intent());
        switches(settings).get(2).performClick();
        // With a change pending, back does not finish the activity; it shows
        // DialogBackConfigurationFragment, which is found below under its simple class name as the
        // tag.
        settings.onBackPressed();
        settle();
        assertFalse(settings.isFinishing());
        DialogFragment dialog = (DialogFragment) settings.getSupportFragmentManager()
                .findFragmentByTag(DialogBackConfigurationFragment.class.getSimpleName());
        ((AlertDialog) dialog.getDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // The positive button leaves without saving: the activity finishes and no line has been
        // stored as followed.
        settle();
        assertTrue(settings.isFinishing());
        assertEquals(Arrays.asList(), followed());
    }

    @Test
    public void theLeaveQuestionOutlivesARotation() throws Exception {
        // Built through a controller, so the same activity can be recreated as on a rotation.
        ActivityController<ConfigNotificationsActivity> controller =
                Robolectric.buildActivity(ConfigNotificationsActivity.class, new Intent()).setup();
        settle();
        switches(controller.get()).get(2).performClick();
        controller.get().onBackPressed();
        settle();
        // recreate tears the activity down and builds a new one, so the dialog fragment must come
        // back from the fragment manager and still be showing.
        controller.recreate();
        settle();
        DialogFragment dialog = (DialogFragment) controller.get().getSupportFragmentManager()
                .findFragmentByTag(DialogBackConfigurationFragment.class.getSimpleName());
        assertTrue(dialog.getDialog().isShowing());
        ((AlertDialog) dialog.getDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        settle();
        // Answering on the new instance still finishes it.
        assertTrue(controller.get().isFinishing());
        // The test built this activity itself, so it takes it through pause, stop and destroy.
        controller.pause().stop().destroy();
    }
}

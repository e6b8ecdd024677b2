/*
 * Opens the plans list from Main's lines tab and checks both its normal path and its failure path.
 * openPlanols sets the app language, launches Main, clears any activities it started on first run,
 * switches to the lines tab and taps the toolbar button that opens the list. The first test opens
 * a plan in PlanolActivity, zooms it with a double tap and follows its toolbar link. The second
 * makes the maps request fail, then reloads and reads the names in Spanish.
 */
package cat.gencat.mobi.rodalies.presentation.view.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import cat.gencat.mobi.rodalies.AppTestBase;
import cat.gencat.mobi.rodalies.BuildConfig;
import cat.gencat.mobi.rodalies.R;
import cat.gencat.mobi.rodalies.domain.controller.FrontControllerRodalies;
import cat.gencat.mobi.rodalies.presentation.view.activity.MainActivity;
import cat.gencat.mobi.rodalies.presentation.view.activity.PlanolActivity;
import com.github.chrisbanes.photoview.PhotoView;

import java.util.ArrayList;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

public class PlanolsFragmentTest extends AppTestBase {

    /** The planols list, reached as the user does: lines tab, then its toolbar button. */
    private MainActivity openPlanols(String language) throws Exception {
        FrontControllerRodalies.getInstance().getConfigurationBO().setConfigurationLanguage(RuntimeEnvironment.getApplication(), language);
        MainActivity main = launch(MainActivity.class, new Intent());
        while (nextStarted() != null) ; // the onboarding of a first run
        // Once the started activities are drained, the next one nextStarted reads is whatever the
        // list opens.
        main.goToTab(R.id.action_lines);
        settle();
        main.findViewById(R.id.toolbar_config_button).performClick();
        settle();
        return main;
    }

    private static String name(RecyclerView list, int row) {
        // Fails with a NullPointerException if the row is not laid out.
        return ((TextView) list.findViewHolderForAdapterPosition(row).itemView.findViewById(R.id.list_stations_item_tv)).getText().toString();
    }

    private static void tap(View view, long at) {
        // A down and an up 20 ms apart at the same point make one tap; two taps 100 ms apart read
        // as a double tap, which zooms PhotoView past scale 1.
        view.dispatchTouchEvent(MotionEvent.obtain(at, at, MotionEvent.ACTION_DOWN, 100, 100, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(at, at + 20, MotionEvent.ACTION_UP, 100, 100, 0));
    }

    @Test
    public void aPlanolOpensWithItsImageZoomableAndItsLink() throws Exception {
        RecyclerView list = openPlanols("ca").findViewById(R.id.dialog_lines_list_lv);
        // In Catalan the list holds three plans, with the network plan first.
        assertEquals(3, list.getAdapter().getItemCount());
        assertEquals("Plànol de la xarxa", name(list, 0));

        list.findViewHolderForAdapterPosition(0).itemView.performClick();
        // Launches PlanolActivity with the intent that the row tap started.
        PlanolActivity planol = launch(PlanolActivity.class, nextStarted());
        assertEquals("Plànol de la xarxa", ((TextView) planol.findViewById(R.id.toolbar_title)).getText().toString());
        PhotoView image = planol.findViewById(R.id.your_photo_view);
        assertNotNull(image.getDrawable());
        assertEquals(View.GONE, planol.findViewById(R.id.planol_activity_pb).getVisibility());
        long now = SystemClock.uptimeMillis();
        tap(image, now);
        tap(image, now + 100);
        assertTrue(image.getScale() > 1f);

        ArrayList<View> link = new ArrayList<>();
        // Finds the link in the toolbar by its text; tapping it opens the plan image's URL, the
        // server base plus maps/1.png.
        planol.findViewById(R.id.toolbar).findViewsWithText(link, planol.getString(R.string.planol_open_link), View.FIND_VIEWS_WITH_TEXT);
        link.get(0).performClick();
        Intent open = nextStarted();
        assertEquals(Intent.ACTION_VIEW, open.getAction());
        assertEquals(BuildConfig.BASE_URL + "maps/1.png", open.getDataString());
    }

    @Test
    public void aServerErrorShowsTheErrorViewAndReloadBringsTheNamesInTheLanguage() throws Exception {
        // Only the list's first load hits the failing maps request.
        server.failNext("/api/maps", 500);
        MainActivity main = openPlanols("es");
        RecyclerView list = main.findViewById(R.id.dialog_lines_list_lv);
        assertEquals(View.GONE, list.getVisibility());
        assertTrue(main.findViewById(R.id.fragment_planols_error).isShown());
        View reload = main.findViewById(R.id.fragment_planols_listPager_button_reload);
        assertTrue(reload.isShown());

        // Reloading asks again; the list comes back with the Spanish names that openPlanols set,
        // and both error views hide.
        reload.performClick();
        settle();
        assertTrue(list.isShown());
        assertEquals(View.GONE, main.findViewById(R.id.fragment_planols_error).getVisibility());
        assertEquals(View.GONE, main.findViewById(R.id.fragment_planols_list_layout_error).getVisibility());
        assertEquals("Plano de la red", name(list, 0));
        assertEquals("Plano de zonas", name(list, 1));
    }
}

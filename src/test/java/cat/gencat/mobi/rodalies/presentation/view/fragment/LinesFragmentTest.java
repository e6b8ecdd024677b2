/*
 * Checks the lines tab of MainActivity: its list of lines, opening a line's station list, opening
 * a station's detail and switching to the maps fragment. A second test writes a subset of the
 * bundled lines file into the app's files directory before launch, to show that the stored copy
 * replaces the asset and that its lines come out sorted by number. Each test stores the language
 * before launching Main, so the texts read from rows follow that language.
 */
package cat.gencat.mobi.rodalies.presentation.view.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import cat.gencat.mobi.rodalies.AppTestBase;
import cat.gencat.mobi.rodalies.R;
import cat.gencat.mobi.rodalies.domain.controller.FrontControllerRodalies;
import cat.gencat.mobi.rodalies.presentation.view.activity.DetailLineActivity;
import cat.gencat.mobi.rodalies.presentation.view.activity.DetailStationNewActivity;
import cat.gencat.mobi.rodalies.presentation.view.activity.MainActivity;
import cat.gencat.rodalies.data.repository.LinesRepoImplKt;
import com.google.gson.JsonArray;
import com.google.gson.JsonParser;

import java.io.File;
import java.nio.file.Files;
import java.nio.file.Paths;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

public class LinesFragmentTest extends AppTestBase {

    /**
     * Application context used both to store the language and to find the files directory.
     */
    private final Context app = RuntimeEnvironment.getApplication();

    /**
     * Stores the language before launching so Main starts in it, then opens the lines tab and lets
     * its list lay out.
     */
    private MainActivity openLinesTab(String language) throws Exception {
        FrontControllerRodalies.getInstance().getConfigurationBO().setConfigurationLanguage(app, language);
        MainActivity main = launch(MainActivity.class, new Intent());
        while (nextStarted() != null) ; // the onboarding of a first run
        main.goToTab(R.id.action_lines);
        settle();
        return main;
    }

    /**
     * RecyclerView returns no holder for a position that has not been laid out, so this helper
     * only suits rows near the top of a list.
     */
    private static String text(RecyclerView list, int row, int id) {
        return ((TextView) list.findViewHolderForAdapterPosition(row).itemView.findViewById(id)).getText().toString();
    }

    @Test
    public void linesTabShowsTheLinesAndOpensALineItsStationsAndThePlanols() throws Exception {
        MainActivity main = openLinesTab("es");
        RecyclerView lines = main.findViewById(R.id.dialog_lines_list_lv);
        // The bundled asset holds four lines, and none is stored yet in this test, so all four are
        // shown.
        assertEquals(4, lines.getAdapter().getItemCount());
        // Only the end of the label is checked, so any text placed before the line code is
        // allowed.
        assertTrue(text(lines, 0, R.id.services_station_item_tv).endsWith("R1"));
        assertEquals("Molins de Rei - Maçanet-Massanes", text(lines, 0, R.id.services_station_item_description_tv));
        // The short description is the long one with a localised line prefix added, here in
        // Spanish.
        assertEquals("Línea R1: Molins de Rei - Maçanet-Massanes", text(lines, 0, R.id.services_station_item_description_small_tv));
        assertNotNull(((ImageView) lines.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.services_station_item_iv)).getDrawable());

        lines.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.services_station_item_general_rl).performClick();
        Intent lineIntent = nextStarted();
        assertEquals(DetailLineActivity.class.getName(), lineIntent.getComponent().getClassName());
        DetailLineActivity detail = launch(DetailLineActivity.class, lineIntent);
        RecyclerView stations = detail.findViewById(R.id.dialog_lines_activity_list_rv);
        // The line's detail lists nine stations; only the first three names are checked in order.
        assertEquals(9, stations.getAdapter().getItemCount());
        String[] firstStations = {"Molins de Rei", "Sant Feliu de Llobregat", "Cornellà"};
        for (int i = 0; i < firstStations.length; i++) {
            assertEquals(firstStations[i], text(stations, i, R.id.termometer_item_standard_name));
        }

        // The second station row (position 1) has to open the station detail with that station's
        // id as an extra.
        stations.findViewHolderForAdapterPosition(1).itemView.findViewById(R.id.linear_layout_click_content).performClick();
        Intent stationIntent = nextStarted();
        assertEquals(DetailStationNewActivity.class.getName(), stationIntent.getComponent().getClassName());
        assertEquals("10020", stationIntent.getStringExtra(DetailStationNewActivity.EXTRA_ID_STATION));

        // On the lines tab the toolbar button replaces the content fragment with PlanolsFragment
        // rather than starting an activity.
        main.findViewById(R.id.toolbar_config_button).performClick();
        settle();
        assertTrue(main.getSupportFragmentManager().findFragmentById(R.id.main_activity_container) instanceof PlanolsFragment);
    }

    /**
     * Only three lines are stored, in reverse order, so the list shows whether the stored file or
     * the asset is used, and whether it is sorted.
     */
    @Test
    public void storedLinesComeBeforeTheAssetInOrderNumberOrder() throws Exception {
        // The path is relative to the module directory, where the test is expected to run.
        JsonArray asset = JsonParser.parseString(Files.readString(Paths.get("src/main/assets/allLines.json")))
                .getAsJsonObject().getAsJsonArray("lines");
        JsonArray stored = new JsonArray(); // R4, R3, R1 of the asset's R1, R2N, R3, R4
        // Indices 3, 2 and 0 of the asset's R1, R2N, R3, R4 give R4, R3 and R1, newest number
        // first.
        for (int i : new int[]{3, 2, 0}) stored.add(asset.get(i));
        // Written before Main launches, under the name the repository reads from the files
        // directory.
        Files.writeString(new File(app.getFilesDir(), LinesRepoImplKt.KEY_ALL_LINES).toPath(), stored.toString());

        RecyclerView lines = openLinesTab("ca").findViewById(R.id.dialog_lines_list_lv);
        // Three rows and not four, so the stored file is used in place of the asset.
        assertEquals(3, lines.getAdapter().getItemCount());
        // R1, R3, R4 although they were stored as R4, R3, R1: the list is ordered by line number,
        // not by file order.
        assertTrue(text(lines, 0, R.id.services_station_item_tv).endsWith("R1"));
        assertTrue(text(lines, 1, R.id.services_station_item_tv).endsWith("R3"));
        assertTrue(text(lines, 2, R.id.services_station_item_tv).endsWith("R4"));
    }
}

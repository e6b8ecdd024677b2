/*
 * Tests the stations list screen reached from MainActivity. Each test launches the app, opens the
 * map tab and then the list through openList, and reads the texts of the visible rows with helpers
 * from AppTestBase. The first test launches at fixed coordinates and checks three things: order by
 * distance, filtering as text is typed into the search box, and the detail screen a row opens. The
 * second launches without a location and checks alphabetical order with empty distance texts.
 */
package cat.gencat.mobi.rodalies.presentation.view.fragment.stations;

import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.widget.EditText;

import androidx.recyclerview.widget.RecyclerView;

import cat.gencat.mobi.rodalies.AppTestBase;
import cat.gencat.mobi.rodalies.R;
import cat.gencat.mobi.rodalies.presentation.view.activity.DetailStationNewActivity;
import cat.gencat.mobi.rodalies.presentation.view.activity.MainActivity;
import java.util.Arrays;
import org.junit.Test;

public class StationsListFragmentTest extends AppTestBase {

    /** Opens the map tab, then the stations list from the toolbar's list button. */
    private static RecyclerView openList(MainActivity main) throws InterruptedException {
        // Each settle lets the tab switch, and then the list opening, finish before the next view
        // is looked up, so the toolbar button and the list exist when they are used.
        main.goToTab(R.id.action_map);
        settle();
        main.findViewById(R.id.toolbar_config_button).performClick();
        settle();
        return main.findViewById(R.id.stations_list);
    }

    @Test
    public void withALocationTheListIsByDistanceFiltersAsTheUserTypesAndOpensTheDetail() throws Exception {
        MainActivity main = launchAt(MainActivity.class, new Intent(), 41.3800, 2.1410);
        RecyclerView list = openList(main);
        // With a location all 29 stations are listed, and the three nearest to the launch
        // coordinates come first.
        assertEquals(29, list.getAdapter().getItemCount());
        assertEquals(Arrays.asList("Barcelona-Sants", "Barcelona-Passeig de Gràcia", "Barcelona-Plaça de Catalunya"),
                rowTexts(list, R.id.list_stations_distance_item_name_tv).subList(0, 3));
        // The nearest row's distance is the number followed by the localised meters suffix, here
        // 102 plus that string.
        assertEquals("102" + main.getString(R.string.rodalies_meters),
                rowTexts(list, R.id.list_stations_distance_item_distance_tv).get(0));

        EditText search = main.findViewById(R.id.stations_search);
        // Lower-case "sant" matches station names containing Sant anywhere, so Barcelona-Sants is
        // kept alongside the Sant-prefixed names.
        search.setText("sant");
        assertEquals(Arrays.asList("Barcelona-Sants", "Barcelona-Sant Andreu", "Sant Feliu de Llobregat",
                        "Sant Andreu de la Barca", "Sant Celoni", "Sant Vicenç de Calders"),
                rowTexts(list, R.id.list_stations_distance_item_name_tv));
        // Upper case and a plain C still find Maçanet-Massanes, so the filter must ignore both
        // case and the cedilla.
        search.setText("MACANET");
        settle();
        assertEquals(Arrays.asList("Maçanet-Massanes"), rowTexts(list, R.id.list_stations_distance_item_name_tv));

        // Clicks the background view of the only remaining row; nextStarted then returns the
        // intent that this click started.
        list.getChildAt(0).findViewById(R.id.linear_layout_list_distance_background).performClick();
        Intent detail = nextStarted();
        assertEquals(DetailStationNewActivity.class.getName(), detail.getComponent().getClassName());
        assertEquals("10150", detail.getStringExtra(DetailStationNewActivity.EXTRA_ID_STATION));
    }

    @Test
    public void withoutALocationTheListIsAlphabetical() throws Exception {
        MainActivity main = launch(MainActivity.class, new Intent());
        RecyclerView list = openList(main);
        assertEquals(Arrays.asList("Aeroport", "Badalona", "Barcelona-Arc de Triomf"),
                rowTexts(list, R.id.list_stations_distance_item_name_tv).subList(0, 3));
        // Without a location the first row's distance text is empty rather than a count of meters.
        assertEquals("", rowTexts(list, R.id.list_stations_distance_item_distance_tv).get(0));
    }
}

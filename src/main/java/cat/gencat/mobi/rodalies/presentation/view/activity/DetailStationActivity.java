/*
 * Shows one station, looked up by the id in the launching intent, as three action-bar tabs backed
 * by a ViewPager: real-time timetable, services and correspondences. onCreate reads the id and
 * builds the pager and tabs, closing the screen when no station matches, and then creates the
 * tracker. Tab clicks move the pager and page swipes select the matching tab, so the two stay in
 * step. The options menu shows a favourite toggle whose icon and title mirror whether the station
 * is stored as a favourite, and each toggle is logged with the tracker. Fragments can read the
 * station id and a timetable list held here through the public accessors.
 */
package cat.gencat.mobi.rodalies.presentation.view.activity;

import android.content.Context;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.widget.Toast;

import androidx.appcompat.app.ActionBar;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.fragment.app.FragmentTransaction;
import androidx.viewpager.widget.ViewPager;

import cat.gencat.mobi.rodalies.R;
import cat.gencat.mobi.rodalies.domain.controller.FrontControllerRodalies;
import cat.gencat.mobi.rodalies.domain.model.ItemHorari;
import cat.gencat.mobi.rodalies.domain.model.Station;
import cat.gencat.mobi.rodalies.presentation.analytics.ScreenNames;
import cat.gencat.mobi.rodalies.presentation.analytics.TrackerProvider;
import cat.gencat.mobi.rodalies.presentation.analytics.station.StationTracker;
import cat.gencat.mobi.rodalies.presentation.view.fragment.DetailStationNextTrainsFragment;
import cat.gencat.mobi.rodalies.presentation.view.fragment.DetailStationsServicesFragment;
import cat.gencat.mobi.rodalies.presentation.view.fragment.StationHorariRealTimeFragment;

import java.util.List;

public class DetailStationActivity extends GeneralActivity implements ActionBar.TabListener {

    /**
     * EXTRA_ID_STATION is the key initializeValues reads the station id from, so callers must put
     * the id under it.
     */
    public static final String EXTRA_ID_LINE = "cat.gencat.mobi.rodaliesapp.view.activity" +".DetailStationActivity" + ".ID_LINE";
    public static final String EXTRA_ID_STATION = "cat.gencat.mobi.rodaliesapp.view.activity" +".DetailStationActivity" + ".ID_STATION";
    public static final String EXTRA_STATION = "cat.gencat.mobi.rodaliesapp.view.activity" +".DetailStationActivity" + ".EXTRA_STATION";

    /**
     * The station belongs to this activity. It is handed, with this activity as the context for
     * the tab titles, to the static nested pager adapter.
     */
    private Station station;
    /**
     * Station id taken from the intent and handed to fragments through getIdStation.
     */
    private String idStation;
    /**
     * Kept from onCreateOptionsMenu so addToFavourite can change the favourite item; it is set
     * only once the menu has been created.
     */
    private Menu menu;
    /**
     * Set through setHoraris; null until something sets it, which hasItemsHoraris treats the same
     * as an empty list.
     */
    private List<ItemHorari> horaris = null;
    private ViewPager mViewPager;
    /**
     * Created in inject, after loadData has run, and used only when the favourite item is toggled.
     */
    private StationTracker mStationTracker;
    @Override
    protected ScreenNames getScreenName() {
        return ScreenNames.STATION_PANEL;
    }


    /**
     * Builds the station tracker from a TrackerProvider bound to this activity.
     */
    private void inject() {
        TrackerProvider provider = new TrackerProvider(this);
        mStationTracker = provider.provideStationTracker();
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // The layout must be set before initializeValues, because loadData looks up the pager view
        // by id.
        setContentView(R.layout.activity_detail_station);

        // Loads the station and builds the pager and tabs; it may call finish when no station is
        // found, but the rest of onCreate still runs.
        initializeValues();
        inject();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        this.menu = menu;
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.menu_favourite, menu);

        // Favourite state is read from storage each time the menu is built. A stored favourite
        // gets the filled icon and the "uncheck" title; otherwise the item gets the empty icon and
        // the "check" title.
        if (FrontControllerRodalies.getInstance().getFavoritesBO().existsFavorite(this, station)) {
            menu.findItem(R.id.action_favourite).setIcon(R.drawable.icons_favorit_on);
            menu.findItem(R.id.action_favourite).setTitle(R.string.detail_search_uncheck_preferred);
        } else {
            menu.findItem(R.id.action_favourite).setIcon(R.drawable.icons_favorit);
            menu.findItem(R.id.action_favourite).setTitle(R.string.detail_search_check_preferred);
        }

        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        // Up navigation behaves like Back and the favourite item toggles; every item, handled or
        // not, returns true, so the event is reported as consumed.
        switch (id) {
            case android.R.id.home:
                onBackPressed();
                return true;
            case R.id.action_favourite:
                addToFavourite();
        }
        return true;
    }

    /**
     * Asks storage whether the station is already a favourite, then removes or adds it. It shows a
     * long toast, flips the menu item's icon and title to the opposite state, and logs the
     * matching tracker event with the station name. It relies on menu having been set by
     * onCreateOptionsMenu.
     */
    private void addToFavourite() {
        if (FrontControllerRodalies.getInstance().getFavoritesBO().existsFavorite(this, station)) {
            FrontControllerRodalies.getInstance().getFavoritesBO().removeFavoriteStation(this, station);
            Toast.makeText(getApplicationContext(), getString(R.string.station_favorits_remove_message), Toast.LENGTH_LONG).show();
            menu.findItem(R.id.action_favourite).setIcon(R.drawable.icons_favorit);
            menu.findItem(R.id.action_favourite).setTitle(R.string.detail_search_check_preferred);
            // Registrem el event d'eliminar estació preferida
            mStationTracker.removeFavoriteStationEvent(this, station.getName());
        } else {
            FrontControllerRodalies.getInstance().getFavoritesBO().setFavoriteStation(this, station);
            Toast.makeText(getApplicationContext(), getString(R.string.station_favorits_add_message), Toast.LENGTH_LONG).show();
            menu.findItem(R.id.action_favourite).setIcon(R.drawable.icons_favorit_on);
            menu.findItem(R.id.action_favourite).setTitle(R.string.detail_search_uncheck_preferred);
            // Registrem el event d'afegir estació preferida
            mStationTracker.addFavoriteStationEvent(this, station.getName());
        }
    }

    @Override
    public void onTabSelected(ActionBar.Tab tab,
                              FragmentTransaction fragmentTransaction) {
        // Moves the pager to the clicked tab's index; tab order matches page order because
        // loadData adds the tabs in adapter order.
        mViewPager.setCurrentItem(tab.getPosition());

    }

    @Override
    public void onTabUnselected(ActionBar.Tab tab,
                                FragmentTransaction fragmentTransaction) {

    }

    @Override
    public void onTabReselected(ActionBar.Tab tab,
                                FragmentTransaction fragmentTransaction) {

    }

    private void initializeValues() {
        // getExtras is dereferenced directly, so the launching intent must carry extras holding
        // the station id.
        idStation = getIntent().getExtras().getString(EXTRA_ID_STATION);

        loadData();
    }

    private void loadData() {
        // The station is fetched by id through the front controller; a null result sends control
        // to the else branch, which closes the activity.
        station = FrontControllerRodalies.getInstance().getStationsBO()
                .getStationById(this, idStation);

        if(station != null){
            final DetailsStationPagerAdapter pagerAdapter = new DetailsStationPagerAdapter(
                    getSupportFragmentManager());
            // The outer class may set the adapter's private fields directly; they must be set
            // before the pager asks for pages or titles.
            pagerAdapter.station = station;
            pagerAdapter.context = this;

            final ActionBar actionBar = getSupportActionBar();

            if(actionBar != null){
                // Tab navigation mode makes the action bar show the tabs added below.
                actionBar.setNavigationMode(ActionBar.NAVIGATION_MODE_TABS);
                actionBar.setTitle(station.getName());
            }

            // mViewPager is assigned before any tab is added, because adding the first tab selects
            // it, which calls onTabSelected and uses the pager.
            mViewPager = (ViewPager) findViewById(R.id.pager);
            mViewPager.setAdapter(pagerAdapter);
            if(actionBar != null){
                // Swipes select the matching tab, the reverse of onTabSelected. This is wired only
                // when an action bar exists; without one, the pager has no tabs.
                mViewPager
                        .setOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
                            @Override
                            public void onPageSelected(int position) {
                                actionBar.setSelectedNavigationItem(position);
                            }
                        });


                // Adds one tab per page, titled by getPageTitle, with this activity as the
                // listener.
                for (int i = 0; i < pagerAdapter.getCount(); i++) {

                    actionBar.addTab(actionBar.newTab()
                            .setText(pagerAdapter.getPageTitle(i))
                            .setTabListener(this));
                }
            }
        }else {
            finish();
        }
    }

    /**
     * Being static, this class reads its own station and context rather than the activity's fields.
     * BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT lets only the visible page reach the resumed state.
     */
    public static class DetailsStationPagerAdapter extends
            FragmentPagerAdapter {

        /**
         * Both are set by loadData after construction: context supplies the tab titles, and
         * station goes into the fragment arguments.
         */
        private Station station;
        private Context context;

        public DetailsStationPagerAdapter(FragmentManager fm) {
            super(fm, FragmentPagerAdapter.BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT);
        }


        /**
         * Page 0 is the real-time timetable with no arguments. Pages 1 and 2 both use
         * DetailStationsServicesFragment with the station, and the EXTRA_IS_SERVICES flag tells it
         * to show services (true) or correspondences (false). Any other position gets a
         * next-trains fragment carrying the station.
         */
        @Override
        public Fragment getItem(int i) {
            switch (i) {
                case 0:
                    return new StationHorariRealTimeFragment();
                case 1:
                    Fragment fragServices = new DetailStationsServicesFragment();
                    Bundle argsS = new Bundle();
                    argsS.putSerializable("cat.gencat.mobi.rodaliesapp.view.fragment.DetailStationsServicesFragment.EXTRA_STATION", station);
                    argsS.putBoolean("cat.gencat.mobi.rodaliesapp.view.fragment.DetailStationsServicesFragment.EXTRA_IS_SERVICES", true);
                    fragServices.setArguments(argsS);
                    return fragServices;
                case 2:
                    Fragment fragCorrespondences = new DetailStationsServicesFragment();
                    Bundle args = new Bundle();
                    args.putSerializable("cat.gencat.mobi.rodaliesapp.view.fragment.DetailStationsServicesFragment.EXTRA_STATION", station);
                    args.putBoolean("cat.gencat.mobi.rodaliesapp.view.fragment.DetailStationsServicesFragment.EXTRA_IS_SERVICES", false);
                    fragCorrespondences.setArguments(args);
                    return fragCorrespondences;
                default:
                    Fragment fragment = new DetailStationNextTrainsFragment();
                    Bundle args1 = new Bundle();
                    args1.putSerializable("cat.gencat.mobi.rodaliesapp.view.fragment.DetailStationNextTrainsFragment.EXTRA_STATION", station);
                    fragment.setArguments(args1);
                    return fragment;
            }


        }

        @Override
        public int getCount() {
            // Three pages, matching the three tabs loadData adds.
            return 3;
        }

        @Override
        public CharSequence getPageTitle(int position) {
            // Titles follow the page order; any other position falls back to the next-trains
            // header.
            if (position == 0) {
                return context.getString(R.string.detail_line_next_trains_header);
            } else if (position == 1) {
                return context.getString(R.string.detail_line_services_header);
            }else if (position == 2) {
                return context.getString(R.string.detail_line_correspondences_header);
            }
            return context.getString(R.string.detail_line_next_trains_header);
        }

    }

    /**
     * Returns false when the list is null or empty, and true when it holds at least one item.
     */
    public boolean hasItemsHoraris() {
        if(horaris == null){
            return false;
        }else{
            return horaris.size() == 0 ? false : true;
        }
    }

    public List<ItemHorari> getItemsHoraris(){
        return horaris;
    }

    /**
     * Stores the list reference as passed.
     */
    public void setHoraris(List<ItemHorari> horaris){
        this.horaris = horaris;
    }

    public String getIdStation() {
        return idStation;
    }
}

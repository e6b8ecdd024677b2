/*
 * Runs the app's main screen, where a bottom navigation bar swaps one fragment into
 * main_activity_container and sets the toolbar for each tab, and an options-menu item switches the
 * map tab between the map and a station list. onCreate wires the navigation, picks the first tab
 * from the intent, the app-indexing code and the "a4notify" flag, and registers a local receiver
 * that opens warnings when a notification is clicked. It then shows onboarding when the stored
 * version code differs, injects the presenter and ApplicationUtils, and asks the presenter for
 * data. The activity also holds shared state that fragments write and read back: the map state
 * object, the nearest-station card fields and the date-picker done flag.
 */
package cat.gencat.mobi.rodalies.presentation.view.activity;

import android.app.Activity;
import android.app.DatePickerDialog;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;
import android.view.Menu;
import android.view.MenuItem;
import android.widget.DatePicker;

import androidx.appcompat.widget.SearchView;
import androidx.core.view.MenuItemCompat;
import androidx.fragment.app.Fragment;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import androidx.viewpager.widget.ViewPager;

import cat.gencat.mobi.rodalies.ClickNotificationRefreshHandler;
import cat.gencat.mobi.rodalies.R;
import cat.gencat.mobi.rodalies.RodaliesApplication;
import cat.gencat.mobi.rodalies.domain.controller.FrontControllerRodalies;
import cat.gencat.mobi.rodalies.domain.model.LineConfiguration;
import cat.gencat.mobi.rodalies.domain.model.MapStateObject;
import cat.gencat.mobi.rodalies.domain.model.Station;
import cat.gencat.mobi.rodalies.presentation.push.NotificationsModule;
import cat.gencat.mobi.rodalies.presentation.push.NotificationsMvp;
import cat.gencat.mobi.rodalies.presentation.utils.AppIndexingUtils;
import cat.gencat.mobi.rodalies.presentation.utils.PushUtils;
import cat.gencat.mobi.rodalies.presentation.view.fragment.ConfigurationFragment;
import cat.gencat.mobi.rodalies.presentation.view.fragment.LinesFragment;
import cat.gencat.mobi.rodalies.presentation.view.fragment.LinesMapFragment;
import cat.gencat.mobi.rodalies.presentation.view.fragment.NewHomeFragment;
import cat.gencat.mobi.rodalies.presentation.view.fragment.PlanolsFragment;
import cat.gencat.mobi.rodalies.presentation.view.fragment.WarningsFragment;
import cat.gencat.mobi.rodalies.presentation.view.fragment.stations.StationsListFragment;
import cat.gencat.mobi.rodalies.presentation.view.listener.MainListenerRodalies;
import cat.gencat.mobi.rodalies.utils.ApplicationUtils;
import cat.gencat.mobi.rodalies.utils.TabEnum;

import com.google.android.gms.maps.model.LatLng;
import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.google.android.material.navigation.NavigationBarView;

import java.util.List;

import javax.inject.Inject;

import kotlin.Unit;

public class MainActivity extends GeneralActivity
        implements DatePickerDialog.OnDateSetListener, SearchView.OnQueryTextListener, ViewPager.OnPageChangeListener, MainListenerRodalies, NotificationsMvp.View {
    /**
     * Only the presence of this extra in the launching intent is checked, in checkIntent, and it
     * sends the activity to the settings tab ahead of every other choice.
     */
    public static final String PARAM_CHANGE_LANGUAGE = "MainActivity.PARAM_CHANGE_LANGUAGE";
    public LatLng myLocation;
    /**
     * True while the menu toggle shows the map; onOptionsItemSelected flips it, and setItemMenu
     * reads it to choose the toggle's icon, title and whether search is visible.
     */
    public boolean mapFragmentSelected = true;
    /**
     * Set at the start of onDestroy, before super.onDestroy, and read back through
     * isActivityDestroy.
     */
    public boolean activityIsDestroy = false;
    public Station nearestStation;
    /**
     * Set elsewhere together with nearestStation and myLocation; showDirectionsFromCard needs all
     * three, showInfoFromCard needs this flag's sibling plus nearestStation, and
     * resetNearStationCardAuxiliarData clears all four.
     */
    public boolean directionsIsShowedFromCard = false;
    public boolean showStationInfoFromCard = false;
    BottomNavigationView bottomNavigationView;
    private static final String TAG = "MainActivity";
    private Menu menu;
    /**
     * Armed by clickDoneButton(true) and cleared by onDoneButton, so a date set only disarms it
     * when it was armed first.
     */
    private boolean doneDateButton = false;
    /**
     * Stays null if building the receiver throws; onDestroy unregisters it only when it is
     * non-null.
     */
    private ClickNotificationRefreshHandler clickHandler = null;
    /**
     * Created in onCreate; the list-position getters and setListMapPosition read it without a null
     * check, so it must not be null when they run.
     */
    private MapStateObject mapStateObject;
    public static final String PARAM_SAVED_INSTANCE_MAP_FRAGMENT = "MainActivity.PARAM_SAVED_INSTANCE_MAP_FRAGMENT";
    @Inject
    ApplicationUtils applicationUtils;
    private SearchView searchView;
    @Inject
    NotificationsMvp.Presenter presenter;

    /**
     * Each selected tab replaces the container fragment with a new instance and sets the toolbar
     * title and TabEnum; home hides the toolbar instead.
     */
    private final NavigationBarView.OnItemSelectedListener navListener = item -> {
        // onCreate calls goToTab before initializeDependencies has injected this field, so the
        // listener builds its own ApplicationUtils when it is still null; injection later
        // overwrites it.
        if (applicationUtils == null) {
            applicationUtils = new ApplicationUtils();
        }
        switch (item.getItemId()) {
            case R.id.action_home:

                loadFragment(new NewHomeFragment());
                if (applicationUtils != null) {
                    applicationUtils.hideToolbar(MainActivity.this, true);
                }
                break;
            case R.id.action_notifications:

                loadFragment(new WarningsFragment());
                applicationUtils.setToolbar(this, getResources().getString(R.string.warnings_title), TabEnum.WARNINGS, false);
                break;

            case R.id.action_map:
                loadFragment(new LinesMapFragment());
                applicationUtils.setToolbar(this, getResources().getString(R.string.stations_title), TabEnum.MAP, false);
                break;

            case R.id.action_lines:
                loadFragment(new LinesFragment());
                applicationUtils.setToolbar(this, getResources().getString(R.string.lines_title), TabEnum.LINES, false);
                break;
            case R.id.action_settings:
                loadFragment(new ConfigurationFragment());
                applicationUtils.setToolbar(this, getResources().getString(R.string.settings_title), TabEnum.NONE, false);
                break;
            default:
                // Returning false for an unknown item id tells the navigation bar not to show that
                // item as selected.
                return false;
        }
        return true;
    };

    private void delayOpenWarnings() {
        // The handler uses the main looper, so the tab switch runs on the UI thread 500 ms after
        // the broadcast; the flag is then cleared so checkIntent does not open warnings again on
        // the next launch.
        final Handler handler = new Handler(Looper.getMainLooper());
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                goToNotifications();
                PushUtils.getInstance().setFlag("a4notify", false, MainActivity.this);
            }
        }, 500);
    }

    private void loadFragment(Fragment fragment) {
        // Posting defers the replace until the current callback returns, so getCurrentFragment
        // called straight after loadFragment still returns the previous fragment.
        Handler handler = new Handler();
        handler.post(() -> getSupportFragmentManager().beginTransaction().replace(R.id.main_activity_container, fragment).commit());
    }

    public void openPlanols() {
        applicationUtils.setToolbar(this, getResources().getString(R.string.planols_title), TabEnum.PLANOLS, false);

        loadFragment(new PlanolsFragment());
    }

    public void openConfigNotifications() {
        // Does nothing unless the warnings screen is the fragment currently in the container.
        Fragment fragment = getCurrentFragment();
        if (fragment instanceof WarningsFragment) {
            ((WarningsFragment) fragment).openNotificationSettings();
        }
    }

    public void openLines() {
        applicationUtils.setToolbar(this, getResources().getString(R.string.lines_title), TabEnum.LINES, false);
        loadFragment(new LinesFragment());
    }

    public void openStationsListScreen() {
        applicationUtils.setToolbar(this, getResources().getString(R.string.stations_title), TabEnum.STATIONS, false);
        loadFragment(new StationsListFragment());
    }

    public void openMapScreen() {
        applicationUtils.setToolbar(this, getResources().getString(R.string.stations_title), TabEnum.MAP, false);
        loadFragment(new LinesMapFragment());
    }

    public void goToTab(int tab) {
        // Selecting the item runs navListener, which loads the matching fragment and toolbar.
        bottomNavigationView.setSelectedItemId(tab);
    }

    private void goToNotifications() {
        goToTab(R.id.action_notifications);
    }


    private void checkFirstRun() {
        // Get shared preferences
        SharedPreferences prefs = getSharedPreferences("MyPrefsFile", MODE_PRIVATE);
        // Get saved version code
        int savedVersionCode = prefs.getInt("version_code", -1);

        // Already at the current code: no onboarding and nothing rewritten.
        if (25092316 == savedVersionCode) {
            return;
        }

        // Check for first run or upgrade
        if (savedVersionCode == -1) {
            Intent intent = new Intent(MainActivity.this, OnBoardingActivity.class);
            startActivity(intent);
        } else if (25092316 > savedVersionCode) {
            Intent intent = new Intent(MainActivity.this, OnBoardingActivity.class);
            startActivity(intent);
        }

        // Example: stored -1 starts onboarding, then 25092316 is saved, so the next launch returns
        // at the early check.
        prefs.edit().putInt("version_code", 25092316).apply();
    }

    // region select menu

    private void setItemMenu(int position) {

        if (menu != null) {
            // Position 2 shows the map/list toggle; every other position hides the toggle, line
            // selector and search.
            if (position == 2) {
                menu.findItem(R.id.action_list_items).setVisible(true);
                menu.findItem(R.id.action_list_items).setTitle(R.string.action_list_map);
                // On the map the toggle offers the list icon and search stays hidden; on the list
                // it offers the map icon, search is shown and the line selector is hidden.
                if (mapFragmentSelected) {
                    menu.findItem(R.id.action_list_items).setIcon(R.drawable.icons_list);
                    menu.findItem(R.id.action_list_items).setTitle(R.string.action_list_map);
                    menu.findItem(R.id.action_search).setVisible(false);
                } else {
                    menu.findItem(R.id.action_list_items).setIcon(R.drawable.icons_mapa);
                    menu.findItem(R.id.action_list_items).setTitle(R.string.action_map);
                    menu.findItem(R.id.action_search).setVisible(true);
                    menu.findItem(R.id.action_select_line).setVisible(false);
                }
            } else {
                menu.findItem(R.id.action_list_items).setVisible(false);
                menu.findItem(R.id.action_select_line).setVisible(false);
                menu.findItem(R.id.action_search).setVisible(false);
            }
        }


    }
    // endregion

    // region menu options
    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        this.menu = menu;
        getMenuInflater().inflate(R.menu.main_icons, menu);
        // Kept so the toggle can reattach this activity as the query listener later.
        searchView = (SearchView) menu.findItem(R.id.action_search).getActionView();
        if (searchView != null) {
            searchView.setOnQueryTextListener(this);
        }

        // All three items start hidden; onOptionsItemSelected and setItemMenu turn them on when
        // needed.
        menu.findItem(R.id.action_list_items).setVisible(false);
        menu.findItem(R.id.action_select_line).setVisible(false);
        menu.findItem(R.id.action_search).setVisible(false);
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {


        int id = item.getItemId();

        // The toggle flips between map and list; the current state comes from mapFragmentSelected,
        // not from the fragment shown.
        if (id == R.id.action_list_items) {
            if (mapFragmentSelected) {
                // The search view is fetched again and its text set to white before the search
                // item is made visible.
                searchView = (SearchView) MenuItemCompat.getActionView(menu.findItem(R.id.action_search));
                if (searchView != null) {
                    searchView.setOnQueryTextListener(this);
                }
                if (searchView != null) {
                    SearchView.SearchAutoComplete searchTextView = (SearchView.SearchAutoComplete) searchView.findViewById(R.id.search_src_text);
                    if (searchTextView != null) {
                        searchTextView.setTextColor(getResources().getColor(R.color.white));
                    }
                }

                menu.findItem(R.id.action_search).setVisible(true);
                item.setIcon(R.drawable.icons_mapa);
                menu.findItem(R.id.action_list_items).setTitle(R.string.action_map);
                mapFragmentSelected = false;
                menu.findItem(R.id.action_select_line).setVisible(false);
                // The list replaces the map directly, without changing the selected bottom tab or
                // the toolbar.
                loadFragment(new StationsListFragment());
            } else {
                menu.findItem(R.id.action_search).setVisible(false);
                item.setIcon(R.drawable.icons_list);
                menu.findItem(R.id.action_list_items).setTitle(R.string.action_list_map);
                mapFragmentSelected = true;
                // Going back uses goToTab so navListener reloads LinesMapFragment and resets the
                // toolbar.
                goToTab(R.id.action_map);
            }
            return true;
        } else if (id == R.id.action_search) {
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    // endregion

    // region life cycle
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Log.i(TAG, "onCreate: ");
        setContentView(R.layout.activity_main);

        bottomNavigationView = findViewById(R.id.bottomNavigation);

        this.setMainListenerRodalies(this);

        // The listener must be set before any goToTab call, or the selections below would load no
        // fragment.
        bottomNavigationView.setOnItemSelectedListener(navListener);

        // Home is selected first; checkIntent may then select a different tab.
        goToTab(R.id.action_home);
        checkIntent(savedInstanceState);
        try {

            // The callback is a Kotlin function type, so the lambda returns Unit.INSTANCE.
            clickHandler = new ClickNotificationRefreshHandler(
                    () -> {
                        this.delayOpenWarnings();
                        return Unit.INSTANCE;
                    }
            );

            // Only local broadcasts with action "CLICK_NOTIF" reach the handler; onDestroy
            // unregisters it.
            LocalBroadcastManager.getInstance(this).registerReceiver(clickHandler, new IntentFilter("CLICK_NOTIF"));
        } catch (Exception e) {
            // A failure here is only logged; the activity carries on without the
            // notification-click receiver.
            Log.e(TAG, e.getMessage());
        }


        mapStateObject = new MapStateObject();
        ((RodaliesApplication) getApplication()).setValuesNotifications();
        // Onboarding, if started, opens on top of this activity, which still finishes its setup
        // below.
        checkFirstRun();
        // Must run before the presenter calls below, since presenter is null until injected.
        initializeDependencies();
        presenter.getInterestData();

        List<String> list = presenter.getDataFromServer();

        // An empty result makes the activity send the notification settings from the configuration
        // BO to the server.
        if (list.size() == 0) {
            fromMobiPushToAccengage();
        }


    }

    /**
     * Selects the initial tab from the intent extras, the app indexing code and the pending notification flag.
     *
     * @param savedInstanceState saved instance
     */
    private void checkIntent(Bundle savedInstanceState) {
        // Precedence: a language-change extra opens settings, then app-indexing code 3 opens
        // lines and code 1 warnings, then the "a4notify" flag opens warnings, otherwise home.
        boolean flag = PushUtils.getInstance().isFlag("a4notify", this.getApplicationContext());
        Log.i(TAG, "check isA4Notify: " + flag);
        if (getIntent().hasExtra(PARAM_CHANGE_LANGUAGE)) {
            this.goToTab(R.id.action_settings);
        } else {

            int appIndexingCode = AppIndexingUtils.getCodeAppIndexingByIntentParam(getIntent(), this);
            if (appIndexingCode == AppIndexingUtils.GO_LINES_CODE) {
                goToTab(R.id.action_lines);
                // Returning here leaves the "a4notify" flag set, so it still applies on a later
                // launch.
                return;
            } else if (appIndexingCode == AppIndexingUtils.GO_WARNINGS_CODE) {
                goToTab(R.id.action_notifications);
                return;
            }

            if (flag) {
                goToTab(R.id.action_notifications);
                // The flag is cleared once used, so the next launch opens home instead.
                PushUtils.getInstance().setFlag("a4notify", false, this.getApplicationContext());
            } else {
                goToTab(R.id.action_home);
            }

        }

    }

    @Override
    public void onSaveInstanceState(Bundle savedInstanceState) {
        super.onSaveInstanceState(savedInstanceState);
        // The map/list state is written on save; checkIntent does not read it back.
        savedInstanceState.putBoolean(PARAM_SAVED_INSTANCE_MAP_FRAGMENT, mapFragmentSelected);
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);

        // A new intent only logs the flag; it does not change the tab.
        boolean isFlag = PushUtils.getInstance().isFlag("a4notify", this.getApplicationContext());
        Log.i(TAG, "check isA4Notify: " + isFlag);
    }

    /**
     * The map screen state is saved in an object in this activity. This way when changing tabs and returning it mantains the previous state.
     *
     * @param mapStateObject map data
     */
    public void setMapData(MapStateObject mapStateObject) {
        // A null argument is accepted here; hasMapaData copes with it but the list accessors below
        // do not.
        this.mapStateObject = mapStateObject;
    }

    /**
     * update data in the mapStateObject object.
     *
     * @param listItemsIndex index
     * @param listItemsTop   top
     * @param valueSearch    search
     */
    public void setListMapPosition(int listItemsIndex, int listItemsTop, String valueSearch) {
        // Saves the list scroll index, its top offset and the search text so the list can be
        // restored later.
        mapStateObject.setListItemsIndex(listItemsIndex);
        mapStateObject.setListItemsTop(listItemsTop);
        mapStateObject.setValueSearch(valueSearch);
    }

    /**
     * @return The position of my list when I go to it.
     */
    public int getPositionMapList() {
        return mapStateObject.getListItemsIndex();
    }

    /**
     * @return The top position of my list when I enter it.
     */
    public int getTopnMapList() {
        return mapStateObject.getListItemsTop();
    }

    /**
     * @return the search value if it exists in the search view.
     */
    public String getValueSearch() {
        return mapStateObject.getValueSearch();
    }

    /**
     * @return true if any map data is stored in the map object.
     */
    public boolean hasMapaData() {
        // Needs a non-null object, a last location and non-zero latitude and longitude, so a state
        // at exactly 0 for either counts as empty.
        return mapStateObject != null && mapStateObject.getActualLatitude() != 0 && mapStateObject.getActualLongitude() != 0 && mapStateObject.getMyLastLocation() != null;
    }

    /**
     * @return the map state object.
     */
    public MapStateObject getMapStateObject() {
        return mapStateObject;
    }

    @Override
    protected void onDestroy() {
        this.activityIsDestroy = true;
        super.onDestroy();
        if (clickHandler != null) {
            // Balances the registration in onCreate.
            LocalBroadcastManager.getInstance(this).unregisterReceiver(clickHandler);
        }
    }
    // endregion

    public boolean isActivityDestroy() {
        return this.activityIsDestroy;
    }

    /**
     * When one of the other activities is finished, this method is called
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent intent) {
        super.onActivityResult(requestCode, resultCode, intent);

        //Get current fragment
        Fragment fragment = getCurrentFragment();

        // Code 0 adds a picked station as a favourite; codes 1 and 2 refresh the schedule; other
        // codes are ignored.
        switch (requestCode) {
            case 0:

                //capture result of station list to add it as favorite
                if (resultCode == Activity.RESULT_OK) {
                    // Only acted on when the home screen is the current fragment; otherwise the
                    // station is dropped.
                    Station station = (Station) intent.getSerializableExtra("cat.gencat.mobi.rodaliesapp.view.activity.ListStationsActivity.Station");
                    //Add the station as favourite to the list
                    if (station != null && fragment instanceof NewHomeFragment) {
                        ((NewHomeFragment) fragment).addFavoriteStation(station);
                    }
                }

                break;
            // Falls through to case 2, so both request codes refresh the schedule.
            case 1:

            case 2:
                //refresh schedule widget
                if ( fragment instanceof NewHomeFragment) {
                    ((NewHomeFragment) fragment).updateScheduleData();
                }
                break;
            default:
                break;
        }
    }

    // region DateTime picker dialog
    @Override
    public void onDateSet(DatePicker datePicker, int i, int i1, int i2) {
        // The chosen date is ignored; setting it only disarms the done flag.
        onDoneButton();
    }

    public void onDoneButton() {
        if (doneDateButton) {
            clickDoneButton(false);
        }
    }

    public void clickDoneButton(boolean doneDateButton) {
        this.doneDateButton = doneDateButton;
    }

    // endregion

    @Override
    public boolean onQueryTextSubmit(String query) {
        // Returning false leaves the query to the SearchView's default handling; this activity
        // filters nothing.
        return false;
    }

    @Override
    public boolean onQueryTextChange(String newText) {
        return false;
    }

    // region--------------- VIEW PAGE listener
    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

    }

    /**
     * ViewPager callbacks are required by the interface and do nothing here.
     */
    @Override
    public void onPageSelected(int position) {
    }

    @Override
    public void onPageScrollStateChanged(int state) {

    }

    // endregion
    public Menu getMenu() {
        return menu;
    }

    private Fragment getCurrentFragment() {
        // The fragment last committed to the container, or null if none has been committed yet.
        return getSupportFragmentManager().findFragmentById(R.id.main_activity_container);
    }

    private void refreshHome() {
        Fragment fragment = getCurrentFragment();
        // Both permission results refresh the home screen, and only when it is the current
        // fragment.
        if (fragment instanceof NewHomeFragment) {
            ((NewHomeFragment) fragment).onRefresh();
        }
    }

    // region---------------- MainListenerInterface
    @Override

    public void onLocationPermissionCancel() {
        refreshHome();
    }

    @Override
    public void onLocationPermissionOk() {
        refreshHome();
    }
    // endregion

    public void resetNearStationCardAuxiliarData() {
        // Clears the near-station card state so neither showDirectionsFromCard nor
        // showInfoFromCard reports true.
        directionsIsShowedFromCard = false;
        showStationInfoFromCard = false;
        myLocation = null;
        nearestStation = null;
    }

    public boolean showDirectionsFromCard() {
        return directionsIsShowedFromCard && nearestStation != null && myLocation != null;
    }

    public boolean showInfoFromCard() {
        return showStationInfoFromCard && nearestStation != null;
    }

    private void fromMobiPushToAccengage() {

        // Reads the stored line notification settings and hands them to the presenter for upload.
        List<LineConfiguration> lcl = FrontControllerRodalies.getInstance().getConfigurationBO().getNotifications(this);
        presenter.sendNotificationsToServer(lcl);

    }

    // region ----notifications
    private void initializeDependencies() {
        // Builds a subcomponent with NotificationsModule for this view and fills presenter and
        // applicationUtils through MainActivity_MembersInjector.
        getApplicationComponent().plus(new NotificationsModule(this)).inject(this);
    }

    @Override
    public Context getContext() {
        // Lets the presenter reach this activity as a Context.
        return this;
    }

    @Override
    public void loadIsOk() {

    }

    @Override
    public void errorSendData() {

    }
    // endregion
}

/*
 * Station picker that hands a Station back to its caller through setResult. The presenter's list
 * arrives in getDataAlphabetical, which keeps the full list, copies it into the filtered list
 * shown by the adapter and builds the progress dialog; each edit of the search field rebuilds the
 * filtered list and adapter. The nearest-station button starts a LoadLocationManagerRodalies, and
 * a local location broadcast then makes changeLocationReceiver pick the closest station and close
 * the screen. performClickLogic returns the station at a position, back returns RESULT_CANCELED,
 * and showError waits for a data-finished broadcast to load again.
 */
package cat.gencat.mobi.rodalies.presentation.view.activity;

import android.Manifest;
import android.app.ProgressDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.MenuItem;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.appcompat.widget.SearchView;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import cat.gencat.mobi.rodalies.R;
import cat.gencat.mobi.rodalies.domain.controller.FrontControllerRodalies;
import cat.gencat.mobi.rodalies.domain.model.Constant;
import cat.gencat.mobi.rodalies.domain.model.LocationRodalies;
import cat.gencat.mobi.rodalies.domain.model.Station;
import cat.gencat.mobi.rodalies.presentation.components.CuCardNoLocation;
import cat.gencat.mobi.rodalies.presentation.services.LoadLocationManagerRodalies;
import cat.gencat.mobi.rodalies.presentation.utils.GoogleServicesUtils;
import cat.gencat.mobi.rodalies.presentation.utils.NormalizeUtils;
import cat.gencat.mobi.rodalies.presentation.utils.permission.MarshMallowPermissionChecker;
import cat.gencat.mobi.rodalies.presentation.utils.permission.PermissionCheckHelper;
import cat.gencat.mobi.rodalies.presentation.view.activity.presenter.ListStationsAlphabeticalMvp;
import cat.gencat.mobi.rodalies.presentation.view.activity.presenter.impl.ListStationsAlphabeticalPresenter;
import cat.gencat.mobi.rodalies.presentation.view.adapter.ListStationsAdapter;
import cat.gencat.mobi.rodalies.presentation.view.fragment.DialogActiveGPSFragment;
import cat.gencat.mobi.rodalies.presentation.view.fragment.presenter.LocationMvp;
import cat.gencat.mobi.rodalies.presentation.view.fragment.presenter.impl.LocationPresenter;
import cat.gencat.mobi.rodalies.utils.ApplicationUtils;
import cat.gencat.mobi.rodalies.utils.TabEnum;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

public class ListStationsActivity extends GeneralActivity implements SearchView.OnQueryTextListener, View.OnClickListener, ListStationsAlphabeticalMvp.View, LocationMvp.View, TextWatcher {

    /**
     * Extra key for the chosen Station in the result intent; performClickLogic may store null
     * under it when the filtered list is empty.
     */
    public static final String RESULT_DATA = "cat.gencat.mobi.rodaliesapp.view.activity.ListStationsActivity.Station";
    private ListStationsAlphabeticalMvp.Presenter presenter;
    private LocationPresenter locationPresenter;
    private RecyclerView recyclerView;
    private ImageView removeTextSearch;
    private EditText mSearchView;
    private CuCardNoLocation noLocationCard;
    private ListStationsAdapter listStationsAdapter;
    private LinearLayout estacioMesPropera;
    /**
     * Set by the nearest-station button and cleared when a location broadcast has no fix;
     * changeLocationReceiver closes the screen only while it is true.
     */
    private boolean buttonStationNearlyPressed = false;
    private final boolean isLocationActive = false;
    private final ApplicationUtils applicationUtils = new ApplicationUtils();
    /**
     * Full list from the presenter; never filtered, so every search starts from it.
     */
    private List<Station> stations;
    /**
     * Filtered list behind the current adapter and indexed by performClickLogic, so positions
     * refer to it, not to stations.
     */
    private List<Station> stationsSearch;
    private LoadLocationManagerRodalies locationManagerRodalies;
    private PermissionCheckHelper checker;
    private ProgressDialog progressDialog;
    /**
     * Stops the current location listener, then either offers the GPS dialog when no fix came, or
     * stores the closest station as RESULT_OK.
     */
    private final BroadcastReceiver changeLocationReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            Bundle bundle = intent.getExtras();
            if (locationManagerRodalies != null) {
                locationManagerRodalies.stopLocationListener();
            }
            LocationRodalies location = (LocationRodalies) bundle.getSerializable(
                    "cat.gencat.mobi.rodaliesapp.services.LoadLocationManagerRodalies.LOCATION_CHANGE");
            if (location == null || location.getLocation() == null) {
                DialogActiveGPSFragment dialogActiveGPSFragment = new DialogActiveGPSFragment();
                dialogActiveGPSFragment.setContext(ListStationsActivity.this);
                dialogActiveGPSFragment.show(getSupportFragmentManager(), "");
                progressDialog.dismiss();
                // With the flag cleared, a later broadcast with a fix sets a result but leaves the
                // screen open until the button is pressed again.
                buttonStationNearlyPressed = false;
                return;
            }
            Station station = FrontControllerRodalies.getInstance().getStationsBO().getFirstStationForDistance(context, location.getLocation());
            Intent data = new Intent();
            // Pass relevant data back as a result
            data.putExtra(RESULT_DATA, station);
            // Stored even when the flag is false; it stays until performClickLogic or
            // onBackPressed replaces it.
            ListStationsActivity.this.setResult(RESULT_OK, data); // set result code and bundle data for response
            if (buttonStationNearlyPressed) {
                finish(); // closes the activity, pass data to parent
            }
            progressDialog.dismiss();
        }
    };

    /**
     * Registered only by showError and removed in onPause; on the data-finished broadcast it asks
     * the presenter to load again.
     */
    private final BroadcastReceiver newDataReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            presenter.loadStationsAlphabetical();
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_list_stations);
        checker = new MarshMallowPermissionChecker(this, this);
        recyclerView = (RecyclerView) findViewById(R.id.activity_list_stations_lv);
        estacioMesPropera = (LinearLayout) findViewById(R.id.activity_list_stations_estacio_mes_propera_Bt);
        mSearchView = (EditText) findViewById(R.id.activity_list_stations_Sv);
        removeTextSearch = (ImageView) findViewById(R.id.activityListStationsDeleteBt);
        noLocationCard = (CuCardNoLocation) findViewById(R.id.activity_list_no_location);
        // Loading starts at once; the list, the button's click listener and the progress dialog
        // are set up only when the data reaches getDataAlphabetical.
        presenter = new ListStationsAlphabeticalPresenter(getApplicationContext(), this);
        presenter.loadStationsAlphabetical();
        locationPresenter = new LocationPresenter(getApplicationContext(), this);
        configureSearchView();
        setupToolbar();
        removeTextSearch.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Clearing the text fires onTextChanged with an empty string, which every name
                // contains, so the full list returns and the clear button hides.
                mSearchView.setText("");
            }
        });
        // initialize runs here, before the first onResume calls checkVisibility.
        noLocationCard.initialize();
        noLocationCard.changeToWhiteCard();
    }

    private void setupToolbar() {
        // The default action bar is hidden before ApplicationUtils.setToolbar receives the screen
        // title.
        getSupportActionBar().hide();
        String screenName = getString(R.string.search_estacions);
        applicationUtils.setToolbar(this, screenName, TabEnum.NONE, true);
    }

    private void configureSearchView() {
        if (mSearchView != null) {
            // Registers this activity as TextWatcher, so each edit re-filters through
            // onTextChanged.
            mSearchView.addTextChangedListener(this);
        }

        if (mSearchView != null) {
            mSearchView.addTextChangedListener(this);
        }
    }

    @Override
    public void onDestroy() {
        // Detaches the presenter and stops any location listener the button started, before the
        // superclass unregisters its own receiver.
        presenter.dettachView();
        if (locationManagerRodalies != null) {
            locationManagerRodalies.stopLocationListener();
        }
        super.onDestroy();
    }

    @Override
    protected void onResume() {
        super.onResume();
        noLocationCard.checkVisibility();
        locationPresenter.checkLocationActive();
        // Unregistering first keeps LocalBroadcastManager from holding the receiver twice, since
        // getDataAlphabetical registers it as well; onPause removes it again.
        LocalBroadcastManager.getInstance(this).unregisterReceiver(changeLocationReceiver);
        LocalBroadcastManager.getInstance(this).registerReceiver(changeLocationReceiver, new IntentFilter(
                "cat.gencat.mobi.rodaliesapp.services.LoadLinesIntentService.TASK_LOCATION_CHANGES"
        ));
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Handle item selection
        int itemId = item.getItemId();
        // Home goes through onBackPressed, so it returns RESULT_CANCELED; the search item is
        // consumed with no action.
        if (itemId == android.R.id.home) {
            onBackPressed();
            return true;
        }
        if (itemId == R.id.action_search) {
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public boolean onQueryTextSubmit(String query) {
        return false;
    }

    @Override
    public boolean onQueryTextChange(String search) {
        // Same filter as onTextChanged, without the clear-button toggle: the query is only
        // upper-cased, while each name is tried both normalized and plain. Example: query "sants"
        // becomes "SANTS", which "BARCELONA-SANTS" contains, so that station is kept. Nothing
        // happens before the list has loaded.
        if (stations != null && stations.size() > 0) {
            stationsSearch.clear();
            stationsSearch = new ArrayList<>();
            for (Station station : stations) {
                if (NormalizeUtils.Companion.normalizeString(station.getName().toUpperCase()).contains(search.toUpperCase())
                        || station.getName().toUpperCase().contains(search.toUpperCase())) {
                    stationsSearch.add(station);
                }
            }
            // No match hides the list rather than attaching an empty adapter.
            if (stationsSearch.size() > 0) {
                recyclerView.setVisibility(View.VISIBLE);
                listStationsAdapter = new ListStationsAdapter(this, stationsSearch);
                recyclerView.setAdapter(listStationsAdapter);
            } else {
                recyclerView.setVisibility(View.GONE);
            }
        }
        return false;
    }

    /**
     * Position indexes the filtered stationsSearch; when that list is empty the result is
     * RESULT_OK with a null station.
     */
    public void performClickLogic(int position) {
        Station station = null;
        if (!stationsSearch.isEmpty()) {
            station = stationsSearch.get(position);
        }
        Intent data = new Intent();
        // Pass relevant data back as a result
        data.putExtra(RESULT_DATA, station);
        setResult(RESULT_OK, data); // set result code and bundle data for response
        finish(); // closes the activity, pass data to parent
    }

    @Override
    public void onBackPressed() {
        // Replaces any RESULT_OK left by the location receiver, so leaving by back always reports
        // RESULT_CANCELED with an empty intent.
        Intent data = new Intent();
        setResult(RESULT_CANCELED, data); // set result code and bundle data for response
        finish(); // closes the activity, pass data to parent
        super.onBackPressed();
    }

    @Override
    public void onPause() {
        // Both receivers are removed on pause; onResume re-adds only changeLocationReceiver, and
        // newDataReceiver returns only through another showError. Any exception is swallowed so
        // super.onPause still runs.
        try {
            LocalBroadcastManager.getInstance(this).unregisterReceiver(changeLocationReceiver);
            LocalBroadcastManager.getInstance(this).unregisterReceiver(newDataReceiver);
        } catch (Exception e) {
            //Do nothing
        }
        super.onPause();
    }

    @Override
    public void onClick(View view) {
        // Each press stops and replaces the previous location manager. Updates start and the
        // dialog shows only when checkAndRequestPermission returns true and Google services are
        // installed; otherwise the flag stays set, so a later broadcast with a fix would still
        // close the screen.
        if (view.getId() == R.id.activity_list_stations_estacio_mes_propera_Bt) {
            buttonStationNearlyPressed = true;
            if (locationManagerRodalies != null) {
                locationManagerRodalies.stopLocationListener();
            }
            locationManagerRodalies = new LoadLocationManagerRodalies(this);
            if (checker.checkAndRequestPermission(Constant.LIST_STATION_ACTIVITY_RESULT_CODE, Manifest.permission.ACCESS_COARSE_LOCATION)) {
                if (GoogleServicesUtils.getInstance().isGoogleServicesInstalled(this)) {
                    locationManagerRodalies.initLocationManager();
                    // progressDialog exists here because this click listener is attached in
                    // getDataAlphabetical, in the same call that builds the dialog.
                    progressDialog.show();
                }
            }
        }
    }

    @Override
    public void getDataAlphabetical(List<Station> stations) {
        // Each call rebuilds the adapter and the progress dialog from the given list.
        this.stations = stations;
        LocalBroadcastManager.getInstance(this).unregisterReceiver(changeLocationReceiver);
        LocalBroadcastManager.getInstance(this).registerReceiver(changeLocationReceiver, new IntentFilter(
                "cat.gencat.mobi.rodaliesapp.services.LoadLinesIntentService.TASK_LOCATION_CHANGES"
        ));
        // A separate copy, so the clear() in the filters never empties stations itself.
        stationsSearch = new ArrayList<>();
        stationsSearch.addAll(stations);
        RecyclerView.LayoutManager layoutManager = new LinearLayoutManager(this);
        ((LinearLayoutManager) layoutManager).setOrientation(LinearLayoutManager.VERTICAL);
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setHasFixedSize(true);
        listStationsAdapter = new ListStationsAdapter(this, stationsSearch);
        recyclerView.setAdapter(listStationsAdapter);
        estacioMesPropera.setOnClickListener(this);
        String title = getString(R.string.search_estacions);
        // requireNonNull throws if the activity has no support action bar at this point.
        Objects.requireNonNull(getSupportActionBar()).setTitle(title);
        progressDialog = new ProgressDialog(this);
        // The user can dismiss the dialog. The location listener is stopped when a fix arrives,
        // on the next press or when the screen is destroyed.
        progressDialog.setCancelable(true);
        progressDialog.setMessage(this.getString(R.string.map_loading_data));
    }

    @Override
    public void showError() {
        // Registers newDataReceiver so the data-finished broadcast triggers another load.
        LocalBroadcastManager.getInstance(this).registerReceiver(newDataReceiver, new IntentFilter(
                "cat.gencat.mobi.rodaliesapp.RodaliesApplication.TASK_FINISH_CHARGE_DATA"
        ));
    }

    @Override
    public void isLocationActive(boolean isLocationActive) {
        // The nearest-station button shows only while location is reported active.
        if (isLocationActive) {
            estacioMesPropera.setVisibility(View.VISIBLE);
        } else {
            estacioMesPropera.setVisibility(View.GONE);
        }
    }

    @Override
    public void onLocationChanged(LocationRodalies locationRodalies) {

    }

    @Override
    public void onLocationError() {

    }

    @Override
    public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {
        //None
    }

    @Override
    public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
        // Does nothing until the list has loaded. The clear button shows only for non-empty text.
        // An empty query matches every name, since every string contains "", so deleting all text
        // restores the full list; otherwise a name matches when its normalized or plain upper-case
        // form contains the upper-cased text.
        if (stations != null && stations.size() > 0) {
            if (charSequence.toString().contentEquals("")) {
                removeTextSearch.setVisibility(View.GONE);
            } else {
                removeTextSearch.setVisibility(View.VISIBLE);
            }
            stationsSearch.clear();
            stationsSearch = new ArrayList<>();
            for (Station station : stations) {
                if (NormalizeUtils.Companion.normalizeString(station.getName().toUpperCase()).contains(charSequence.toString().toUpperCase())
                        || station.getName().toUpperCase().contains(charSequence.toString().toUpperCase())) {
                    stationsSearch.add(station);
                }
            }
            if (stationsSearch.size() > 0) {
                recyclerView.setVisibility(View.VISIBLE);
                listStationsAdapter = new ListStationsAdapter(this, stationsSearch);
                recyclerView.setAdapter(listStationsAdapter);
            } else {
                recyclerView.setVisibility(View.GONE);
            }
        }
    }

    @Override
    public void afterTextChanged(Editable charSequence) {
        //None
    }
}

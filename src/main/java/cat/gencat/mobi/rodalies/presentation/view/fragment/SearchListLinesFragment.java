/*
 * Lists all stations, filters them by typed text and opens the station detail on tap. Stations are
 * ordered by distance from the user when the host MainActivity has map data, and alphabetically
 * otherwise. onResume registers a local broadcast receiver for location updates and asks
 * StationPresenter for stations. getData and the receiver both rebuild the list from
 * FrontControllerRodalies' station data rather than from the list passed in. The first visible row
 * and its offset are saved to MainActivity on pause and on view destruction, and restored whenever
 * the list is rebuilt without search text.
 */
package cat.gencat.mobi.rodalies.presentation.view.fragment;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.location.Location;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import cat.gencat.mobi.rodalies.R;
import cat.gencat.mobi.rodalies.domain.controller.FrontControllerRodalies;
import cat.gencat.mobi.rodalies.domain.model.Correspondence;
import cat.gencat.mobi.rodalies.domain.model.LocationRodalies;
import cat.gencat.mobi.rodalies.domain.model.MapStateObject;
import cat.gencat.mobi.rodalies.domain.model.Station;
import cat.gencat.mobi.rodalies.presentation.analytics.ScreenNames;
import cat.gencat.mobi.rodalies.presentation.view.activity.DetailStationActivity;
import cat.gencat.mobi.rodalies.presentation.view.activity.MainActivity;
import cat.gencat.mobi.rodalies.presentation.view.activity.journeydetail.JourneyDetailStation;
import cat.gencat.mobi.rodalies.presentation.view.adapter.stations.ListStationDistanceAdapter;
import cat.gencat.mobi.rodalies.presentation.view.fragment.presenter.StationMvp;
import cat.gencat.mobi.rodalies.presentation.view.fragment.presenter.impl.StationPresenter;
import cat.gencat.rodalies.domain.model.timetables.result.ItemDto;

import java.text.Normalizer;
import java.util.ArrayList;
import java.util.List;

public class SearchListLinesFragment extends BaseFragment implements StationMvp.View {

    private LinearLayoutManager manager;
    /**
     * Full list from the last fetch; setSearchResult filters from this list.
     */
    private List<Station> stations;
    /**
     * The list currently given to the adapter; positions in performClickLogic index this list, not
     * stations.
     */
    private List<Station> stationsSearch;
    private StationMvp.Presenter presenter;
    private RecyclerView recyclerView;
    private ListStationDistanceAdapter listStationsAdapter;
    private Location myLocation = null;
    private ProgressBar progressBar;
    private TextView textViewErrorEmpty;

    /**
     * Taken from MainActivity on every resume; holds the last known location and the search text
     * that decides whether the scroll position is restored.
     */
    MapStateObject mapStateObject;


    //Broadcast
    private BroadcastReceiver changeLocationReceiver;

    {
        // Created in an instance initializer, so each fragment has its own receiver, registered in
        // initializeData and unregistered in onPause. A non-null location is stored on the map
        // state, pushed back to MainActivity, and then the distance-ordered list is rebuilt;
        // showInfo repeats showData before revealing the list.
        changeLocationReceiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                Bundle extras = intent.getExtras();
                LocationRodalies locationResult = (LocationRodalies) extras.getSerializable("cat.gencat.mobi.rodaliesapp.services.LoadLocationManagerRodalies.LOCATION_CHANGE");
                myLocation = locationResult.getLocation();
                if (myLocation != null) {
                    mapStateObject.setMyLastLocation(myLocation);
                    FragmentActivity activityInHost = getActivity();
                    if (null == activityInHost || mapStateObject == null) return;
                    ((MainActivity) activityInHost).setMapData(mapStateObject);
                    showData();
                    showInfo();

                }
            }
        };
    }


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public ScreenNames getScreenName() {
        return ScreenNames.NEAR_STATIONS_LIST;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        // Keeps this fragment instance across configuration changes, so fields such as stations
        // survive while the view is recreated.
        setRetainInstance(true);
        presenter = new StationPresenter(requireContext(),this);


        View view = inflater.inflate(R.layout.fragment_list_stations_distance, container, false);

        //Get views
        recyclerView = view.findViewById(R.id.fragment_list_stations_lv);
        progressBar = view.findViewById(R.id.fragment_list_stations_pb);
        textViewErrorEmpty = view.findViewById(R.id.fragment_list_stations_distance_text_view_empty);

        //Set configuration recycler view
        manager = new LinearLayoutManager(getActivity());
        manager.setOrientation(LinearLayoutManager.VERTICAL);
        recyclerView.setLayoutManager(manager);
        recyclerView.setHasFixedSize(true);

        return view;
    }

    @Override
    public void onResume() {
        // Registration and loading run on every resume, paired with the unregister in onPause.
        initializeData();
        super.onResume();
    }

    private void initializeData() {

        LocalBroadcastManager.getInstance(requireActivity()).registerReceiver((changeLocationReceiver),
                new IntentFilter("cat.gencat.mobi.rodaliesapp.services.LoadLinesIntentService.TASK_LOCATION_CHANGES"));

        mapStateObject = ((MainActivity) requireActivity()).getMapStateObject();
        // Without map data no location is known, so stations come alphabetically; otherwise
        // MainActivity's last stored location drives the distance order.
        if (!((MainActivity) requireActivity()).hasMapaData()) {
            presenter.loadAllStationsAlphabetical();
        } else {
            this.myLocation = ((MainActivity) requireActivity()).getMapStateObject().getMyLastLocation();
            presenter.loadAllStationsOrderDistance(myLocation);
        }
    }

    /**
     * showInfo uses distance order and hideInfo alphabetical order; both end with the list visible
     * and the progress bar hidden.
     */
    private void showInfo() {
        showData();
        recyclerView.setVisibility(View.VISIBLE);
        progressBar.setVisibility(View.GONE);
    }
    private void hideInfo() {
        showDataAlphabetical();
        recyclerView.setVisibility(View.VISIBLE);
        progressBar.setVisibility(View.GONE);
    }

    /**
     * Replaces stations, the filtered copy and the adapter wholesale, discarding any filter in
     * effect.
     */
    private void showData() {
        stations = FrontControllerRodalies.getInstance().getStationsBO().getAllStationsOrderDistance(
                requireContext(),
                myLocation
        );

        //Create list with stations filter
        stationsSearch = new ArrayList<>();
        stationsSearch.addAll(stations);
        listStationsAdapter = new ListStationDistanceAdapter(this, stationsSearch);
        recyclerView.setAdapter(listStationsAdapter);
        showHideEmptyMessage(stationsSearch);

        // The saved scroll position is restored only when the list is non-empty and the shared
        // search text is empty.
        if (stations.size() > 0 && mapStateObject.getValueSearch().contentEquals("")) {
            int index = ((MainActivity) requireActivity()).getPositionMapList();
            int top = ((MainActivity) requireActivity()).getTopnMapList();
            if (recyclerView.getLayoutManager() != null)
                manager.scrollToPositionWithOffset(index, top);
        }
    }


    /**
     * Same steps as showData, but in alphabetical order, and it leaves the empty-list message as
     * it was.
     */
    private void showDataAlphabetical() {
        stations = FrontControllerRodalies.getInstance().getStationsBO().getAllStationsAlphabetical(requireContext()
        );

        //Create list with stations filter
        stationsSearch = new ArrayList<>();
        stationsSearch.addAll(stations);
        listStationsAdapter = new ListStationDistanceAdapter(this, stationsSearch);
        recyclerView.setAdapter(listStationsAdapter);

        if (stations.size() > 0 && mapStateObject.getValueSearch().contentEquals("")) {
            int index = ((MainActivity) requireActivity()).getPositionMapList();
            int top = ((MainActivity) requireActivity()).getTopnMapList();
            if (recyclerView.getLayoutManager() != null)
                manager.scrollToPositionWithOffset(index, top);
        }
    }




    @Override
    public void onPause() {
        // Saves the first visible row index and the pixel top of the first child, using 0 when no
        // child is laid out; the search value is saved as an empty string.
        int index = manager.findFirstVisibleItemPosition();
        int top = 0;
        View v = recyclerView.getChildAt(0);
        top = (v == null) ? 0 : (v.getTop());
        ((MainActivity) requireActivity()).setListMapPosition(index, top, "");
        // Any exception from unregistering is ignored, so onPause always reaches super.onPause.
        try {
            LocalBroadcastManager.getInstance(
                    requireActivity()).unregisterReceiver(changeLocationReceiver);
        } catch (Exception e1) {
        }
        super.onPause();
    }

    @Override
    public void onDestroyView() {
        // The position is saved here only while MainActivity reports that it is not being
        // destroyed.
        if (!((MainActivity) requireActivity()).isActivityDestroy()) {
            int index = manager.findFirstVisibleItemPosition();
            int top = 0;
            View v = recyclerView.getChildAt(0);
            top = (v == null) ? 0 : (v.getTop());
            ((MainActivity) requireActivity()).setListMapPosition(index, top, "");
        }
        super.onDestroyView();
    }

    /**
     * position indexes stationsSearch, so a tap in a filtered list opens the station shown. The
     * line id comes from the first correspondence; a station with none makes get(0) throw
     * IndexOutOfBoundsException.
     */
    public void performClickLogic(int position) {
        List<Correspondence> listTainCorrespondence = FrontControllerRodalies.getInstance().getCorrespondenceBO()
                .getTrainCorrespondence(this.stationsSearch.get(position));
        Intent intent = new Intent(getActivity(), DetailStationActivity.class);
        intent.putExtra("cat.gencat.mobi.rodaliesapp.view.activity.DetailStationActivity.ID_STATION", this.stationsSearch.get(position).getId());
        intent.putExtra("cat.gencat.mobi.rodaliesapp.view.activity.DetailStationActivity.ID_LINE", listTainCorrespondence.get(0).getId());
        startActivity(intent);
    }

    public void setSearchResult(String newText) {
        // The previous list is emptied, then a new list is filled and handed to a new adapter.
        stationsSearch.clear();
        stationsSearch = new ArrayList<>();
        for (Station station : stations) {


            // A station matches when its uppercased name, with or without accents stripped,
            // contains the uppercased query. For the name Mataró, the query mataro matches through
            // the stripped MATARO and mataró through the raw MATARÓ; an empty query keeps every
            // station.
            if (normalizeString(station.getName().toUpperCase()).contains(newText.toUpperCase()) || station.getName().toUpperCase().contains(newText.toUpperCase())) {
                stationsSearch.add(station);
            }
        }
        showHideEmptyMessage(stationsSearch);
        listStationsAdapter = new ListStationDistanceAdapter(this, stationsSearch);
        recyclerView.setAdapter(listStationsAdapter);

    }

    /**
     * The empty-list message tracks the list passed in: visible when it has no stations, hidden
     * otherwise.
     */
    private void showHideEmptyMessage(List<Station> stations) {
        if (stations.isEmpty()) {
            textViewErrorEmpty.setVisibility(View.VISIBLE);
        } else {
            textViewErrorEmpty.setVisibility(View.GONE);
        }
    }

    /**
     * NFD splits accented letters into a base letter plus a combining mark, and the regex then
     * deletes every non-ASCII character, so Ó becomes O; characters with no ASCII base letter are
     * removed entirely.
     */
    public static String normalizeString(String value) {
        return Normalizer.normalize(value, Normalizer.Form.NFD)
                .replaceAll("[^\\p{ASCII}]", "");
    }

    /**
     * The text is passed on as typed; setSearchResult uppercases it itself.
     */
    public void onQueryTextChange(String uppercase) {
        setSearchResult(uppercase);
    }

    @Override
    public void getData(List<Station> stations) {
        // The list is stored, then replaced when hideInfo or showInfo refetches; the order is
        // chosen from MainActivity's map data, as in initializeData.
        this.stations = stations;
        if (!((MainActivity) requireActivity()).hasMapaData())
            hideInfo();
        else
           showInfo();
    }

    @Override
    public void getDataWithItemHorari(List<JourneyDetailStation> stations, ItemDto itemHorari) {

    }

    @Override
    public Context getContextView() {
        // requireContext throws IllegalStateException if the fragment is not attached.
        return requireContext();
    }

    public void showError() {

    }
}

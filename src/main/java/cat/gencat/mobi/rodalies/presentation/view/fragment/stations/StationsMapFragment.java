/*
 * Shows the stations on a Google map as clustered markers, together with the user's position
 * marker and a bottom card with details for the chosen station. onCreateView inflates the views,
 * asks for the current location and starts loading the map asynchronously. When the map is ready,
 * the callback creates the cluster manager and renderer, then initialize either restores the
 * camera saved in MainActivity or shows the initial view. onResume registers local broadcast
 * receivers and schedules a fallback. A location broadcast paints stations ordered by distance and
 * frames the user's position. Without a location, stations are painted alphabetically. The
 * renderer fills stationMarkerHashMap, which marker clicks use to find the station for the card.
 * The camera state in mapStateObject is handed back to MainActivity on pause and when the view is
 * destroyed.
 */
package cat.gencat.mobi.rodalies.presentation.view.fragment.stations;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.location.Location;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import cat.gencat.mobi.rodalies.R;
import cat.gencat.mobi.rodalies.RodaliesApplication;
import cat.gencat.mobi.rodalies.domain.controller.FrontControllerRodalies;
import cat.gencat.mobi.rodalies.domain.model.Correspondence;
import cat.gencat.mobi.rodalies.domain.model.LocationRodalies;
import cat.gencat.mobi.rodalies.domain.model.MapStateObject;
import cat.gencat.mobi.rodalies.domain.model.Station;
import cat.gencat.mobi.rodalies.presentation.analytics.ScreenNames;
import cat.gencat.mobi.rodalies.presentation.components.CuButtonSimpleBlack;
import cat.gencat.mobi.rodalies.presentation.components.CuCardInfo;
import cat.gencat.mobi.rodalies.presentation.components.CuCardNoLocation;
import cat.gencat.mobi.rodalies.presentation.components.InfoIconEnum;
import cat.gencat.mobi.rodalies.presentation.permission.PermissionUtils;
import cat.gencat.mobi.rodalies.presentation.permission.RodaliesLocationManager;
import cat.gencat.mobi.rodalies.presentation.services.LoadLocationManagerRodalies;
import cat.gencat.mobi.rodalies.presentation.utils.ConfigurationUtils;
import cat.gencat.mobi.rodalies.presentation.utils.GoogleServicesUtils;
import cat.gencat.mobi.rodalies.presentation.utils.IconConvertUtils;
import cat.gencat.mobi.rodalies.presentation.utils.StationUtils;
import cat.gencat.mobi.rodalies.presentation.utils.TalkbackUtils;
import cat.gencat.mobi.rodalies.presentation.view.activity.DetailStationNewActivity;
import cat.gencat.mobi.rodalies.presentation.view.activity.MainActivity;
import cat.gencat.mobi.rodalies.presentation.view.adapter.PredicateLayout;
import cat.gencat.mobi.rodalies.presentation.view.fragment.DialogActiveGPSFragment;
import cat.gencat.mobi.rodalies.presentation.view.general.GeneralMapFragment;

import com.google.android.gms.maps.CameraUpdate;
import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.MapView;
import com.google.android.gms.maps.model.BitmapDescriptorFactory;
import com.google.android.gms.maps.model.CameraPosition;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.LatLngBounds;
import com.google.android.gms.maps.model.Marker;
import com.google.android.gms.maps.model.MarkerOptions;
import com.google.android.gms.maps.model.Polyline;
import com.google.maps.android.MarkerManager;
import com.google.maps.android.clustering.ClusterItem;
import com.google.maps.android.clustering.ClusterManager;
import com.google.maps.android.clustering.view.DefaultClusterRenderer;

import java.util.HashMap;
import java.util.List;

/**
 * initialize() registers this fragment as the map's marker-click, map-click and camera-move
 * listener, and onCreateView registers it as the click listener for the card's buttons.
 */
public class StationsMapFragment extends GeneralMapFragment
        implements GoogleMap.OnMarkerClickListener, GoogleMap.OnMapClickListener, View.OnClickListener,
        GoogleMap.OnCameraMoveListener, GoogleMap.OnInfoWindowClickListener, RodaliesLocationManager.LocationChangeInterface {

    /**
     * Root view inflated in onCreateView; every findViewById lookup and the MapView come from it.
     */
    private View myFragmentView;
    /**
     * Stays null until the getMapAsync callback in initializeMap runs, so code that can run
     * earlier has to check it.
     */
    public GoogleMap map;
    /**
     * Holds the camera target, zoom, bearing, tilt and last known location. initialize replaces it
     * with MainActivity's copy when one exists, and onPause and onDestroyView write it back.
     */
    public MapStateObject mapStateObject;

    private ProgressBar loaderPB;

    /**
     * Created in the map-ready callback, so the paint methods skip it while it is still null.
     */
    public CustomClusterManager<ClusterMarker> clusterManager;
    public CustomClusterRenderer clusterRenderer;
    private Polyline polyline;
    /**
     * Station marker currently shown with the highlighted icon. It gets the default icon back when
     * another marker is chosen or the card is closed.
     */
    public Marker lastMarker = null;
    /**
     * Non-null once the user's position has been painted. The location receiver and the delayed
     * fallback both use this to tell whether a fix has arrived.
     */
    private Marker myPositionMarker = null;
    /**
     * Set by every camera move and cleared by the my-position button. While true, location updates
     * repaint the position marker without reframing the camera.
     */
    private boolean moveMap = false;
    /**
     * Refreshed on each onResume by checkConnectionAndInform.
     */
    public boolean hasConnection = true;
    /**
     * Last loaded station list, ordered either by distance or alphabetically. goToPositionInMap
     * treats index 0 as the nearest station.
     */
    public List<Station> stations;
    /**
     * Filled by the renderer as each station marker is drawn. Markers missing from it, such as the
     * user's position marker, are ignored by viewInfoPOI and goToMoute.
     */
    public HashMap<Marker, Station> stationMarkerHashMap;
    /**
     * Station to highlight automatically once its marker is rendered; the renderer clears it after
     * opening it.
     */
    public Station stationFromHomeCard;

    private LoadLocationManagerRodalies locationManagerRodalies;
    /**
     * Created on the thread that constructs the fragment and used for the delayed fallback.
     * Pending posts are cleared before each new post and on pause, so at most one fallback waits.
     */
    private final Handler startAppHandler = new Handler();

    /**
     * Target of the camera used for the initial position and the no-location zoom.
     */
    private static final double INITIAL_LATITUDE = 41.6694589;
    private static final double INITIAL_LONGITUDE = 1.76413999;

    private static final int INITIAL_BEARING = 0;
    private static final int INITIAL_TILT = 0;

    /**
     * Delays in milliseconds before the no-location fallback runs; locationRequest picks the long
     * one when the location manager starts successfully.
     */
    private static final int DELAY_LOCATION_REQUEST = 10000;
    private static final int DELAY_LOCATION_REQUEST_FAST = 0;

    /**
     * Degrees of latitude subtracted from a marker's latitude before centring on it. With bearing
     * 0 this places the camera target south of the marker, so the marker shows above the middle of
     * the map.
     */
    private static final double EXTRA_LATITUDE_TO_CENTER = 0.0095;

    private RodaliesLocationManager locationManager;

    public ImageView closeIv;

    public RelativeLayout infoPOILayout;

    private TextView infoPOI;
    public TextView textViewKm;
    private PredicateLayout correspondencesLayout;

    public CuCardInfo itemMapDetailMouteBt;

    public CuButtonSimpleBlack itemMapDetailBt;

    private LatLng origin;
    private LatLng dest;

    /**
     * Handles location results broadcast under the TASK_LOCATION_CHANGES action registered in
     * locationRequest.
     */
    public BroadcastReceiver changeLocationReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            // The location travels as a Serializable extra under this key.
            LocationRodalies locationRodalies = (LocationRodalies) intent.getExtras().
                    getSerializable("cat.gencat.mobi.rodaliesapp.services.LoadLocationManagerRodalies.LOCATION_CHANGE");
            // With no usable location, the GPS dialog is shown and the loader hidden; no stations
            // are repainted on this path.
            if (locationRodalies == null || locationRodalies.getLocation() == null) {
                DialogActiveGPSFragment dialog = new DialogActiveGPSFragment();
                dialog.setContext(requireActivity());
                dialog.show(requireActivity().getSupportFragmentManager(), "");
                loaderPB.setVisibility(View.GONE);
                return;
            }
            loaderPB.setVisibility(View.GONE);
            // The location is stored both app-wide and in mapStateObject, because paintAllPOIs
            // orders stations by mapStateObject's last location.
            RodaliesApplication.getInstance().setLocationRodalies(locationRodalies);
            mapStateObject.setMyLastLocation(locationRodalies.getLocation());
            // A non-null position marker means this is an update: the old marker is removed and
            // the list is re-sorted by distance without repainting station markers. The camera is
            // reframed only if the user has not moved the map. On the first fix all stations are
            // painted by distance, the camera is always framed and the position marker is added.
            if (myPositionMarker != null) {
                removeMyPosition();
                stations = FrontControllerRodalies.getInstance().getStationsBO().
                        getAllStationsOrderDistance(requireContext(), mapStateObject.getMyLastLocation());
                if (!moveMap) {
                    goToPositionInMap(locationRodalies.getLocation());
                }
                paintMyPosition(locationRodalies.getLocation());
            } else {
                paintAllPOIs();
                goToPositionInMap(locationRodalies.getLocation());
                paintMyPosition(locationRodalies.getLocation());
            }
        }
    };

    /**
     * Registered only by the paint methods when the station list comes back empty. It repaints by
     * distance once the data-load-finished broadcast arrives.
     */
    public BroadcastReceiver newDataReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            paintAllPOIs();
        }
    };

    /**
     * Set in onAttach and used by paintAllPOIsAlphabetical to load stations.
     */
    Context context;

    /**
     * Fires when the GPS dialog reports it has finished. Stations are painted alphabetically only
     * if no list has been loaded yet, so an existing distance-ordered list is kept.
     */
    public BroadcastReceiver noHaveLocation = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            if (stations == null) {
                paintAllPOIsAlphabetical();
            }
        }
    };
    private CuCardNoLocation noLocationCard;

    public StationsMapFragment() {
        // Required empty public constructor
    }

    /**
     * Keeps the attached context for later station loading.
     */
    @Override
    public void onAttach(@NonNull Context context) {
        super.onAttach(context);
        this.context = context;
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);

        myFragmentView = inflater.inflate(R.layout.fragment_stations, container, false);

        loaderPB = myFragmentView.findViewById(R.id.fragment_stations_pb_loader);

        infoPOILayout = myFragmentView.findViewById(R.id.fragment_stations_layout_poi_info);
        infoPOI = myFragmentView.findViewById(R.id.itemMapDetailNameTv);
        textViewKm = myFragmentView.findViewById(R.id.itemMapDetailDistanceTv);

        closeIv = myFragmentView.findViewById(R.id.itemMapDetailCloseIv);
        itemMapDetailMouteBt = myFragmentView.findViewById(R.id.itemMapDetailMouteBt);
        itemMapDetailBt = myFragmentView.findViewById(R.id.itemMapDetailBt);

        noLocationCard = myFragmentView.findViewById(R.id.fragment_map_stations_no_location);
        // The no-location card must be initialized before its colour and description are changed.
        noLocationCard.initialize();
        noLocationCard.changeToOrangeCard();
        noLocationCard.changeDescription(getString(R.string.no_location_description_map));

        itemMapDetailBt.setData(getString(R.string.station_map_bt_more), null);
        itemMapDetailBt.getClickItem().setOnClickListener(this);

        textViewKm.setVisibility(View.VISIBLE);
        correspondencesLayout = myFragmentView.findViewById(R.id.fragment_stations_layout_poi_info_correspondences);

        loaderPB.setVisibility(View.VISIBLE);

        ImageView myPositionButton = myFragmentView.findViewById(R.id.fragment_stations_layout_go_my_position);
        myPositionButton.setOnClickListener(this);

        closeIv.setOnClickListener(this);

        stationMarkerHashMap = new HashMap<>();

        mapStateObject = new MapStateObject();

        locationManager = new RodaliesLocationManager(new PermissionUtils());
        // Passes this fragment as the listener for location results.
        locationManager.obtainCurrentLocation(requireActivity(), this);
        initializeMap(savedInstanceState);


        // Opens the card at once if MainActivity asked for a station from its home card.
        checkFromCard();
        return myFragmentView;
    }

    /**
     * When MainActivity flags a home-card station, the card opens immediately and the station is
     * kept so its marker is highlighted when rendered. The activity's auxiliary data is reset
     * after every check.
     */
    private void checkFromCard() {
        if (((MainActivity) requireActivity()).showInfoFromCard()) {
            showInfoLayout(((MainActivity) requireActivity()).nearestStation);
            stationFromHomeCard = ((MainActivity) requireActivity()).nearestStation;
        }
        ((MainActivity) requireActivity()).resetNearStationCardAuxiliarData();
    }

    @Override
    public void onResume() {
        super.onResume();

        noLocationCard.checkVisibility();
        if (GoogleServicesUtils.getInstance().isGoogleServicesInstalled(getActivity()))
            locationRequest();

        // Shows a long toast when there is no connection and records the result in hasConnection.
        checkConnectionAndInform();
        checkFromCard();

        // Reports the real-time location screen to the screen tracker.
        screenTracker.setCurrentScreen(requireActivity(), ScreenNames.REAL_TIME_LOCATION);
    }

    /**
     * Registers the location and dialog-finished receivers on each resume; onPause unregisters
     * them. It creates the location manager once and schedules the no-location fallback.
     */
    private void locationRequest() {
        LocalBroadcastManager.getInstance(requireActivity()).registerReceiver(changeLocationReceiver, new IntentFilter("cat.gencat.mobi.rodaliesapp.services.LoadLinesIntentService.TASK_LOCATION_CHANGES"));
        LocalBroadcastManager.getInstance(requireActivity()).registerReceiver(noHaveLocation, new IntentFilter("cat.gencat.mobi.rodalies.view.fragment.DialogActiveGPSFragment.PARAM_FINISH_DIALOG"));

        if (locationManagerRodalies == null) {
            locationManagerRodalies = new LoadLocationManagerRodalies(getActivity());
        }
        int timerShow = DELAY_LOCATION_REQUEST_FAST;

        // If initLocationManager returns true, the fallback waits 10000 ms for a fix. Otherwise it
        // is posted with 0 ms and runs right after the current message.
        if (locationManagerRodalies.initLocationManager()) {
            timerShow = DELAY_LOCATION_REQUEST;
        }

        // Clears any earlier fallback so repeated resumes don't stack.
        startAppHandler.removeCallbacksAndMessages(null);
        startAppHandler.postDelayed(getRunnableStartApp(), timerShow);
    }

    /**
     * Runs only the no-location path: if no position marker has appeared by then, stations are
     * painted alphabetically and the camera zooms to the initial area.
     */
    private Runnable getRunnableStartApp() {
        return () -> {
            if (myPositionMarker == null) {
                paintAllPOIsAlphabetical();
                zoomMapInNoLocationState();
            }
        };
    }

    /**
     * Animates to the initial coordinates at zoom 8. The null check covers the fallback firing
     * before the map is ready.
     */
    private void zoomMapInNoLocationState() {
        LatLng groningen = new LatLng(INITIAL_LATITUDE, INITIAL_LONGITUDE);
        CameraPosition groningenCameraPosition = new CameraPosition.Builder()
                .target(groningen)
                .zoom(8)
                .bearing(INITIAL_BEARING)
                .tilt(INITIAL_TILT)
                .build();
        CameraUpdate cameraUpdate = CameraUpdateFactory.newCameraPosition(groningenCameraPosition);
        if (map != null) {
            map.animateCamera(cameraUpdate);
        }
    }

    /**
     * MapView needs onCreate forwarded with the saved state before getMapAsync; the callback then
     * finishes setting up the map.
     */
    private void initializeMap(Bundle savedInstanceState) {
        initMapView(myFragmentView.findViewById(R.id.fragment_stations_map));
        getMapView().onCreate(savedInstanceState);
        getMapView().setCameraDistance(10);

        getMapView().getMapAsync(googleMap -> {
            map = googleMap;
            // Clears the map, sets a provisional camera at zoom 7, and attaches the renderer to
            // the cluster manager. The cluster manager becomes the camera-idle listener, so
            // clustering is redone every time the camera stops.
            googleMap.clear();
            googleMap.moveCamera(CameraUpdateFactory.newLatLngZoom(new LatLng(41.6602100, 1.6412690), 7));
            clusterManager = new CustomClusterManager<>(getContext(), googleMap);
            clusterRenderer = new CustomClusterRenderer(getContext(), map, clusterManager);
            clusterManager.setRenderer(clusterRenderer);
            googleMap.setOnCameraIdleListener(clusterManager);
            initialize();
        });
    }

    /**
     * Sets the UI options and listeners, then restores the saved camera or moves to the initial
     * one. If the map is still null, the loader is hidden only when Google services are missing.
     */
    public void initialize() {
        if (map != null) {
            map.setMapType(GoogleMap.MAP_TYPE_NORMAL);
            map.getUiSettings().setZoomControlsEnabled(false);
            map.getUiSettings().setMapToolbarEnabled(false);
            map.setOnMarkerClickListener(this);

            map.setOnMapClickListener(this);
            map.setOnCameraMoveListener(this);

            // Saved state from MainActivity wins over the initial position. goToStatePositionInMap
            // also paints stations and the saved position.
            if (((MainActivity) requireActivity()).hasMapaData()) {
                mapStateObject = ((MainActivity) requireActivity()).getMapStateObject();
                goToStatePositionInMap();
            } else {
                goToinitialPositionInMap(INITIAL_LATITUDE, INITIAL_LONGITUDE, 7);
            }
        } else {
            if (!GoogleServicesUtils.getInstance().isGoogleServicesInstalled(requireActivity())) {
                loaderPB.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Stops location updates and the pending fallback, then saves camera state to MainActivity
     * before unregistering receivers.
     */
    @Override
    public void onPause() {
        // The location listener is stopped on every pause and started again by locationRequest.
        if (locationManagerRodalies != null) {
            locationManagerRodalies.stopLocationListener();
        }
        startAppHandler.removeCallbacksAndMessages(null);

        ((MainActivity) requireActivity()).setMapData(this.mapStateObject);
        // Any failure while unregistering is logged so the rest of onPause and super.onPause still
        // run.
        try {
            LocalBroadcastManager.getInstance(requireActivity()).unregisterReceiver(changeLocationReceiver);
            LocalBroadcastManager.getInstance(requireActivity()).unregisterReceiver(newDataReceiver);
            LocalBroadcastManager.getInstance(requireActivity()).unregisterReceiver(noHaveLocation);
        } catch (Exception e) {
            Log.e("StationsMapFragment", e.getMessage());
        }

        super.onPause();
    }

    /**
     * Loads stations ordered by distance from mapStateObject's last location, then replaces the
     * cluster items one by one. Adding items draws nothing: markers appear when cluster() runs,
     * from checkLocationPaintPOIS or the camera-idle listener.
     */
    public void paintAllPOIs() {
        stations = FrontControllerRodalies.getInstance().getStationsBO().getAllStationsOrderDistance(requireContext(), mapStateObject.getMyLastLocation());

        if (stations != null && stations.size() > 0) {
            if (clusterManager != null) {
                clusterManager.clearItems();
            }
            for (int i = 0; i < stations.size(); i++) {
                paintPOIs(stations.get(i), i);
            }
        } else {
            // An empty or null list means station data isn't loaded yet, so the fragment waits for
            // the data-finished broadcast and repaints then.
            LocalBroadcastManager.getInstance(requireActivity()).registerReceiver(newDataReceiver, new IntentFilter("cat.gencat.mobi.rodaliesapp.RodaliesApplication.TASK_FINISH_CHARGE_DATA"));
        }
    }

    /**
     * Hides the card, repaints stations in the order that matches whether a location is known, and
     * clusters at once so the new markers are drawn. It needs the map-ready callback to have run,
     * because it calls clusterManager directly.
     */
    public void checkLocationPaintPOIS() {
        infoPOILayout.setVisibility(View.GONE);

        if (mapStateObject.getMyLastLocation() == null) {
            paintAllPOIsAlphabetical();
        } else {
            paintAllPOIs();
        }
        clusterManager.cluster();

    }

    /**
     * Same as paintAllPOIs but ordered alphabetically, using the onAttach context. It hides the
     * loader in every case.
     */
    private void paintAllPOIsAlphabetical() {
        stations = FrontControllerRodalies.getInstance().getStationsBO().getAllStationsAlphabetical(context);

        if (stations != null && stations.size() > 0) {
            if (clusterManager != null) {
                clusterManager.clearItems();
            }
            for (int i = 0; i < stations.size(); i++) {
                paintPOIs(stations.get(i), i);
            }
        } else {
            LocalBroadcastManager.getInstance(requireActivity()).registerReceiver(newDataReceiver, new IntentFilter("cat.gencat.mobi.rodaliesapp.RodaliesApplication.TASK_FINISH_CHARGE_DATA"));
        }
        loaderPB.setVisibility(View.GONE);
    }


    public void paintPOIs(Station item, Integer pos) {
        // requireActivity below needs the fragment to be attached, so a detached fragment adds
        // nothing.
        if (isAdded()) {
            MarkerOptions markerObject = new MarkerOptions().
                    position(new LatLng(item.getLatitude(), item.getLongitude())).
                    icon(IconConvertUtils.svgToBitmap(requireActivity(), R.drawable.ic_poi_rodalies));
            // Each item carries its own MarkerOptions, and the renderer copies its icon and anchor
            // when the marker is drawn.
            if (clusterManager != null && markerObject != null) {
                clusterManager.addItem(new ClusterMarker(
                        new LatLng(item.getLatitude(), item.getLongitude()),
                        markerObject,
                        item
                ));
            }
        }
    }

    /**
     * map.clear removes every marker, the position marker included, so the highlight and the
     * marker-to-station map are reset together with the list.
     */
    protected void clearMapWithNewStations(List<Station> stations) {
        lastMarker = null;
        map.clear();
        stationMarkerHashMap.clear();
        this.stations = stations;
    }

    /**
     * Callers check that myPositionMarker is non-null first.
     */
    private void removeMyPosition() {
        myPositionMarker.remove();
    }

    private void checkConnectionAndInform() {
        if (!ConfigurationUtils.getInstance().isConnected(requireActivity())) {
            hasConnection = false;
            Toast.makeText(getActivity(), getString(R.string.error_connection), Toast.LENGTH_LONG).show();
        } else {
            hasConnection = true;
        }
    }

    /**
     * Opens the station card for the marker whose info window was tapped.
     */
    @Override
    public void onInfoWindowClick(Marker marker) {
        viewInfoPOI(marker);
    }


    /**
     * Removes any polyline, then slides the card down if it is open. The highlighted marker gets
     * its default icon back only while the renderer still maps it to a cluster item.
     */
    @Override
    public void onMapClick(LatLng latLng) {
        removeLineAndCircles();
        if (infoPOILayout.getVisibility() == View.VISIBLE) {
            Animation animation = AnimationUtils.loadAnimation(getActivity(), R.anim.bottom_down);
            infoPOILayout.startAnimation(animation);
            infoPOILayout.setVisibility(View.GONE);
            if (lastMarker != null && clusterRenderer.getClusterItem(lastMarker) != null)
                lastMarker.setIcon(IconConvertUtils.svgToBitmap(requireActivity(), R.drawable.ic_poi_rodalies));
        }
    }


    /**
     * Does nothing for markers not in stationMarkerHashMap. Otherwise it moves the highlight from
     * the previous marker to this one, fills the card and wires the route button.
     */
    protected void viewInfoPOI(Marker nextMarker) {
        if (stationMarkerHashMap.containsKey(nextMarker)) {
            Station currentStation = stationMarkerHashMap.get(nextMarker);

            if (lastMarker != null && clusterRenderer.getClusterItem(lastMarker) != null) {
                lastMarker.setIcon(IconConvertUtils.svgToBitmap(requireActivity(), R.drawable.ic_poi_rodalies));
            }
            lastMarker = nextMarker;
            nextMarker.setIcon(IconConvertUtils.svgToBitmap(requireActivity(), R.drawable.ic_poi_rodalies_on));
            showInfoLayout(currentStation);

            itemMapDetailMouteBt.setData(
                    getString(R.string.moute_title),
                    getString(R.string.moute_desc),
                    InfoIconEnum.MOUTE
            );
            itemMapDetailMouteBt.setOnClickListener(this);
            // Gives accessibility services a custom click description saying the button opens a
            // browser.
            TalkbackUtils.Companion.changeTalkbackMessageOnClickAction(
                    itemMapDetailMouteBt,
                    requireContext().getString(R.string.a11y_openBrowser)
            );
            // onMarkerClick returns false, so the map's default handling also runs; the recentre
            // is posted 500 ms later on the thread that created the handler.
            Handler h = new Handler();
            h.postDelayed(getRunnableCenterMap(), 500);
        }
    }

    /**
     * Reads lastMarker when it runs, so a marker chosen within the 500 ms is the one centred. For
     * a marker at latitude 41.3800, the camera target becomes 41.3705 at zoom 14.
     */
    private Runnable getRunnableCenterMap() {
        return () -> {
            LatLng markerLocation = lastMarker.getPosition();

            Location markerCurrentLatLng = new Location("");
            markerCurrentLatLng.setLatitude(markerLocation.latitude - EXTRA_LATITUDE_TO_CENTER);
            markerCurrentLatLng.setLongitude(markerLocation.longitude);
            goToMyPositionInMap(markerCurrentLatLng);
        };
    }

    /**
     * Slides the card up only if it is hidden, so refreshing an open card doesn't replay the
     * animation.
     */
    public void showInfoLayout(Station item) {

        Animation animation = AnimationUtils.loadAnimation(getActivity(), R.anim.bottom_up);

        if (infoPOILayout.getVisibility() == View.GONE) {
            infoPOILayout.startAnimation(animation);
            infoPOILayout.setVisibility(View.VISIBLE);
        }
        // Correspondence icons are rebuilt from scratch each time, so icons from the previous
        // station never remain.
        correspondencesLayout.removeAllViews();

        if (item != null && item.getCorrespondences() != null) {
            // The accessibility text is built as a comma-prefixed list: correspondences A and B
            // give ", A, B" after the header string.
            String cor = "";
            for (Correspondence correspondencia : item.getCorrespondences()) {
                LayoutInflater inflater = (LayoutInflater) requireActivity().getBaseContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
                View v = inflater.inflate(R.layout.icon_correspondence_set_size_big, null);
                ImageView imageView = v.findViewById(R.id.icon_correspondence_image);
                IconConvertUtils iconConvert = IconConvertUtils.getInstance();
                iconConvert.setImageResourceConverterDescString(getActivity(), correspondencia.getId(), imageView, correspondencia.getName());
                correspondencesLayout.addView(v);
                cor += ", " + correspondencia.getName();
            }
            correspondencesLayout.setContentDescription(getString(R.string.detail_line_correspondences_header) + " " + cor);
        }

        if (item != null) {
            infoPOI.setText(item.getName());
            paintDistance(item);
            // The tag holds the station id that the detail button sends to
            // DetailStationNewActivity.
            infoPOILayout.setTag(item.getId());
        }
    }

    /**
     * Uses the device's last known location from a fresh location manager, not mapStateObject. The
     * distance line stays hidden when there is no location or the distance is not above 0.
     */
    private void paintDistance(Station station) {
        textViewKm.setVisibility(View.GONE);
        RodaliesLocationManager locationManager = new RodaliesLocationManager(new PermissionUtils());
        Location nowLocationRotalies = locationManager.getLastKnownLocation(requireActivity());

        if (nowLocationRotalies != null) {
            double distance = StationUtils.getInstance().obtainDistance(nowLocationRotalies.getLatitude(), nowLocationRotalies.getLongitude(),
                    station.getLatitude(), station.getLongitude());
            if (distance > 0) {
                textViewKm.setVisibility(View.VISIBLE);
                textViewKm.setText(StationUtils.getInstance().getDistance(requireContext(), String.valueOf(distance)));
            }
        }
    }


    /**
     * Handles taps on the card's buttons, the my-position button and the close icon.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.image_view_directions:
                // With a known location, origin is the highlighted marker or, failing that, the
                // home-card station, and dest is the user's position.
                if (mapStateObject.getMyLastLocation() != null) {
                    if (lastMarker != null) {
                        origin = new LatLng(lastMarker.getPosition().latitude, lastMarker.getPosition().longitude);
                    } else if (stationFromHomeCard != null) {
                        origin = new LatLng(stationFromHomeCard.getLatitude(), stationFromHomeCard.getLongitude());
                    }
                    dest = new LatLng(mapStateObject.getMyLastLocation().getLatitude(), mapStateObject.getMyLastLocation().getLongitude());

                }
                break;
            case R.id.simple_black_button:
                Intent intent = new Intent(getActivity(), DetailStationNewActivity.class);
                // The station id comes from the card's tag set by showInfoLayout.
                intent.putExtra("cat.gencat.mobi.rodaliesapp.view.activity.DetailStationActivity.ID_STATION", infoPOILayout.getTag().toString());
                startActivity(intent);
                break;
            case R.id.fragment_stations_layout_go_my_position:
                // A null location is ignored by goToMyPositionInMap. Clearing moveMap lets later
                // location updates reframe the camera again.
                goToMyPositionInMap(mapStateObject.getMyLastLocation());
                moveMap = false;
                break;
            case R.id.itemMapDetailCloseIv:
                // Same close behaviour as onMapClick, except that the polyline is not removed.
                if (infoPOILayout.getVisibility() == View.VISIBLE) {
                    Animation animation = AnimationUtils.loadAnimation(getActivity(), R.anim.bottom_down);
                    infoPOILayout.startAnimation(animation);
                    infoPOILayout.setVisibility(View.GONE);
                    if (lastMarker != null && clusterRenderer.getClusterItem(lastMarker) != null)
                        lastMarker.setIcon(IconConvertUtils.svgToBitmap(requireActivity(), R.drawable.ic_poi_rodalies));
                }
                break;
            case R.id.itemMapDetailMouteBt:
                goToMoute();
                break;
        }
    }

    /**
     * Opens the route URL in a browser for the highlighted station. With a location, the URL gets
     * the my-location label, the user's longitude and latitude, the station name and the marker's
     * longitude and latitude. Without one, it gets only the station's name and coordinates.
     * Longitude comes before latitude in both templates. Nothing opens when no mapped marker is
     * highlighted.
     */
    private void goToMoute() {
        Location currentLocation = mapStateObject.getMyLastLocation();
        if (currentLocation != null && lastMarker != null
                && stationMarkerHashMap != null
                && stationMarkerHashMap.get(lastMarker) != null) {
            Station station = stationMarkerHashMap.get(lastMarker);
            Intent browserIntent2 = new Intent(Intent.ACTION_VIEW, Uri.parse(getString(
                    R.string.moute_url_with_location,
                    getString(R.string.moute_my_location),
                    currentLocation.getLongitude(),
                    currentLocation.getLatitude(),
                    station.getName(),
                    lastMarker.getPosition().longitude,
                    lastMarker.getPosition().latitude
            )));
            startActivity(browserIntent2);
        } else if (lastMarker != null
                && stationMarkerHashMap != null
                && stationMarkerHashMap.get(lastMarker) != null) {
            Station station = stationMarkerHashMap.get(lastMarker);
            Intent browserIntent2 = new Intent(Intent.ACTION_VIEW, Uri.parse(getString(
                    R.string.moute_url_without_location,
                    station.getName(),
                    station.getLongitude(),
                    station.getLatitude()
            )));
            startActivity(browserIntent2);
        }
    }

    @Override
    public void onDestroyView() {
        // Saves the camera state only while MainActivity is not being destroyed.
        super.onDestroyView();
        if (!((MainActivity) requireActivity()).isActivityDestroy()) {
            ((MainActivity) requireActivity()).setMapData(this.mapStateObject);
        }
    }

    /**
     * Records the camera on every move. The listener also fires during the fragment's own camera
     * animations, so those set moveMap too.
     */
    @Override
    public void onCameraMove() {
        this.mapStateObject.setActualLatitude(map.getCameraPosition().target.latitude);
        this.mapStateObject.setActualLongitude(map.getCameraPosition().target.longitude);
        this.mapStateObject.setZoom(map.getCameraPosition().zoom);
        this.mapStateObject.setBearing(map.getCameraPosition().bearing);
        this.mapStateObject.setTilt(map.getCameraPosition().tilt);
        moveMap = true;
    }

    /**
     * Animates to the location at zoom 14 with no bearing or tilt; null is ignored. It uses map
     * directly, so the map must be ready.
     */
    private void goToMyPositionInMap(Location location) {
        if (location != null) {
            LatLng initialPoint = new LatLng(location.getLatitude(), location.getLongitude());

            CameraPosition cameraPosition = new CameraPosition.Builder()
                    .target(initialPoint)
                    .zoom(14)
                    .bearing(INITIAL_BEARING)
                    .tilt(INITIAL_TILT)
                    .build();
            CameraUpdate cameraUpdate = CameraUpdateFactory.newCameraPosition(cameraPosition);
            map.animateCamera(cameraUpdate);
        }
    }

    /**
     * Frames the user and stations.get(0) with 130 px padding; index 0 is the nearest station when
     * the list is ordered by distance. An empty list leaves the camera where it is.
     */
    private void goToPositionInMap(Location location) {
        if (stations == null || stations.size() == 0)
            return;

        LatLng myPoint = new LatLng(location.getLatitude(), location.getLongitude());
        LatLng closeStation = new LatLng(stations.get(0).getLatitude(), stations.get(0).getLongitude());

        LatLngBounds.Builder builder = new LatLngBounds.Builder();
        builder.include(myPoint);
        builder.include(closeStation);
        LatLngBounds bounds = builder.build();

        int padding = 130; // offset from edges of the map in pixels

        CameraUpdate cu = CameraUpdateFactory.newLatLngBounds(bounds, padding);

        map.animateCamera(cu);
    }

    /**
     * Moves the camera instantly rather than animating, as the first view after the map loads.
     */
    private void goToinitialPositionInMap(double latitude, double longitud, float zoom) {
        LatLng initialPoint = new LatLng(latitude, longitud);

        CameraPosition cameraPosition = new CameraPosition.Builder()
                .target(initialPoint)
                .zoom(zoom)
                .bearing(INITIAL_BEARING)
                .tilt(INITIAL_TILT)
                .build();
        CameraUpdate cameraUpdate = CameraUpdateFactory.newCameraPosition(cameraPosition);
        map.moveCamera(cameraUpdate);
    }

    /**
     * Applies the saved camera instantly, repaints stations by distance and the saved position if
     * there is one, then hides the loader.
     */
    private void goToStatePositionInMap() {
        LatLng initialPoint = new LatLng(mapStateObject.getActualLatitude(), mapStateObject.getActualLongitude());
        CameraPosition cameraPosition = new CameraPosition.Builder()
                .target(initialPoint)
                .zoom(mapStateObject.getZoom())
                .bearing(mapStateObject.getBearing())
                .tilt(mapStateObject.getTilt())
                .build();
        CameraUpdate cameraUpdate = CameraUpdateFactory.newCameraPosition(cameraPosition);
        map.moveCamera(cameraUpdate);
        paintAllPOIs();
        if (mapStateObject.getMyLastLocation() != null) {
            paintMyPosition(mapStateObject.getMyLastLocation());
        }
        loaderPB.setVisibility(View.GONE);
    }

    /**
     * The title falls back to "noInfo" when the fragment isn't attached. myPositionMarker is
     * overwritten, so any old marker must be removed first, as the location receiver does.
     */
    public void paintMyPosition(Location location) {
        String locality = "noInfo";
        if (getActivity() != null && isAdded()) {
            locality = getResources().getString(R.string.poi_my_position);
        }
        myPositionMarker = map.addMarker(new MarkerOptions()
                .position(new LatLng(location.getLatitude(), location.getLongitude()))
                .title(locality)
                .icon(BitmapDescriptorFactory.fromResource(R.drawable.ic_maps_indicator_current_position_anim1)));
    }

    /**
     * Removes the route polyline if one has been drawn.
     */
    public void removeLineAndCircles() {
        if (polyline != null) {
            polyline.remove();
        }
    }

    /**
     * Passes the click to the cluster manager, which opens the card. Returning false lets the
     * map's default marker handling run as well.
     */
    @Override
    public boolean onMarkerClick(Marker marker) {
        clusterManager.onMarkerClick(marker);
        return false;
    }

    @Override
    public void onLocationChange(Location location) {
    }

    /**
     * Plain holder for a line's text, icon and checked flag.
     */
    public class LineItem {
        public String text;
        public Drawable icon;
        public boolean checked;
        public LineItem(String text, Drawable icon, boolean checked) {
            this.text = text;
            this.icon = icon;
            this.checked = checked;
        }
    }


    /**
     * Draws each station with its own icon and colours clusters by size; it also records which
     * marker belongs to which station.
     */
    public class CustomClusterRenderer extends DefaultClusterRenderer<ClusterMarker> {

        public CustomClusterRenderer(Context context, GoogleMap map, ClusterManager<ClusterMarker> clusterManager) {
            super(context, map, clusterManager);
        }


        /**
         * Copies the icon and anchor from the item's MarkerOptions before the default rendering
         * runs, so each station keeps the icon set in paintPOIs.
         */
        @Override
        protected void onBeforeClusterItemRendered(
                ClusterMarker PoiClusterMarker,
                MarkerOptions markerOptions
        ) {
            markerOptions.icon(PoiClusterMarker.getMarkerOptions().getIcon());
            markerOptions.anchor(PoiClusterMarker.getMarkerOptions().getAnchorU(), PoiClusterMarker.getMarkerOptions().getAnchorV());
            super.onBeforeClusterItemRendered(PoiClusterMarker, markerOptions);
        }

        /**
         * The hue falls from 40 towards 0 as cluster size grows and is capped at 300. For size 10:
         * hue 290, 290³/27000000 × 40 ≈ 36.1. Sizes of 300 or more give 0.
         */
        @Override
        protected int getColor(int clusterSize) {
            final float hue = (float) (300 - Math.min(clusterSize, 300.0));
            return Color.HSVToColor(new float[]{hue * hue * hue / 27000000 * 40f, 1f, 1f});
        }

        /**
         * Links the drawn marker to its item and station so clicks can find it. If this is the
         * pending home-card station, its card opens and the pending value is cleared.
         */
        @Override
        protected void onClusterItemRendered(ClusterMarker clusterItem, Marker marker) {
            super.onClusterItemRendered(clusterItem, marker);
            clusterItem.setMarker(marker);

            stationMarkerHashMap.put(marker, clusterItem.getStation());

            // Any exception in the comparison, including when no home-card station is pending, is
            // logged and rendering continues.
            try {
                if (clusterItem.getStation().getId().equals(stationFromHomeCard.getId())) {
                    viewInfoPOI(marker);
                    stationFromHomeCard = null;
                }
            } catch (Exception e) {
                Log.e("StationsMapFragment", e.getMessage());
            }

        }
    }

    /**
     * Cluster manager whose marker clicks first show the distance line and open the station card,
     * then run the library's default handling.
     */
    public class CustomClusterManager<T extends ClusterItem> extends ClusterManager {

        public CustomClusterManager(Context context, GoogleMap googleMap) {
            super(context, googleMap);
        }

        public CustomClusterManager(Context context, GoogleMap googleMap, MarkerManager markerManager) {
            super(context, googleMap, markerManager);
        }

        @Override
        public boolean onMarkerClick(Marker marker) {
            textViewKm.setVisibility(View.VISIBLE);
            viewInfoPOI(marker);
            return super.onMarkerClick(marker);
        }
    }

    /**
     * Cluster item for one station, carrying its position, its prepared MarkerOptions and the
     * rendered Marker once the renderer sets it.
     */
    public class ClusterMarker implements ClusterItem {

        private final LatLng position;
        private final MarkerOptions markerOptions;
        private final Station station;
        private Marker marker;

        public ClusterMarker(LatLng position, MarkerOptions markerOptions, Station station) {
            this.position = position;
            this.markerOptions = markerOptions;
            this.station = station;
        }

        @Override
        public LatLng getPosition() {
            return position;
        }

        /**
         * The station name is the item's title; no snippet is provided.
         */
        @Nullable
        @Override
        public String getTitle() {
            return station.getName();
        }

        @Nullable
        @Override
        public String getSnippet() {
            return null;
        }

        public MarkerOptions getMarkerOptions() {
            return markerOptions;
        }

        public Station getStation() {
            return station;
        }

        public Marker getMarker() {
            return marker;
        }

        /**
         * Set by the renderer when the item's marker is drawn; it stays null until then.
         */
        public void setMarker(Marker marker) {
            this.marker = marker;
        }
    }

}

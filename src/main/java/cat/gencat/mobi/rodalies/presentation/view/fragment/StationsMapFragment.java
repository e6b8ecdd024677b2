/*
 * Shows rail stations on a Google map as clustered markers, follows the user's location, and draws
 * walking routes between a chosen station and the user. onCreateView builds the views and starts
 * the map load. When the map arrives, it installs a cluster manager and renderer, then either
 * restores the saved camera or sets an initial one. onResume starts location updates, and their
 * broadcasts repaint the stations ordered by distance and re-frame the camera. Tapping a drawn
 * marker goes through the cluster manager to viewInfoPOI, which highlights the marker and slides
 * up an info panel whose buttons request a route or launch an ACTION_VIEW intent. Camera and
 * location state live in mapStateObject, which is handed to MainActivity on pause and view
 * destruction.
 */
package cat.gencat.mobi.rodalies.presentation.view.fragment;

import android.Manifest;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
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
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.content.ContextCompat;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import cat.gencat.mobi.rodalies.R;
import cat.gencat.mobi.rodalies.RodaliesApplication;
import cat.gencat.mobi.rodalies.data.api.DirectionsApi;
import cat.gencat.mobi.rodalies.domain.controller.FrontControllerRodalies;
import cat.gencat.mobi.rodalies.domain.model.Constant;
import cat.gencat.mobi.rodalies.domain.model.Correspondence;
import cat.gencat.mobi.rodalies.domain.model.LocationRodalies;
import cat.gencat.mobi.rodalies.domain.model.MapStateObject;
import cat.gencat.mobi.rodalies.domain.model.Station;
import cat.gencat.mobi.rodalies.domain.model.direction.Routes;
import cat.gencat.mobi.rodalies.presentation.services.LoadLocationManagerRodalies;
import cat.gencat.mobi.rodalies.presentation.utils.ConfigurationUtils;
import cat.gencat.mobi.rodalies.presentation.utils.GoogleServicesUtils;
import cat.gencat.mobi.rodalies.presentation.utils.IconConvertUtils;
import cat.gencat.mobi.rodalies.presentation.utils.MapUtils;
import cat.gencat.mobi.rodalies.presentation.view.activity.DetailStationActivity;
import cat.gencat.mobi.rodalies.presentation.view.activity.GeneralActivity;
import cat.gencat.mobi.rodalies.presentation.view.activity.MainActivity;
import cat.gencat.mobi.rodalies.presentation.view.adapter.PredicateLayout;
import cat.gencat.mobi.rodalies.presentation.view.general.GeneralMapFragment;

import com.google.android.gms.maps.CameraUpdate;
import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.MapView;
import com.google.android.gms.maps.model.BitmapDescriptorFactory;
import com.google.android.gms.maps.model.CameraPosition;
import com.google.android.gms.maps.model.Dash;
import com.google.android.gms.maps.model.Gap;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.LatLngBounds;
import com.google.android.gms.maps.model.Marker;
import com.google.android.gms.maps.model.MarkerOptions;
import com.google.android.gms.maps.model.PatternItem;
import com.google.android.gms.maps.model.Polyline;
import com.google.android.gms.maps.model.PolylineOptions;
import com.google.maps.android.MarkerManager;
import com.google.maps.android.clustering.ClusterItem;
import com.google.maps.android.clustering.ClusterManager;
import com.google.maps.android.clustering.view.DefaultClusterRenderer;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

/**
 * The fragment acts as the map's marker-click, map-click and camera-move listener once initialize
 * runs. It is also the click listener for the four views wired in onCreateView.
 */
public class StationsMapFragment extends GeneralMapFragment implements GoogleMap.OnMarkerClickListener, GoogleMap.OnMapClickListener, View.OnClickListener, GoogleMap.OnCameraMoveListener, GoogleMap.OnInfoWindowClickListener {
    private final String TAG = StationsMapFragment.class.getCanonicalName();
    /**
     * Holds the camera target, zoom, bearing, tilt and last known location. initialize replaces it
     * with MainActivity's saved copy when one exists, and onPause and onDestroyView hand it back.
     */
    public MapStateObject mapStateObject;
    /**
     * The marker currently drawn with the selected icon. Clearing the map resets it, so a later
     * selection does not restyle a marker that is no longer on the map.
     */
    public Marker lastMarker = null;
    /**
     * Filled by the renderer as each station marker is drawn. viewInfoPOI looks up tapped markers
     * here, so cluster markers and the position marker find no station.
     */
    public HashMap<Marker, Station> stationMarkerHashMap;
    public GoogleMap map;
    public ImageView imageViewDirections;
    public TextView imageViewOpenMaps;
    public boolean hasConnection = true;
    public RelativeLayout infoPOILayout;
    /**
     * The nearest station handed over by MainActivity's home card. It is the route origin when no
     * marker is selected, and its marker is auto-selected as soon as it is rendered.
     */
    public Station stationFromHomeCard;
    public CustomClusterManager<ClusterMarker> clusterManager;
    public LinearLayout layoutDirections;
    public List<Station> stations;
    public CustomClusterRenderer clusterRenderer;
    public TextView textViewDuration;
    public TextView textViewKm;
    Context context;
    private static final int INITIAL_BEARING = 0;
    private static final double INITIAL_LATITUDE = 41.3877857;
    private static final double INITIAL_LONGITUDE = 2.1677144;
    private static final int INITIAL_TILT = 0;
    /**
     * Delay before the fallback that paints stations alphabetically when no position marker exists
     * yet. It is 10000 ms when the location manager started and 0 ms when it did not.
     */
    private static final int DELAY_LOCATION_REQUEST = 10000;
    private static final int DELAY_LOCATION_REQUEST_FAST = 0;
    private View myFragmentView;
    private Marker myPositionMarker = null;
    private TextView infoPOI;
    private PredicateLayout correspondencesLayout;
    private LoadLocationManagerRodalies locationManagerRodalies;
    private ProgressBar loaderPB;
    /**
     * Set by every camera move and cleared by the my-position button. While it is set, later
     * location updates do not re-frame the camera.
     */
    private boolean moveMap = false;
    /**
     * Route endpoints: origin is always a station and dest the user's location, so routes run from
     * the station toward the user.
     */
    private LatLng origin;
    private LatLng dest;
    /**
     * The single drawn route line. It is removed before a new route is drawn and whenever the map
     * is tapped.
     */
    private Polyline polyline;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // Kept for paintAllPOIsAlphabetical, which reads the station store through this context
        // rather than requireContext.
        this.context = context;

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        myFragmentView = inflater.inflate(R.layout.fragment_stations, container, false);
        loaderPB = (ProgressBar) myFragmentView.findViewById(R.id.fragment_stations_pb_loader);
        infoPOILayout = (RelativeLayout) myFragmentView.findViewById(R.id.fragment_stations_layout_poi_info);
        infoPOI = (TextView) myFragmentView.findViewById(R.id.fragment_stations_layout_poi_info_tv);
        textViewDuration = (TextView) myFragmentView.findViewById(R.id.duration_text_view);
        textViewKm = (TextView) myFragmentView.findViewById(R.id.km_text_view);
        // Distance and duration stay hidden until a directions response fills them in. A marker
        // tap through the cluster manager hides them again.
        textViewKm.setVisibility(View.INVISIBLE);
        textViewDuration.setVisibility(View.INVISIBLE);
        correspondencesLayout = (PredicateLayout) myFragmentView.findViewById(R.id.fragment_stations_layout_poi_info_correspondences);
        // The loader spins until a location fix, a saved state, a missing-location dialog or the
        // alphabetical fallback hides it.
        loaderPB.setVisibility(View.VISIBLE);
        ImageView imageViewGoMyPosition = (ImageView) myFragmentView.findViewById(R.id.fragment_stations_layout_go_my_position);
        imageViewDirections = (ImageView) myFragmentView.findViewById(R.id.image_view_directions);
        imageViewDirections.setOnClickListener(this);
        imageViewOpenMaps = (TextView) myFragmentView.findViewById(R.id.image_view_open_maps);
        imageViewOpenMaps.setOnClickListener(this);
        layoutDirections = (LinearLayout) myFragmentView.findViewById(R.id.fragment_stations_layout_directions);
        // The directions row stays hidden until a station is shown while both a location and a
        // connection are known.
        layoutDirections.setVisibility(View.GONE);
        imageViewGoMyPosition.setOnClickListener(this);
        infoPOILayout.setOnClickListener(this);
        // Both objects are recreated with every view. Once the map is ready, initialize swaps
        // mapStateObject for the activity's saved copy.
        stationMarkerHashMap = new HashMap<>();
        mapStateObject = new MapStateObject();
        ((GeneralActivity) requireActivity()).requestPermissionFromFragment(Constant.STATION_MAP_FRAGMENT_RESULT_CODE, Manifest.permission.ACCESS_FINE_LOCATION,
                Manifest.permission.ACCESS_COARSE_LOCATION);
        // Map setup finishes asynchronously, so map and clusterManager may still be null while
        // checkFromCard runs on the next line.
        initializeMap(savedInstanceState);
        checkFromCard();
        return myFragmentView;
    }

    // mira si ve de la home card i fa l'acció corresponent
    private void checkFromCard() {
        // For a directions request from the home card, origin is the nearest station and dest is
        // the activity's stored location. This is the same orientation the directions button uses.
        if (((MainActivity) requireActivity()).showDirectionsFromCard()) {
            origin = new LatLng(((MainActivity) requireActivity()).nearestStation.getLatitude(), ((MainActivity) requireActivity()).nearestStation.getLongitude());
            dest = new LatLng(((MainActivity) requireActivity()).myLocation.latitude, ((MainActivity) requireActivity()).myLocation.longitude);
            paintDirectionsInMap(origin, dest);
        }
        // An info request from the card opens the panel for the nearest station and remembers it.
        // The renderer and the directions buttons then treat it as the current station.
        if (((MainActivity) requireActivity()).showInfoFromCard()) {
            layoutDirections.setVisibility(View.VISIBLE);
            showInfoLayout(((MainActivity) requireActivity()).nearestStation);
            stationFromHomeCard = ((MainActivity) requireActivity()).nearestStation;
        }
        ((MainActivity) requireActivity()).resetNearStationCardAuxiliarData();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Location receivers and updates are started only when Google Play services is installed.
        // Otherwise no location broadcast reaches this fragment.
        if (GoogleServicesUtils.getInstance().isGoogleServicesInstalled(getLifecycleActivity())) {
            locationRequest();
        }
        // Refreshes hasConnection on every resume, because viewInfoPOI uses it to decide whether
        // directions are offered.
        checkConnectionAndInform();
        // Runs the card check again on every resume, so card data set while the fragment was
        // paused is still acted on.
        checkFromCard();
    }


    private void locationRequest() {
        // Both receivers are registered on every resume and unregistered in onPause, which keeps
        // each registration paired with one removal.
        LocalBroadcastManager.getInstance(requireActivity()).registerReceiver(changeLocationReceiver, new IntentFilter("cat.gencat.mobi.rodaliesapp.services.LoadLinesIntentService.TASK_LOCATION_CHANGES"));
        LocalBroadcastManager.getInstance(requireActivity()).registerReceiver(noHaveLocation, new IntentFilter("cat.gencat.mobi.rodalies.view.fragment.DialogActiveGPSFragment.PARAM_FINISH_DIALOG"));
        // The location manager is created once and reused; onPause only stops its listener.
        if (locationManagerRodalies == null) {
            locationManagerRodalies = new LoadLocationManagerRodalies(getLifecycleActivity());
        }
        boolean locationManagerRodaliesIsActive = locationManagerRodalies.initLocationManager();
        // initLocationManager's result picks the fallback delay. When location is unavailable the
        // delay is 0, so the alphabetical list appears at once instead of after 10 s.
        int timeToStartApp = locationManagerRodaliesIsActive ? DELAY_LOCATION_REQUEST : DELAY_LOCATION_REQUEST_FAST;
        Handler mHandler = new Handler();
        // The handler is bound to the calling thread's looper, so the fallback runs on the UI
        // thread after the chosen delay.
        mHandler.postDelayed(getRunnableStartApp(), timeToStartApp);
    }

    private Runnable getRunnableStartApp() {
        return () -> {
            // A non-null position marker means a fix already arrived and stations were painted by
            // distance, so the fallback does nothing.
            if (myPositionMarker == null) {
                paintAllPOIsAlphabetical();
                zoomMapInNoLocationState();
            }
        };
    }

    private void zoomMapInNoLocationState() {
        LatLng initialPositionLatLng = new LatLng(INITIAL_LATITUDE, INITIAL_LONGITUDE);
        CameraUpdate initialPositionCU = CameraUpdateFactory.newCameraPosition(new CameraPosition.Builder()
                .target(initialPositionLatLng).zoom(13)
                .bearing(INITIAL_BEARING)
                .tilt(INITIAL_TILT).build());
        // Animated, unlike the initial placement, because this runs after the user has already
        // seen the map.
        map.animateCamera(initialPositionCU);
    }

    // Carrega el mapa de googleapi i si és la primera vegada que entra el centra a Barcelona, sino col.loca segons la última posició desada del mapa
    private void initializeMap(Bundle savedInstanceState) {
        initMapView(myFragmentView.findViewById(R.id.fragment_stations_map));
        getMapView().onCreate(savedInstanceState);
        getMapView().setCameraDistance(10);
        getMapView().getMapAsync(googleMap -> {
            map = googleMap;
            // Clearing the freshly delivered map ensures no markers or lines remain before the
            // cluster manager takes over.
            map.clear();
            // A wide view at zoom 7 that initialize overrides straight away, with either the saved
            // camera or the initial coordinates.
            map.moveCamera(CameraUpdateFactory.newLatLngZoom(new LatLng(41.660210, 1.641269), 7F));
            clusterManager = new CustomClusterManager<>(getContext(), map);
            clusterRenderer = new CustomClusterRenderer(getContext(), map, clusterManager);
            clusterManager.setRenderer(clusterRenderer);
            // The cluster manager is the camera-idle listener, so items added by the paint methods
            // are drawn or regrouped when the camera settles.
            map.setOnCameraIdleListener(clusterManager);
            initialize();

        });
    }

    public void initialize() {
        // Inside the getMapAsync callback map is always set here. The else branch only matters for
        // other callers, hiding the loader when Play services is missing and no map will arrive.
        if (map != null) {
            map.setMapType(GoogleMap.MAP_TYPE_NORMAL);
            map.getUiSettings().setZoomControlsEnabled(false);
            map.getUiSettings().setMapToolbarEnabled(false);
            map.setOnMarkerClickListener(this);
            map.setOnMapClickListener(this);
            map.setOnCameraMoveListener(this);
            // With saved state, the last camera is restored and the stations and position marker
            // are repainted. Without it, the camera jumps to the initial coordinates at zoom 7 and
            // painting waits for location or the fallback.
            if (((MainActivity) requireActivity()).hasMapaData()) {
                mapStateObject = ((MainActivity) requireActivity()).getMapStateObject();
                goToStatePositionInMap();
            } else {
                goToinitialPositionInMap(INITIAL_LATITUDE, INITIAL_LONGITUDE, 7);
            }
            // Si no existe en el dispositivo google services oculta el loader
        } else if (!GoogleServicesUtils.getInstance().isGoogleServicesInstalled(requireActivity())) {
            loaderPB.setVisibility(View.GONE);
        }
    }

    @Override
    public void onPause() {
        // The listener is stopped on every pause and started again in onResume.
        if (locationManagerRodalies != null) {
            // Location updates stop on every pause and restart through locationRequest in
            // onResume.
            locationManagerRodalies.stopLocationListener();
        }

        ((MainActivity) requireActivity()).setMapData(mapStateObject);
        // newDataReceiver is registered only when station data was empty, yet all three receivers
        // are unregistered here. Any exception is logged instead of interrupting the pause.
        try {
            LocalBroadcastManager.getInstance(requireActivity()).unregisterReceiver(changeLocationReceiver);
            LocalBroadcastManager.getInstance(requireActivity()).unregisterReceiver(newDataReceiver);
            LocalBroadcastManager.getInstance(requireActivity()).unregisterReceiver(noHaveLocation);
        } catch (Exception ex) {
            Log.e(StationsMapFragment.class.getSimpleName(), ex.getMessage());
        }
        super.onPause();
    }

    // Pintem els POI ordenats per distància a la localització de l'usuari
    public void paintAllPOIs() {
        // Clearing first keeps repeated calls from stacking duplicate cluster items for the same
        // stations.
        if (clusterManager != null) {
            clusterManager.clearItems();
        }
        // The list is sorted by distance from the last location, so element 0 is the nearest
        // station, which goToPositionInMap frames.
        stations = FrontControllerRodalies.getInstance().getStationsBO().getAllStationsOrderDistance(requireContext(), mapStateObject.getMyLastLocation());

        // A null or empty list means station data is not loaded yet. newDataReceiver then calls
        // this method again when the load-finished broadcast arrives.
        if (stations != null && stations.size() > 0) {
            // Items are only added to the cluster manager here. They appear when it clusters,
            // through cluster() in checkLocationPaintPOIS or the camera-idle listener.
            for (int a = 0; a < stations.size(); a++) {
                paintPOIs(stations.get(a), a);
            }
        } else {
            LocalBroadcastManager.getInstance(requireActivity()).registerReceiver(newDataReceiver, new IntentFilter("cat.gencat.mobi.rodaliesapp.RodaliesApplication.TASK_FINISH_CHARGE_DATA"));
        }
    }

    public void checkLocationPaintPOIS() {
        // Hides the panel because repainting may replace the markers the panel referred to.
        infoPOILayout.setVisibility(View.GONE);
        // Without a known location, distance ordering is impossible, so alphabetical order is
        // used.
        if (mapStateObject.getMyLastLocation() == null) {
            paintAllPOIsAlphabetical();
        } else {
            paintAllPOIs();
        }
        // Forces a redraw right away instead of waiting for the next camera idle.
        clusterManager.cluster();

    }

    private void paintAllPOIsAlphabetical() {
        if (clusterManager != null) {
            clusterManager.clearItems();
        }
        stations = FrontControllerRodalies.getInstance().getStationsBO().getAllStationsAlphabetical(context);

        if (stations != null && stations.size() > 0) {
            for (int a = 0; a < stations.size(); a++) {
                paintPOIs(stations.get(a), a);
            }
        } else {
            LocalBroadcastManager.getInstance(requireActivity()).registerReceiver(newDataReceiver, new IntentFilter("cat.gencat.mobi.rodaliesapp.RodaliesApplication.TASK_FINISH_CHARGE_DATA"));
        }
        // The loader is hidden even when data is missing, since the list will be painted later by
        // newDataReceiver.
        loaderPB.setVisibility(View.GONE);
    }

    public void paintPOIs(Station station, Integer count) {
        // paint cluster
        MarkerOptions markerOpt = new MarkerOptions()
                .position(new LatLng(station.getLatitude(), station.getLongitude()))
                .icon(BitmapDescriptorFactory.fromResource(R.drawable.mapa_poi_off));

        // When the map is not ready there is no cluster manager, and the station is not added.
        if (clusterManager != null) {
            if (markerOpt != null) {
                // The off icon inside markerOpt is what the renderer copies onto the drawn marker
                // in onBeforeClusterItemRendered.
                ClusterMarker offsetItem =
                        new ClusterMarker(new LatLng(station.getLatitude(), station.getLongitude()), markerOpt, station);
                clusterManager.addItem(offsetItem);
            }
        }
    }

    /**
     * map.clear removes every drawn marker and line while the cluster manager keeps its items. The
     * marker map is emptied because its keys now point at removed markers.
     */
    protected void clearMapWithNewStations(List<Station> stations) {
        lastMarker = null;
        map.clear();
        stationMarkerHashMap.clear();
        this.stations = stations;
    }

    private void removeMyPosition() {
        // Callers check myPositionMarker for null before calling this.
        myPositionMarker.remove();
    }

    private void checkConnectionAndInform() {
        // On no connection, the flag hides the directions row on the next selection and a long
        // toast tells the user.
        if (!ConfigurationUtils.getInstance().isConnected(requireActivity())) {
            hasConnection = false;
            Toast.makeText(getLifecycleActivity(), getString(R.string.error_connection), Toast.LENGTH_LONG).show();
        } else {
            hasConnection = true;
        }
    }

    @Override
    public void onInfoWindowClick(Marker marker) {
        // viewInfoPOI recomputes the directions row visibility immediately after this.
        layoutDirections.setVisibility(View.GONE);
        viewInfoPOI(marker);
    }

    @Override
    public void onMapClick(LatLng latLng) {
        // Any tap on empty map clears the current route line, even when no panel is open.
        removeLineAndCircles();
        if (infoPOILayout.getVisibility() == View.VISIBLE) {
            Animation bottomDown = AnimationUtils.loadAnimation(getLifecycleActivity(), R.anim.bottom_down);
            infoPOILayout.startAnimation(bottomDown);
            infoPOILayout.setVisibility(View.GONE);
            // The icon is reset only if the renderer still maps lastMarker to an item, which skips
            // markers that reclustering has already removed.
            if (lastMarker != null && clusterRenderer.getClusterItem(lastMarker) != null) {
                lastMarker.setIcon(BitmapDescriptorFactory.fromResource(R.drawable.mapa_poi_off));
            }
        }
    }

    protected void viewInfoPOI(Marker marker) {
        // Directions need a known location for dest and a connection for the web request. Missing
        // either hides the row.
        if (mapStateObject.getMyLastLocation() != null && hasConnection) {
            layoutDirections.setVisibility(View.VISIBLE);
        } else {
            layoutDirections.setVisibility(View.GONE);
        }

        // Cluster markers and the position marker are absent from the map, so they open no panel,
        // although the row visibility above is still applied.
        if (stationMarkerHashMap.containsKey(marker)) {
            Station station = stationMarkerHashMap.get(marker);

            // Si hay una estación seleccionada la deseleccionamos visualmente
            if (lastMarker != null)
                if (clusterRenderer.getClusterItem(lastMarker) != null) {
                    lastMarker.setIcon(BitmapDescriptorFactory.fromResource(R.drawable.mapa_poi_off));
                }
            // Seteamos la nueva estación como seleccionada
            lastMarker = marker;
            // The previous marker was switched back to the off icon first, so at most one station
            // shows as selected.
            marker.setIcon(BitmapDescriptorFactory.fromResource(R.drawable.mapa_poi_on));
            showInfoLayout(station);
        }

    }

    public void showInfoLayout(Station station) {
        Animation bottomUp = AnimationUtils.loadAnimation(getLifecycleActivity(), R.anim.bottom_up);
        // The slide-up animation plays only when the panel is hidden, so switching stations while
        // it is open does not replay it.
        if (infoPOILayout.getVisibility() == View.GONE) {
            infoPOILayout.startAnimation(bottomUp);
            infoPOILayout.setVisibility(View.VISIBLE);
        }
        // Clears the previous station's icons so they do not accumulate.
        correspondencesLayout.removeAllViews();

        // Carga de las correspondencias agregadas al poi seleccionado
        if (station != null && station.getCorrespondences() != null) {
            for (Correspondence correspondence : station.getCorrespondences()) {
                LayoutInflater inflater = (LayoutInflater) requireActivity().getBaseContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
                // Inflating with a null parent means the row's root layout parameters from XML are
                // not applied inside the predicate layout.
                View rowView = inflater.inflate(R.layout.icon_correspondence_set_size, null);
                ImageView imageCorrespondence = rowView.findViewById(R.id.icon_correspondence_image);
                IconConvertUtils.getInstance().setImageResourceConverter(getLifecycleActivity(), correspondence.getId(), imageCorrespondence);
                correspondencesLayout.addView(rowView);
            }
        }

        if (station != null) {
            infoPOI.setText(station.getName());
            // The station id stored as the tag is what onClick passes to DetailStationActivity
            // when the panel is tapped.
            infoPOILayout.setTag(station.getId());
        }
    }

    @Override
    public void onClick(View view) {

        switch (view.getId()) {
            case R.id.fragment_stations_layout_go_my_position:
                // A null last location makes this a no-op. Clearing moveMap lets the next location
                // update re-frame the camera again.
                goToMyPositionInMap(mapStateObject.getMyLastLocation());
                moveMap = false;

                break;
            case R.id.fragment_stations_layout_poi_info:
                Intent myIntent = new Intent(getLifecycleActivity(), DetailStationActivity.class);
                // The extra carries the id set as the panel's tag in showInfoLayout.
                myIntent.putExtra("cat.gencat.mobi.rodaliesapp.view.activity.DetailStationActivity.ID_STATION", view.getTag().toString());
                startActivity(myIntent);
                break;
            case R.id.image_view_directions:
                // Origin prefers the selected marker, then the home-card station. If neither
                // exists, origin keeps its previous value, and the null check below skips the
                // request when it was never set.
                if (mapStateObject.getMyLastLocation() != null) {
                    if (lastMarker != null) {
                        origin = new LatLng(lastMarker.getPosition().latitude, lastMarker.getPosition().longitude);
                    } else if (stationFromHomeCard != null) {
                        origin = new LatLng(stationFromHomeCard.getLatitude(), stationFromHomeCard.getLongitude());
                    }
                    dest = new LatLng(mapStateObject.getMyLastLocation().getLatitude(), mapStateObject.getMyLastLocation().getLongitude());

                    if (origin != null && dest != null) {
                        paintDirectionsInMap(origin, dest);
                    }
                }
                break;
            case R.id.image_view_open_maps:
                if (mapStateObject.getMyLastLocation() != null) {
                    if (lastMarker != null) {
                        origin = new LatLng(lastMarker.getPosition().latitude, lastMarker.getPosition().longitude);
                    } else if (stationFromHomeCard != null) {
                        origin = new LatLng(stationFromHomeCard.getLatitude(), stationFromHomeCard.getLongitude());
                    }
                    dest = new LatLng(mapStateObject.getMyLastLocation().getLatitude(), mapStateObject.getMyLastLocation().getLongitude());
                    if (origin != null && dest != null) {
                        // The query carries both points as latitude,longitude pairs. For example,
                        // origin (41.38, 2.16) becomes saddr=41.38,2.16.
                        Intent intent = new Intent(android.content.Intent.ACTION_VIEW, Uri.parse("http://maps.google.com/maps?saddr=" + origin.latitude + "," + origin.longitude + "&daddr=" + dest.latitude + "," + dest.longitude));
                        startActivity(intent);
                    }
                }
                break;
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // The state is handed back only while the activity is still alive. When the activity is
        // being destroyed, it is dropped.
        if (!((MainActivity) requireActivity()).isActivityDestroy())
            ((MainActivity) requireActivity()).setMapData(mapStateObject);

    }

    @Override
    public void onCameraMove() {
        // Every camera step writes target, zoom, bearing and tilt, so the state saved in onPause
        // is the last visible camera. moveMap also becomes true during programmatic animations
        // such as goToPositionInMap.
        mapStateObject.setActualLatitude(map.getCameraPosition().target.latitude);
        mapStateObject.setActualLongitude(map.getCameraPosition().target.longitude);
        mapStateObject.setZoom(map.getCameraPosition().zoom);
        mapStateObject.setBearing(map.getCameraPosition().bearing);
        mapStateObject.setTilt(map.getCameraPosition().tilt);
        moveMap = true;
    }

    // Al polsar el botó de centrar el mapa amb la nostra posició, es centra el mapa a la nostra última posició desada al obtenir la localització
    private void goToMyPositionInMap(Location location) {
        // A null location, meaning no fix yet, leaves the camera where it is.
        if (location != null) {
            LatLng myPositionLatLng = new LatLng(location.getLatitude(), location.getLongitude());
            CameraUpdate myPositionCU = CameraUpdateFactory.newCameraPosition(new CameraPosition.Builder()
                    .target(myPositionLatLng).zoom(14)
                    .bearing(0)
                    .tilt(0).build());
            map.animateCamera(myPositionCU);
        }
    }


    // Al obtener la localización por primera vez y los POIs se mueve la camara para mostrar al usuario el POI más cercano y al resto segun el zoom
    private void goToPositionInMap(Location myLocation) {
        // The distance-sorted list is needed to pick a nearest station; with no stations there is
        // nothing to frame.
        if (stations == null || stations.size() == 0) {
            return;
        }
        LatLng myPositionLatLng = new LatLng(myLocation.getLatitude(), myLocation.getLongitude());
        LatLng poiSelectLatLng = new LatLng(stations.get(0).getLatitude(), stations.get(0).getLongitude());
        LatLngBounds.Builder builder = new LatLngBounds.Builder();
        builder.include(myPositionLatLng);
        builder.include(poiSelectLatLng);
        // The bounds cover the user and the nearest station with 130 px padding. For example, the
        // user at (41.40, 2.17) and the station at (41.38, 2.15) give a box from (41.38, 2.15) to
        // (41.40, 2.17).
        CameraUpdate zoomMap = CameraUpdateFactory.newLatLngBounds(builder.build(), 130);
        map.animateCamera(zoomMap);

    }


    // Coloca el mapa en la posición y el zoom indicados
    private void goToinitialPositionInMap(double initialLatitude, double initialLongitude, float zoomPosition) {
        LatLng myPositionLatLng = new LatLng(initialLatitude, initialLongitude);
        CameraUpdate zoomMap = CameraUpdateFactory.newCameraPosition(new CameraPosition.Builder()
                .target(myPositionLatLng).zoom(zoomPosition)
                .bearing(INITIAL_BEARING)
                .tilt(INITIAL_TILT).build());
        // moveCamera jumps without animation because the map has only just appeared.
        map.moveCamera(zoomMap);
    }

    // Al entrar x segunda vez en la app, dejamos colocado el mapa donde estaba y pintamos la posición del usuario
    private void goToStatePositionInMap() {
        // Restores the exact saved camera instead of re-framing, keeping the user's last view.
        LatLng myPositionLatLng = new LatLng(mapStateObject.getActualLatitude(), mapStateObject.getActualLongitude());
        CameraUpdate zoomMap = CameraUpdateFactory.newCameraPosition(new CameraPosition.Builder()
                .target(myPositionLatLng)
                .zoom(mapStateObject.getZoom())
                .bearing(mapStateObject.getBearing())
                .tilt(mapStateObject.getTilt()).build());
        map.moveCamera(zoomMap);
        paintAllPOIs();
        // Uses the saved last location for the position marker, since no new fix may have arrived
        // yet.
        paintMyPosition(mapStateObject.getMyLastLocation());
        loaderPB.setVisibility(View.GONE);
    }


    // Se pinta la posición del usuario
    public void paintMyPosition(Location myLocation) {
        // The title falls back to a fixed string when the fragment is detached and resources
        // cannot be read.
        String snippet = "noInfo";
        if (this.getLifecycleActivity() != null && isAdded()) {
            snippet = getResources().getString(R.string.poi_my_position);
        }
        // This marker is added directly to the map, outside the cluster manager, so it is never
        // clustered and never found in stationMarkerHashMap.
        myPositionMarker = map.addMarker(new MarkerOptions()
                .position(new LatLng(myLocation.getLatitude(), myLocation.getLongitude()))
                .title(snippet)
                .icon(BitmapDescriptorFactory.fromResource(R.drawable.ic_maps_indicator_current_position_anim1)));
    }

    private void paintDirectionsInMap(LatLng origin, LatLng dest) {
        // A new Retrofit client is built for each request, with Gson turning the JSON body into
        // Routes.
        Retrofit retrofit = new Retrofit.Builder()
                .baseUrl("https://maps.googleapis.com/maps/")
                .addConverterFactory(GsonConverterFactory.create())
                .build();

        DirectionsApi directionsApi = retrofit.create(DirectionsApi.class);
        Call<Routes> call = null;


        try {
            PackageManager pm = requireActivity().getPackageManager();
            if (pm != null) {
                // The API key comes from the manifest meta-data of this app's own package.
                ApplicationInfo appInfo = pm.getApplicationInfo(requireActivity().getPackageName(), PackageManager.GET_META_DATA);
                Bundle bundle = appInfo.metaData;
                // The request passes the manifest key, metric units, origin and dest as "lat,lng"
                // strings, and walking mode.
                call = directionsApi.getDistanceDuration(bundle.getString("GOOLE_MAPS_DIRECTIONS_API_KEY"), "metric", origin.latitude + "," + origin.longitude,
                        dest.latitude + "," + dest.longitude, "walking");
                // The request runs asynchronously, and Retrofit on Android delivers the callbacks
                // on the main thread, so views are touched directly.
                call.enqueue(new Callback<Routes>() {
                    @Override
                    public void onResponse(Call<Routes> call, Response<Routes> response) {
                        try {
                            // Removes the previous route before drawing, so only one line shows at
                            // a time.
                            removeLineAndCircles();
                            String distance = "";
                            String duration = "";
                            if (response.body() != null) {
                                Log.d("directions", String.valueOf(response.body().getRoutes().size()));
                            }
                            // In each iteration, route j's leg j supplies the distance and
                            // duration texts, while the drawn line is decoded from route 0's
                            // overview points.
                            for (int j = 0; j < response.body().getRoutes().size(); j++) {
                                distance = response.body().getRoutes().get(j).getLegs().get(j).getDistance().getText();
                                duration = response.body().getRoutes().get(j).getLegs().get(j).getDuration().getText();
                                textViewDuration.setVisibility(View.VISIBLE);
                                textViewKm.setVisibility(View.VISIBLE);
                                textViewDuration.setText(duration);
                                textViewKm.setText(distance);
                                List<LatLng> direction = MapUtils.decodePoly(response.body().getRoutes().get(0).getOverviewPolyline().getPoints());
                                List<PatternItem> pattern = new ArrayList<>();
                                // Dashes of 20 px separated by 10 px gaps.
                                pattern.add(new Dash(20));
                                pattern.add(new Gap(10));
                                polyline = map.addPolyline(new PolylineOptions()
                                        .addAll(direction)
                                        .width(10)
                                        .color(ContextCompat.getColor(requireContext(), R.color.app_color))
                                        .geodesic(true)
                                        .pattern(pattern));

                                // Frames both endpoints after drawing, so the whole route is
                                // visible.
                                zoomOutByLocations(origin, dest);
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                            Log.e(TAG, e.getMessage());
                        }

                    }

                    @Override
                    public void onFailure(Call<Routes> call, Throwable t) {
                        Log.e(TAG, String.valueOf(t.getMessage()));
                        // The response may arrive after the fragment was detached, when
                        // requireContext would throw.
                        if (isAdded()) {
                            Toast.makeText(requireContext(), getString(R.string.error_connection), Toast.LENGTH_LONG).show();
                        }
                    }
                });

            }

        } catch (PackageManager.NameNotFoundException e) {
            Log.e(TAG, e.getMessage());
        }
    }

    public void zoomOutByLocations(LatLng pos1, LatLng pos2) {
        // Taking the min and max per axis builds a valid corner pair whatever the points' order.
        // For example, (41.40, 2.15) and (41.38, 2.17) give southwest (41.38, 2.15) and northeast
        // (41.40, 2.17).
        LatLng southWest = new LatLng(Math.min(pos1.latitude, pos2.latitude), Math.min(pos1.longitude, pos2.longitude));
        LatLng northEast = new LatLng(Math.max(pos1.latitude, pos2.latitude), Math.max(pos1.longitude, pos2.longitude));

        LatLngBounds bounds = new LatLngBounds(southWest, northEast);
        // Leaves 150 px of padding around the two points.
        map.animateCamera(CameraUpdateFactory.newLatLngBounds(bounds, 150));
    }

    public void removeLineAndCircles() {

        // polyline is null until the first route is drawn.
        if (polyline != null) {
            polyline.remove();
        }
    }

    @Override
    public boolean onMarkerClick(Marker marker) {
        // Delegates to the custom cluster manager, which opens the info panel. Returning false
        // keeps the map's default behaviour of centering on the marker and opening its info
        // window.
        clusterManager.onMarkerClick(marker);
        return false;
    }

    /**
     * A plain holder for a label, an icon and a checked flag.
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

    public BroadcastReceiver changeLocationReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            Bundle bundle = intent.getExtras();
            // The location arrives as a serialized extra under the key used by the location
            // service's broadcast.
            LocationRodalies locationRodalies = (LocationRodalies) bundle.getSerializable("cat.gencat.mobi.rodaliesapp.services.LoadLocationManagerRodalies.LOCATION_CHANGE");

            // A broadcast without a usable location opens the GPS dialog instead of touching the
            // map.
            if (locationRodalies != null && locationRodalies.getLocation() != null) {

                loaderPB.setVisibility(View.GONE);
                // The location is stored app-wide and in mapStateObject, so distance sorting and
                // the my-position button both use it.
                RodaliesApplication.getInstance().setLocationRodalies(locationRodalies);
                mapStateObject.setMyLastLocation(locationRodalies.getLocation());
                // On later fixes the old position marker is removed and the list re-sorted without
                // repainting. The camera moves only if nothing has moved it since the my-position
                // button was last pressed.
                if (myPositionMarker != null) {
                    removeMyPosition();
                    stations = FrontControllerRodalies.getInstance().getStationsBO().getAllStationsOrderDistance(requireContext(), mapStateObject.getMyLastLocation());
                    if (!moveMap) {
                        goToPositionInMap(locationRodalies.getLocation());
                    }
                } else {
                    // On the first fix, stations are painted by distance and the camera frames the
                    // user and the nearest station.
                    paintAllPOIs();
                    goToPositionInMap(locationRodalies.getLocation());
                }
                // A new position marker is added on every fix, after any previous one was removed
                // above.
                paintMyPosition(locationRodalies.getLocation());
            } else {
                // The dialog gets the activity as its context and is shown through the activity's
                // fragment manager.
                DialogActiveGPSFragment dialogActiveGPSFragment = new DialogActiveGPSFragment();
                dialogActiveGPSFragment.setContext(requireActivity());
                dialogActiveGPSFragment.show(requireActivity().getSupportFragmentManager(), "");
                loaderPB.setVisibility(View.GONE);
            }
        }
    };

    public BroadcastReceiver newDataReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            // Fires once the station data load finishes, which the paint methods wait for when the
            // list was empty.
            paintAllPOIs();
        }
    };

    public BroadcastReceiver noHaveLocation = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            // Paints alphabetically only when nothing was painted yet, so a later fallback does
            // not replace a distance-sorted list.
            if (stations == null) {
                paintAllPOIsAlphabetical();
            }
        }
    };

    /**
     * A cluster item that carries its station and the marker options to copy when it is drawn. The
     * drawn marker is attached later by the renderer.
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

        public MarkerOptions getMarkerOptions() {
            return markerOptions;
        }

        public Station getStation() {
            return station;
        }

        public Marker getMarker() {
            return marker;
        }

        public void setMarker(Marker marker) {
            this.marker = marker;
        }

        @Override
        public String getTitle() {
            // A null title and snippet leave rendered station markers without info-window text.
            return null;
        }

        @Override
        public String getSnippet() {
            return null;
        }
    }

    /**
     * Extends the raw ClusterManager so that marker taps first update this fragment's panel.
     */
    public class CustomClusterManager<T extends ClusterItem> extends ClusterManager {

        public CustomClusterManager(Context context, GoogleMap map) {
            super(context, map);
        }

        public CustomClusterManager(Context context, GoogleMap map, MarkerManager markerManager) {
            super(context, map, markerManager);
        }

        @Override
        public boolean onMarkerClick(Marker marker) {
            // A new selection hides the distance and duration of any earlier route before the
            // panel updates. The base class then routes the click to its cluster and item
            // listeners.
            textViewDuration.setVisibility(View.INVISIBLE);
            textViewKm.setVisibility(View.INVISIBLE);
            viewInfoPOI(marker);
            return super.onMarkerClick(marker);
        }
    }

    public class CustomClusterRenderer extends DefaultClusterRenderer<ClusterMarker> {
        public CustomClusterRenderer(Context context, GoogleMap map, ClusterManager<ClusterMarker> clusterManager) {
            super(context, map, clusterManager);
        }

        @Override
        protected void onBeforeClusterItemRendered(ClusterMarker item, MarkerOptions markerOptions) {
            // Usa el icono guardado en el ClusterMarker
            markerOptions.icon(item.getMarkerOptions().getIcon());
            // The anchor is copied along with the icon; markerOpt never sets one, so the
            // MarkerOptions default of (0.5, 1.0) applies.
            markerOptions.anchor(item.getMarkerOptions().getAnchorU(), item.getMarkerOptions().getAnchorV());
            super.onBeforeClusterItemRendered(item, markerOptions);
        }

        @Override
        protected int getColor(int clusterSize) {
            // Cluster sizes are capped at 300 and mapped to a hue from 40 down to 0 along a cubic
            // curve. A size of 10 gives about 36.1, 150 gives (150/300)³ × 40 = 5, and 300 or more
            // gives 0.
            float clusterSizeFloat = Math.min(clusterSize, 300.0f);
            float hueRange = 40.0f;
            float sizeRange = 300.0f;
            float hue = (sizeRange - clusterSizeFloat) * (sizeRange - clusterSizeFloat) * (sizeRange - clusterSizeFloat) / (sizeRange * sizeRange * sizeRange) * hueRange;
            // Full saturation and value, so only the hue varies with cluster size.
            return Color.HSVToColor(new float[]{hue, 1f, 1f});
        }

        @Override
        protected void onClusterItemRendered(ClusterMarker clusterItem, Marker marker) {
            super.onClusterItemRendered(clusterItem, marker);
            // Stores the drawn marker on its item so the item can reach the marker later.
            clusterItem.setMarker(marker);

            // A marker gets its station entry only once drawn, so viewInfoPOI can resolve taps on
            // it.
            stationMarkerHashMap.put(marker, clusterItem.getStation());
            try {
                // Auto-selects the home-card station once its marker appears. When
                // stationFromHomeCard is null, the comparison throws and the catch only logs it.
                if (clusterItem.getStation().getId().equals(stationFromHomeCard.getId())) {
                    viewInfoPOI(marker);
                }
            } catch (Exception e) {
                Log.e(StationsMapFragment.class.getSimpleName(), e.getMessage());
            }

        }
    }

}

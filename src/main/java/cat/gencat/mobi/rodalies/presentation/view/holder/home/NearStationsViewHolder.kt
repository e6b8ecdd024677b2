/*
 * Binds the near-stations home card: the first station of the item, a small non-interactive map
 * with the user's and the station's markers, and the straight-line distance and an estimated time
 * between them. decorate resets the card and schedules map setup 100 ms later; onMapReady then
 * reads the bound item and station, places markers, fits the camera and fills the distance and
 * time texts. The fields item, station, map and myLocation hold per-bind state written by decorate
 * and onMapReady and read by the click handlers. Every click handler casts the view's context to
 * MainActivity, some set fields on it, and all switch to the map tab.
 */
package cat.gencat.mobi.rodalies.presentation.view.holder.home

import android.location.Location
import android.os.Bundle
import android.os.Handler
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView

import cat.gencat.mobi.rodalies.R
import cat.gencat.mobi.rodalies.domain.model.Station
import cat.gencat.mobi.rodalies.domain.model.home.NearStationsHome
import cat.gencat.mobi.rodalies.presentation.view.activity.MainActivity

import com.google.android.gms.maps.CameraUpdate
import com.google.android.gms.maps.CameraUpdateFactory
import com.google.android.gms.maps.GoogleMap
import com.google.android.gms.maps.MapView
import com.google.android.gms.maps.OnMapReadyCallback
import com.google.android.gms.maps.model.BitmapDescriptorFactory
import com.google.android.gms.maps.model.LatLng
import com.google.android.gms.maps.model.LatLngBounds
import com.google.android.gms.maps.model.Marker
import com.google.android.gms.maps.model.MarkerOptions

import kotlin.math.max
import kotlin.math.min

class NearStationsViewHolder(
        view: View,
        var savedInstance: Bundle?
) : GeneralRodaliesViewHolder<NearStationsHome>(view), OnMapReadyCallback, View.OnClickListener, GoogleMap.OnMapClickListener, GoogleMap.OnMarkerClickListener{
    companion object {

        /**
         * Inflates card_near_stations with attachToRoot false, as RecyclerView adds the view
         * itself; the Bundle is kept for MapView.onCreate later.
         */
        fun createNearStationsViewHolder(parent: ViewGroup?, savedInstance: Bundle?): GeneralRodaliesViewHolder<NearStationsHome> {
            val view = LayoutInflater.from(parent?.context).inflate(R.layout.card_near_stations, parent, false)
            return  NearStationsViewHolder(view, savedInstance)
        }
    }

    var view : View = view
    val tv_name: TextView = view.findViewById(R.id.card_near_stations_name)
    val mapView: MapView = view.findViewById(R.id.card_near_stations_map)
    val stationLayout: RelativeLayout = view.findViewById(R.id.card_near_stations_station_layout)
    val timeTv: TextView = view.findViewById(R.id.card_near_stations_time)
    val directions: ImageView = view.findViewById(R.id.card_near_stations_directions)
    val kmTv: TextView = view.findViewById(R.id.card_near_station_km)
    val infoLayout: LinearLayout = view.findViewById(R.id.card_near_station_info_layout)
    /**
     * Fallback coordinates, used as the station position when there is no station and as the
     * last-resort camera target.
     */
    val INITIAL_LATITUDE = 41.3877857
    val INITIAL_LONGITUDE = 2.1677144


    /**
     * Per-bind state: item and station are set in decorate, map and myLocation in onMapReady; the
     * click handlers read station and myLocation.
     */
    var item : NearStationsHome? = null
    var station : Station? = null
    var map: GoogleMap? = null
    var myLocation : Location? = null

    /**
     * Holders are recycled, so the station, texts and directions visibility are reset here before
     * the map callback refills them; an empty station list leaves station null, so onMapReady uses
     * the fallback coordinates and the distance texts stay empty.
     */
    override fun decorate(item: NearStationsHome, position: Int) {
        station = null
        if(item.liststations.size>0){
            station = item.liststations[0]
        }
       this.item = item
        directions.visibility = View.GONE
        timeTv.text = ""
        kmTv.text = ""
        tv_name.text = station?.name ?: ""
        stationLayout.setOnClickListener(this)
        directions.setOnClickListener(this)
        infoLayout.setOnClickListener(this)
        // Map setup is deferred, so distance and time are filled only once onMapReady runs.
        secureInitializeMap()
    }

    /**
     * The directions icon is made visible only when calculateDirectionsWithoutDirections found
     * both myLocation and station non-null, which is what lets that branch use myLocation!!; every
     * branch needs the view's context to be a MainActivity.
     */
    override fun onClick(v: View?) {
        when (v?.id) {
            R.id.card_near_stations_map, R.id.card_near_stations_station_layout -> {
                val activity = view.context as MainActivity
                activity.goToTab(R.id.action_map)
            }
            R.id.card_near_station_info_layout -> {
                val activity = view.context as MainActivity
                activity.showStationInfoFromCard = true
                activity.nearestStation = station
                activity.goToTab(R.id.action_map)
            }
            R.id.card_near_stations_directions -> {
                val activity = view.context as MainActivity
                activity.showStationInfoFromCard = true
                activity.directionsIsShowedFromCard = true
                activity.nearestStation = station
                activity.myLocation = LatLng(myLocation!!.latitude, myLocation!!.longitude)
                activity.goToTab(R.id.action_map)
            }
        }
    }

    /**
     * MapView's lifecycle is driven by hand: onCreate with the saved Bundle, getMapAsync to
     * receive onMapReady, then onResume so the map renders; this runs again on every decorate.
     */
    private fun initializeMap(){
        mapView.cameraDistance = 10f
        mapView.setOnClickListener(this)
        mapView.onCreate(savedInstance)
        mapView.getMapAsync(this)
        mapView.onResume()
    }

    override fun onMapReady(googleMap: GoogleMap) {
        map = googleMap
        map?.setOnMapClickListener(this)
        map?.setOnMarkerClickListener(this)
        map?.mapType = GoogleMap.MAP_TYPE_NORMAL
        map?.uiSettings?.isZoomControlsEnabled = false
        map?.uiSettings?.isMapToolbarEnabled = false
        // Controls and gestures are off so the map stays a static preview; taps go to onMapClick
        // and onMarkerClick instead.
        map?.uiSettings?.setAllGesturesEnabled(false)

        //Station position, or the initial position when there is no station
        val appIconlocation = LatLng(station?.latitude ?: INITIAL_LATITUDE,
                station?.longitude ?: INITIAL_LONGITUDE
        )

        myLocation = item?.locationRodalies?.location
        // Removes markers left by an earlier bind of this recycled holder; with no location, no
        // markers are added and the camera is not moved.
        map?.clear()
        if(myLocation!=null){
            val myLocationLatLng = LatLng(myLocation!!.latitude, myLocation!!.longitude)
            zoomOutByLocations(appIconlocation, myLocationLatLng)
            addPOI(myLocationLatLng, true)
            addPOI(appIconlocation, false)
        }

        // Runs even without a location, so the directions icon and texts are reset in that case.
        calculateDirectionsWithoutDirections()
    }

    private fun addPOI(latLong: LatLng, isMyPosition: Boolean) {
        //this method adds a marker for the user or station position into the map
        val markerOptions = MarkerOptions()
                .position(latLong)
        if (isMyPosition) {
            markerOptions.icon(BitmapDescriptorFactory.fromResource(R.drawable.ic_maps_indicator_current_position_anim1))
        } else {
            markerOptions.icon(BitmapDescriptorFactory.fromResource(R.drawable.mapa_poi_on))
        }

        map?.addMarker(markerOptions)

    }

    /**
     * Builds bounds from the minimum and maximum latitude and longitude of both points, pushing
     * the lower latitude a further 0.005 degrees down; e.g. latitudes 41.40 and 41.38 give a span
     * from 41.375 to 41.40.
     */
    private fun zoomOutByLocations(originRoute: LatLng, destinationRoute: LatLng) {

        //this method zooms out the map to fit path
        val northeast = LatLng(min(originRoute.latitude, destinationRoute.latitude) - .005, min(originRoute.longitude, destinationRoute.longitude))
        val southwest = LatLng(max(originRoute.latitude, destinationRoute.latitude), max(originRoute.longitude, destinationRoute.longitude))

        val bounds = LatLngBounds(northeast, southwest)

            secureCameraUpdateZoom(bounds)

    }



    override fun onMapClick(point: LatLng) {
        val activity = view.context as MainActivity
        activity.goToTab(R.id.action_map)
    }

    /**
     * Returning true consumes the event, so the map's default marker handling does not run.
     */
    override fun onMarkerClick(marker: Marker): Boolean {
        val activity = view.context as MainActivity
        activity.goToTab(R.id.action_map)
        return true
    }

    /**
     * The inner let yields Unit when station exists and null otherwise, so the run branch executes
     * when either myLocation or station is null.
     */
    private fun calculateDirectionsWithoutDirections(){
        myLocation?.let { myLoc ->
            station?.let { sta ->
                directions.visibility = View.VISIBLE
                val distance = distance(myLoc.latitude,  myLoc.longitude, sta.latitude, sta.longitude)
                // String.format without a Locale uses the device's default, so the decimal
                // separator can differ by language.
                kmTv.text = String.format("%.2f km", distance)
                timeTv.text = calculateTime(distance)
            }
        }?: kotlin.run {
            directions.visibility = View.GONE
            timeTv.text = ""
            kmTv.text = ""
        }
    }

    /**
     * Turns kilometres into whole minutes by dividing metres by 78 and truncating; e.g. 2.5 km
     * gives 2500/78 = 32, shown as "32 mins", while 5 km gives 64, shown as "1:04".
     */
    private fun calculateTime(distanceInKms: Double): String {
        val time = (distanceInKms * 1000 / 78).toInt()

        val hours = time / 60
        val minutes = time % 60

        return if (hours > 0) {
            String.format("%d:%02d", hours, minutes)
        } else {
            "$minutes mins"
        }
    }

    /**
     * Great-circle distance by the spherical law of cosines: the arc in degrees is multiplied by
     * 60 nautical miles per degree, 1.1515 to get statute miles and 1.609344 to get kilometres, so
     * one degree of arc is about 111.19 km.
     */
    private fun distance(lat1: Double, lon1: Double, lat2: Double, lon2: Double): Double {
        val theta = lon1 - lon2
        var dist = Math.sin(deg2rad(lat1)) * Math.sin(deg2rad(lat2)) + Math.cos(deg2rad(lat1)) * Math.cos(deg2rad(lat2)) * Math.cos(deg2rad(theta))
        dist = Math.acos(dist)
        dist = rad2deg(dist)
        dist *= 60 * 1.1515
        dist *= 1.609344

        return dist
    }

    private fun deg2rad(deg: Double): Double {
        return deg * Math.PI / 180.0

    }

    private fun rad2deg(rad: Double): Double {
        return rad * 180 / Math.PI

    }

    /**
     * Handler() binds to the calling thread's Looper, so initializeMap runs on that thread about
     * 100 ms after decorate.
     */
    private fun secureInitializeMap() {
            val handler = Handler()
            handler.postDelayed({
                initializeMap()
            }, 100)
    }

    /**
     * Tries up to three camera moves, stopping at the first that does not throw. newLatLngBounds
     * with only 80 px padding throws if the map view has not been laid out, so the second try
     * passes an explicit size from MapHolderViewUtils at 200 dp high; if that also fails, the
     * camera just moves to the fixed initial coordinates.
     */
    private fun secureCameraUpdateZoom(bounds: LatLngBounds) {
        var center: CameraUpdate? = null
        try{
            center = CameraUpdateFactory.newLatLngBounds(bounds, 80)
            map?.animateCamera(center)
        }catch (t: Throwable){ center = null
        }

        //en el caso de que no funcione lo intentamos con el tamaño aproximado del mapa
        if(center==null){
            try{
                val displaymetrics = view.context.resources.displayMetrics
                val mapHolderViewUtils = MapHolderViewUtils(displaymetrics, 200)
                val update = CameraUpdateFactory.newLatLngBounds(bounds, mapHolderViewUtils.widthMap, mapHolderViewUtils.heightMap, 80)
                map?.animateCamera(update)
                center = update
            }catch (t: Throwable){
            }
        }

        //si tampoco funciona centramos el mapa en la posición inicial
        if(center==null){
            try{
                center = CameraUpdateFactory.newLatLng(LatLng(INITIAL_LATITUDE, INITIAL_LONGITUDE))
                map?.animateCamera(center)
            }catch (t: Throwable){
            }
        }
    }
}

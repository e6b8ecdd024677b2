/*
 * Station map that reports itself as the NEAR_STATIONS_MAP screen and, on a marker tap, clears
 * drawn lines and circles before StationsMapFragment handles the tap. viewInfoLinePOI highlights a
 * tapped station by placing a second marker with the active icon on top of it and showing that
 * station's info layout.
 */
package cat.gencat.mobi.rodalies.presentation.view.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.Nullable;

import cat.gencat.mobi.rodalies.R;
import cat.gencat.mobi.rodalies.domain.model.Station;
import cat.gencat.mobi.rodalies.presentation.analytics.ScreenNames;
import cat.gencat.mobi.rodalies.presentation.view.fragment.stations.StationsMapFragment;

import com.google.android.gms.maps.model.BitmapDescriptorFactory;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.Marker;
import com.google.android.gms.maps.model.MarkerOptions;

public class LinesMapFragment extends StationsMapFragment {

    private final boolean anyLinePainted;

    public LinesMapFragment() {
        anyLinePainted = false;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public ScreenNames getScreenName() {
        return ScreenNames.NEAR_STATIONS_MAP;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return super.onCreateView(inflater, container, savedInstanceState);

    }

    protected void viewInfoLinePOI(Marker marker) {
        // Only markers known in stationMarkerHashMap are handled, and others are ignored. The
        // previous highlight is removed from the map first, so this method leaves at most one
        // highlight marker.
        if (stationMarkerHashMap.containsKey(marker)) {
            if (lastMarker != null) {
                stationMarkerHashMap.remove(lastMarker);
                lastMarker.remove();
                lastMarker = null;
            }
            Station station = stationMarkerHashMap.get(marker);
            Marker pressedMarker = map.addMarker(
                    new MarkerOptions().position(marker.getPosition()).anchor(0.5f, 1));
            if (pressedMarker != null) {
                pressedMarker.setIcon(BitmapDescriptorFactory.fromResource(R.drawable.mapa_poi_on));
            }
            stationMarkerHashMap.put(marker, station);
            showInfoLayout(station);
            lastMarker = pressedMarker;

        }
    }

    @Override
    public boolean onMarkerClick(Marker marker) {
        removeLineAndCircles();
        super.onMarkerClick(marker);
        // Returning false lets the Maps default run after the parent handling: it centres the
        // camera on the marker and opens its info window if the marker has one.
        return false;
    }

    @Override
    public void onMapClick(LatLng latLng) {
        super.onMapClick(latLng);

    }
}

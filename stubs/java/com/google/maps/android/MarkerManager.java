// Stand-in for the Google Maps Android utility library (maps-utils, not available here): adds
// markers to a map and keeps track of the ones it added.
package com.google.maps.android;

import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.model.Marker;
import com.google.android.gms.maps.model.MarkerOptions;

import java.util.HashSet;
import java.util.Set;

public class MarkerManager {

    private final GoogleMap map;
    private final Set<Marker> markers = new HashSet<>();

    public MarkerManager(GoogleMap map) {
        this.map = map;
    }

    public Marker addMarker(MarkerOptions options) {
        Marker marker = map.addMarker(options);
        markers.add(marker);
        return marker;
    }

    /** Takes one of this manager's markers off the map. Returns false for any other marker. */
    public boolean remove(Marker marker) {
        if (!markers.remove(marker)) return false;
        marker.remove();
        return true;
    }

    /** Whether the marker is this manager's and still on the map (map.clear() removes it too). */
    public boolean isShown(Marker marker) {
        return markers.contains(marker) && map.getMarkers().contains(marker);
    }
}

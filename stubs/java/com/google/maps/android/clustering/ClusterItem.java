// Stand-in for the Google Maps Android utility library (maps-utils, not available here): something
// the cluster manager puts on the map.
package com.google.maps.android.clustering;

import com.google.android.gms.maps.model.LatLng;

public interface ClusterItem {

    LatLng getPosition();

    String getTitle();

    String getSnippet();
}

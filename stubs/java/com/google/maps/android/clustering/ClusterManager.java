// Stand-in for the Google Maps Android utility library (maps-utils, not available here): keeps the
// items and, on cluster() or when the camera stops, has its renderer put them on the map. No real
// grouping is done: every item gets its own marker.
package com.google.maps.android.clustering;

import android.content.Context;

import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.model.Marker;
import com.google.maps.android.MarkerManager;
import com.google.maps.android.clustering.view.DefaultClusterRenderer;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class ClusterManager<T extends ClusterItem> implements GoogleMap.OnCameraIdleListener, GoogleMap.OnMarkerClickListener {

    private final MarkerManager markerManager;
    private final List<T> items = new ArrayList<>();
    private DefaultClusterRenderer<T> renderer;

    public ClusterManager(Context context, GoogleMap map) {
        this(context, map, new MarkerManager(map));
    }

    public ClusterManager(Context context, GoogleMap map, MarkerManager markerManager) {
        this.markerManager = markerManager;
        this.renderer = new DefaultClusterRenderer<>(context, map, this);
    }

    public MarkerManager getMarkerManager() {
        return markerManager;
    }

    /** The old renderer's markers are taken off the map and the items drawn again by the new one. */
    public void setRenderer(DefaultClusterRenderer<T> newRenderer) {
        renderer.onItemsChanged(Collections.<T>emptyList());
        renderer = newRenderer;
        cluster();
    }

    /** The item shows up on the map at the next cluster(). */
    public boolean addItem(T item) {
        return items.add(item);
    }

    public void clearItems() {
        items.clear();
    }

    public void cluster() {
        renderer.onItemsChanged(new ArrayList<>(items));
    }

    @Override
    public void onCameraIdle() {
        cluster();
    }

    /** No item click listeners are kept, so the click is never consumed here. */
    @Override
    public boolean onMarkerClick(Marker marker) {
        return false;
    }
}

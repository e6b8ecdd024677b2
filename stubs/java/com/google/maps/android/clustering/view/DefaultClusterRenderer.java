// Stand-in for the Google Maps Android utility library (maps-utils, not available here): turns the
// cluster manager's items into markers, one per item, through the overridable render callbacks.
// Markers of items still present are kept; those of items gone are removed.
package com.google.maps.android.clustering.view;

import android.content.Context;
import android.graphics.Color;

import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.model.Marker;
import com.google.android.gms.maps.model.MarkerOptions;
import com.google.maps.android.MarkerManager;
import com.google.maps.android.clustering.ClusterItem;
import com.google.maps.android.clustering.ClusterManager;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Set;

public class DefaultClusterRenderer<T extends ClusterItem> {

    private final MarkerManager markerManager;
    private final Map<T, Marker> markerOfItem = new LinkedHashMap<>();
    private final Map<Marker, T> itemOfMarker = new HashMap<>();

    public DefaultClusterRenderer(Context context, GoogleMap map, ClusterManager<T> clusterManager) {
        this.markerManager = clusterManager.getMarkerManager();
    }

    /** Brings the markers in line with the items: called by the cluster manager. */
    public void onItemsChanged(Collection<T> items) {
        Set<T> current = new HashSet<>(items);
        for (Map.Entry<T, Marker> entry : new ArrayList<>(markerOfItem.entrySet())) {
            Marker marker = entry.getValue();
            if (!current.contains(entry.getKey()) || !markerManager.isShown(marker)) {
                markerManager.remove(marker);
                markerOfItem.remove(entry.getKey());
                itemOfMarker.remove(marker);
            }
        }
        for (T item : items) {
            if (markerOfItem.containsKey(item)) continue;
            MarkerOptions options = new MarkerOptions().position(item.getPosition());
            onBeforeClusterItemRendered(item, options);
            Marker marker = markerManager.addMarker(options);
            markerOfItem.put(item, marker);
            itemOfMarker.put(marker, item);
            onClusterItemRendered(item, marker);
        }
    }

    /** Fills in the options of the item's marker before it is added; by default title and snippet. */
    protected void onBeforeClusterItemRendered(T item, MarkerOptions markerOptions) {
        markerOptions.title(item.getTitle()).snippet(item.getSnippet());
    }

    /** Called once the item's marker is on the map. */
    protected void onClusterItemRendered(T clusterItem, Marker marker) {
    }

    /**
     * The colour of a cluster bubble of the given size, from blue for small to red for large.
     * This stand-in draws no bubbles, so it is there for subclasses to override.
     */
    protected int getColor(int clusterSize) {
        float hue = 220f * (1f - Math.min(clusterSize, 300) / 300f);
        return Color.HSVToColor(new float[]{hue, 1f, 0.6f});
    }

    /** The item a marker stands for, or null when the marker is not one of this renderer's. */
    public T getClusterItem(Marker marker) {
        return itemOfMarker.get(marker);
    }
}

// Stand-in for Google Play services maps (needs the Play services host app, not here): a marker
// shown on a map until it is removed.
package com.google.android.gms.maps.model;

import java.util.Collection;

public final class Marker {

    private final Collection<Marker> shownOn;
    private final LatLng position;
    private final String title;
    private final String snippet;
    private BitmapDescriptor icon;

    /** Made by the map, which passes the collection of markers it shows; this marker joins it. */
    public Marker(MarkerOptions options, Collection<Marker> shownOn) {
        if (options.getPosition() == null) throw new IllegalArgumentException("no position in MarkerOptions");
        this.shownOn = shownOn;
        this.position = options.getPosition();
        this.title = options.getTitle();
        this.snippet = options.getSnippet();
        this.icon = options.getIcon();
        shownOn.add(this);
    }

    public LatLng getPosition() {
        return position;
    }

    public String getTitle() {
        return title;
    }

    public String getSnippet() {
        return snippet;
    }

    public BitmapDescriptor getIcon() {
        return icon;
    }

    public void setIcon(BitmapDescriptor icon) {
        this.icon = icon;
    }

    public void remove() {
        shownOn.remove(this);
    }
}

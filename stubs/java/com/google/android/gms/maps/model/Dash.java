// Stand-in for Google Play services maps (needs the Play services host app, not here): a drawn
// stretch of a polyline pattern.
package com.google.android.gms.maps.model;

public final class Dash extends PatternItem {

    public Dash(float length) {
        super(length);
    }
}

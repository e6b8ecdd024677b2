// Stand-in for Google Play services maps (needs the Play services host app, not here): an empty
// stretch of a polyline pattern.
package com.google.android.gms.maps.model;

public final class Gap extends PatternItem {

    public Gap(float length) {
        super(length);
    }
}

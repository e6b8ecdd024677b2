// Stand-in for Google Play services maps (needs the Play services host app, not here): one piece
// of a dashed polyline's stroke pattern, a length in pixels.
package com.google.android.gms.maps.model;

public abstract class PatternItem {

    public final float length;

    protected PatternItem(float length) {
        if (length < 0) throw new IllegalArgumentException("negative length " + length);
        this.length = length;
    }
}

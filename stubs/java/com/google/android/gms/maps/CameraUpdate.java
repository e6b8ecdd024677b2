// Stand-in for Google Play services maps (needs the Play services host app, not here): a camera
// move, worked out against the camera it starts from and the size of the map view.
package com.google.android.gms.maps;

import android.view.View;

import com.google.android.gms.maps.model.CameraPosition;

public abstract class CameraUpdate {

    CameraUpdate() {
    }

    abstract CameraPosition apply(CameraPosition current, View mapView);
}

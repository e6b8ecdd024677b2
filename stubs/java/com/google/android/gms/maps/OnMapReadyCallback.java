// Stand-in for Google Play services maps (needs the Play services host app, not here): told when
// a map view's GoogleMap is ready to use.
package com.google.android.gms.maps;

public interface OnMapReadyCallback {
    void onMapReady(GoogleMap googleMap);
}

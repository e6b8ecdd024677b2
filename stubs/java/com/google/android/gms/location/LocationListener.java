// Stand-in for Google Play services location (needs the Play services host app, not here): told of
// each new location fix.
package com.google.android.gms.location;

import android.location.Location;

public interface LocationListener {
    void onLocationChanged(Location location);
}

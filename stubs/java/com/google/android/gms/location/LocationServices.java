// Stand-in for Google Play services location (needs the Play services host app, not here): fused
// location backed by android.location.LocationManager. High accuracy asks the GPS and network
// providers, anything else the network provider only.
package com.google.android.gms.location;

import android.content.Context;
import android.location.LocationManager;
import android.os.Looper;

import com.google.android.gms.common.api.Api;
import com.google.android.gms.common.api.GoogleApiClient;

import java.util.HashMap;
import java.util.Map;

public final class LocationServices {

    public static final Api API = new Api("LocationServices.API");

    public static final FusedLocationProviderApi FusedLocationApi = new FusedLocationProviderApi() {

        private final Map<LocationListener, android.location.LocationListener> registered = new HashMap<>();

        @Override
        public synchronized void requestLocationUpdates(GoogleApiClient client, LocationRequest request,
                                                        LocationListener listener) {
            if (!client.isConnected()) throw new IllegalStateException("GoogleApiClient is not connected yet.");
            LocationManager manager = locationManager(client.getContext());
            removeLocationUpdates(client, listener);
            android.location.LocationListener platformListener = listener::onLocationChanged;
            // This stub ignores the fastest interval and registers each platform provider
            // separately, so high-accuracy requests can deliver GPS and network fixes rather than
            // one fused stream.
            for (String provider : providersFor(request.getPriority())) {
                if (manager.getAllProviders().contains(provider)) {
                    // Fixes arrive on the main looper here, not the calling thread's looper as
                    // with the real API.
                    manager.requestLocationUpdates(provider, request.getInterval(), 0f, platformListener,
                            Looper.getMainLooper());
                }
            }
            registered.put(listener, platformListener);
        }

        @Override
        public synchronized void removeLocationUpdates(GoogleApiClient client, LocationListener listener) {
            android.location.LocationListener platformListener = registered.remove(listener);
            if (platformListener != null) locationManager(client.getContext()).removeUpdates(platformListener);
        }
    };

    private LocationServices() {
    }

    public static FusedLocationProviderClient getFusedLocationProviderClient(Context context) {
        return new FusedLocationProviderClient(context);
    }

    private static LocationManager locationManager(Context context) {
        return (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
    }

    private static String[] providersFor(int priority) {
        if (priority == LocationRequest.PRIORITY_HIGH_ACCURACY) {
            return new String[]{LocationManager.GPS_PROVIDER, LocationManager.NETWORK_PROVIDER};
        }
        return new String[]{LocationManager.NETWORK_PROVIDER};
    }
}

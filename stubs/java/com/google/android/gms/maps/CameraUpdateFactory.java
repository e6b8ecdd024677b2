// Stand-in for Google Play services maps (needs the Play services host app, not here): makes camera
// moves. Fitting bounds uses the Web Mercator projection with 256 dp tiles, as Google Maps does.
package com.google.android.gms.maps;

import android.view.View;

import com.google.android.gms.maps.model.CameraPosition;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.LatLngBounds;

public final class CameraUpdateFactory {

    private static final double TILE_SIZE_DP = 256.0;
    private static final double MAX_LATITUDE = 85.05112878;

    private CameraUpdateFactory() {
    }

    public static CameraUpdate newCameraPosition(CameraPosition position) {
        return new CameraUpdate() {
            @Override
            CameraPosition apply(CameraPosition current, View mapView) {
                return position;
            }
        };
    }

    /** Keeps the zoom, tilt and bearing. */
    public static CameraUpdate newLatLng(LatLng target) {
        return new CameraUpdate() {
            @Override
            CameraPosition apply(CameraPosition current, View mapView) {
                return new CameraPosition(target, current.zoom, current.tilt, current.bearing);
            }
        };
    }

    /** Keeps the tilt and bearing. */
    public static CameraUpdate newLatLngZoom(LatLng target, float zoom) {
        return new CameraUpdate() {
            @Override
            CameraPosition apply(CameraPosition current, View mapView) {
                return new CameraPosition(target, zoom, current.tilt, current.bearing);
            }
        };
    }

    /**
     * Fits the bounds inside the map view, less the padding in pixels on each side. Applying it
     * throws IllegalStateException while the map view has not been laid out yet.
     */
    public static CameraUpdate newLatLngBounds(LatLngBounds bounds, int padding) {
        return new CameraUpdate() {
            @Override
            CameraPosition apply(CameraPosition current, View mapView) {
                if (mapView.getWidth() == 0 || mapView.getHeight() == 0) {
                    throw new IllegalStateException("Map size can't be 0. The map view has not been laid out yet.");
                }
                return fit(bounds, mapView.getWidth(), mapView.getHeight(), padding, mapView);
            }
        };
    }

    /** Like newLatLngBounds(bounds, padding), for a map of the given size in pixels. */
    public static CameraUpdate newLatLngBounds(LatLngBounds bounds, int width, int height, int padding) {
        return new CameraUpdate() {
            @Override
            CameraPosition apply(CameraPosition current, View mapView) {
                return fit(bounds, width, height, padding, mapView);
            }
        };
    }

    private static CameraPosition fit(LatLngBounds bounds, int width, int height, int padding, View mapView) {
        float density = mapView.getResources().getDisplayMetrics().density;
        double widthDp = Math.max(1, width - 2 * padding) / density;
        double heightDp = Math.max(1, height - 2 * padding) / density;

        double longitudeSpan = bounds.northeast.longitude - bounds.southwest.longitude;
        if (longitudeSpan < 0) longitudeSpan += 360.0;
        double worldFractionX = longitudeSpan / 360.0;
        double worldFractionY = (mercatorY(bounds.northeast.latitude) - mercatorY(bounds.southwest.latitude)) / (2 * Math.PI);

        double zoom = Math.min(log2(widthDp / TILE_SIZE_DP / worldFractionX), log2(heightDp / TILE_SIZE_DP / worldFractionY));
        return new CameraPosition(bounds.getCenter(), (float) Math.min(zoom, GoogleMap.MAX_ZOOM), 0f, 0f);
    }

    private static double mercatorY(double latitude) {
        double radians = Math.toRadians(Math.max(-MAX_LATITUDE, Math.min(MAX_LATITUDE, latitude)));
        return Math.log(Math.tan(Math.PI / 4 + radians / 2));
    }

    private static double log2(double value) {
        return Math.log(value) / Math.log(2);
    }
}

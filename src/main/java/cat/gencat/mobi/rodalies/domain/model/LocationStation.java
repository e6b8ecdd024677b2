/*
 * Serializable holder of a station's latitude and longitude as plain doubles.
 */
package cat.gencat.mobi.rodalies.domain.model;

import java.io.Serializable;

/**
 * A station's coordinates.
 */
public class LocationStation implements Serializable {

    private static final long serialVersionUID = 1L;

    /**
     * Both coordinates default to 0.0, so an unset station reads as that point rather than as
     * missing.
     */
    private double latitude;
    private double longitude;

    public double getLatitude() {
        return latitude;
    }

    public void setLatitude(double latitude) {
        this.latitude = latitude;
    }

    public double getLongitude() {
        return longitude;
    }

    public void setLongitude(double longitude) {
        this.longitude = longitude;
    }
}

package cat.gencat.mobi.rodalies.domain.model;

import android.location.Location;
import java.io.Serializable;

/**
 * The user's last known location.
 */
public class LocationRodalies implements Serializable {

    private static final long serialVersionUID = 1L;

    private Location location;

    public Location getLocation() {
        return location;
    }

    public void setLocation(Location location) {
        this.location = location;
    }
}

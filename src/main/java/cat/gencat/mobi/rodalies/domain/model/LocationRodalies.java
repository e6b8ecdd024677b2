/*
 * Serializable holder of the user's last location and a home-load code. Android's Location is not
 * Serializable, so the field is transient and the two private hooks write and read it by hand.
 * They write a presence flag, then provider, latitude, longitude and time, and read them back in
 * that same order.
 */
package cat.gencat.mobi.rodalies.domain.model;

import android.location.Location;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.Serializable;

/**
 * The user's last known location.
 */
public class LocationRodalies implements Serializable {

    private static final long serialVersionUID = 1L;

    /**
     * Default serialization skips this transient field; writeObject and readObject carry it
     * instead.
     */
    private transient Location location;

    /**
     * Which home cards a load started by this location refreshes (0: the whole home).
     */
    private int homeTypeLoad;

    public Location getLocation() {
        return location;
    }

    public void setLocation(Location location) {
        this.location = location;
    }

    public int getHomeTypeLoad() {
        return homeTypeLoad;
    }

    public void setHomeTypeLoad(int homeTypeLoad) {
        this.homeTypeLoad = homeTypeLoad;
    }

    /**
     * Java serialization calls this private hook when writing. The default fields, here
     * homeTypeLoad, go first.
     */
    private void writeObject(ObjectOutputStream out) throws IOException {
        out.defaultWriteObject();
        // The flag lets readObject tell a missing location from a present one. Without it, a null
        // location could not be read back.
        out.writeBoolean(location != null);
        if (location != null) {
            out.writeObject(location.getProvider());
            out.writeDouble(location.getLatitude());
            out.writeDouble(location.getLongitude());
            // Only provider, latitude, longitude and time are kept. Accuracy, altitude, speed and
            // bearing are lost, so a restored Location reports them unset.
            out.writeLong(location.getTime());
        }
    }

    /**
     * Reads must follow writeObject's exact order. Swapping two readDouble calls would silently
     * exchange latitude and longitude.
     */
    private void readObject(ObjectInputStream in) throws IOException, ClassNotFoundException {
        in.defaultReadObject();
        // When the flag is false nothing more is read, and location stays null.
        if (in.readBoolean()) {
            Location l = new Location((String) in.readObject());
            l.setLatitude(in.readDouble());
            l.setLongitude(in.readDouble());
            l.setTime(in.readLong());
            location = l;
        }
    }
}

/*
 * Serializable holder of one impact type and its list of vehicles with their figures.
 */
package cat.gencat.mobi.rodalies.domain.model;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * The ecological footprint of one impact type for several vehicles.
 */
public class Petjada implements Serializable {

    private static final long serialVersionUID = 1L;

    private String impacteType;
    /**
     * Starts as an empty list, so getVehicles returns a usable list until setVehicles replaces it,
     * possibly with null.
     */
    private List<Vehicle> vehicles = new ArrayList<>();

    public String getImpacteType() {
        return impacteType;
    }

    public void setImpacteType(String impacteType) {
        this.impacteType = impacteType;
    }

    public List<Vehicle> getVehicles() {
        return vehicles;
    }

    public void setVehicles(List<Vehicle> vehicles) {
        this.vehicles = vehicles;
    }
}

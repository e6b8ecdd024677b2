/*
 * Serializable record that ties a station id and a producte string to a transbordament flag, read
 * and written only through plain getters and setters with no checks.
 */
package cat.gencat.mobi.rodalies.domain.model;

import java.io.Serializable;

public class StationTransbordament implements Serializable {

    private static final long serialVersionUID = 1L;

    private String idStation;
    private String producte;
    /**
     * Stays false until setTransbordament is called, because Java initialises boolean fields to
     * false.
     */
    private boolean transbordament;

    public String getIdStation() {
        return idStation;
    }

    public void setIdStation(String idStation) {
        this.idStation = idStation;
    }

    public boolean isTransbordament() {
        return transbordament;
    }

    public void setTransbordament(boolean transbordament) {
        this.transbordament = transbordament;
    }

    public String getProducte() {
        return producte;
    }

    public void setProducte(String producte) {
        this.producte = producte;
    }
}

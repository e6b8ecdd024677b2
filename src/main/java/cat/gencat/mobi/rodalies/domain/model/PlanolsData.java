/*
 * Serializable holder for a last-modification string and a list of Planol entries; both fields
 * start null, and the getters return exactly what the setters stored.
 */
package cat.gencat.mobi.rodalies.domain.model;

import java.io.Serializable;
import java.util.List;

public class PlanolsData implements Serializable {

    private static final long serialVersionUID = 1L;

    private String ultimaModificacio;
    private List<Planol> planols;

    public String getUltimaModificacio() {
        return this.ultimaModificacio;
    }

    public void setUltimaModificacio(String ultimaModificacio) {
        this.ultimaModificacio = ultimaModificacio;
    }

    public List<Planol> getPlanols() {
        return this.planols;
    }

    public void setPlanols(List<Planol> planols) {
        this.planols = planols;
    }

}

/*
 * Serializable holder of a timetable endpoint: its code, name and accessibility flag.
 */
package cat.gencat.mobi.rodalies.domain.model;

import java.io.Serializable;

/**
 * Origin or destination of a timetable.
 */
public class HorariStation implements Serializable {

    private static final long serialVersionUID = 1L;

    private String codi;
    private String name;
    /**
     * Defaults to false, so an endpoint whose flag was never set reads as not accessible.
     */
    private boolean accessible;

    public String getCodi() {
        return codi;
    }

    public void setCodi(String codi) {
        this.codi = codi;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public boolean isAccessible() {
        return accessible;
    }

    public void setAccessible(boolean accessible) {
        this.accessible = accessible;
    }
}

/*
 * Serializable pair of a vehicle name and its footprint figure.
 */
package cat.gencat.mobi.rodalies.domain.model;

import java.io.Serializable;

/**
 * A vehicle of a footprint comparison and its figure.
 */
public class Vehicle implements Serializable {

    private static final long serialVersionUID = 1L;

    private String name;
    /**
     * Text, not a number, so comparing figures needs parsing by the caller.
     */
    private String value;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getValue() {
        return value;
    }

    public void setValue(String value) {
        this.value = value;
    }
}

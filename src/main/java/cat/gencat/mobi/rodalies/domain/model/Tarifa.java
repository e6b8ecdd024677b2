/*
 * Serializable holder of one fare: its name, type, price text and list of language labels.
 */
package cat.gencat.mobi.rodalies.domain.model;

import java.io.Serializable;
import java.util.List;

/**
 * A fare: name, type, price and labels.
 */
public class Tarifa implements Serializable {

    private static final long serialVersionUID = 1L;

    private String name;
    private String type;
    /**
     * The price is kept as the text given, so any currency sign or decimal format is the caller's
     * concern.
     */
    private String preu;
    /**
     * Each entry is one label in one language. The list is null until set.
     */
    private List<Etiqueta> etiquetes;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getPreu() {
        return preu;
    }

    public void setPreu(String preu) {
        this.preu = preu;
    }

    public List<Etiqueta> getEtiquetes() {
        return etiquetes;
    }

    public void setEtiquetes(List<Etiqueta> etiquetes) {
        this.etiquetes = etiquetes;
    }
}

/*
 * Serializable holder of one fare label: its name, language, text value and an exception flag.
 */
package cat.gencat.mobi.rodalies.domain.model;

import java.io.Serializable;

/**
 * A fare label in one language.
 */
public class Etiqueta implements Serializable {

    private static final long serialVersionUID = 1L;

    private String name;
    private String lang;
    private String value;
    /**
     * Defaults to false until setExcepcio is called, so a label read without the flag counts as
     * not an exception.
     */
    private boolean excepcio;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getLang() {
        return lang;
    }

    public void setLang(String lang) {
        this.lang = lang;
    }

    public String getValue() {
        return value;
    }

    public void setValue(String value) {
        this.value = value;
    }

    public boolean isExcepcio() {
        return excepcio;
    }

    public void setExcepcio(boolean excepcio) {
        this.excepcio = excepcio;
    }
}

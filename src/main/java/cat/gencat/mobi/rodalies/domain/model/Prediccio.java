/*
 * Serializable holder of one forecast day: its day, a symbol and a symbol URL for each half of the
 * day, and maximum and minimum temperatures. Every value is kept as a string, as given.
 */
package cat.gencat.mobi.rodalies.domain.model;

import java.io.Serializable;

/**
 * The weather forecast given with a timetable.
 */
public class Prediccio implements Serializable {

    private static final long serialVersionUID = 1L;

    /**
     * Text, with no date parsing here.
     */
    private String dia;
    /**
     * Each symbol has a matching URL field below. The two are set separately, so they can
     * disagree.
     */
    private String simbolMati;
    private String simbolTarda;
    private String urlSimbolMati;
    private String urlSimbolTarda;
    /**
     * Kept as strings, so comparing or formatting them as numbers needs parsing by the caller.
     */
    private String tempMax;
    private String tempMin;

    public String getDia() {
        return dia;
    }

    public void setDia(String dia) {
        this.dia = dia;
    }

    public String getSimbolMati() {
        return simbolMati;
    }

    public void setSimbolMati(String simbolMati) {
        this.simbolMati = simbolMati;
    }

    public String getSimbolTarda() {
        return simbolTarda;
    }

    public void setSimbolTarda(String simbolTarda) {
        this.simbolTarda = simbolTarda;
    }

    public String getUrlSimbolMati() {
        return urlSimbolMati;
    }

    public void setUrlSimbolMati(String urlSimbolMati) {
        this.urlSimbolMati = urlSimbolMati;
    }

    public String getUrlSimbolTarda() {
        return urlSimbolTarda;
    }

    public void setUrlSimbolTarda(String urlSimbolTarda) {
        this.urlSimbolTarda = urlSimbolTarda;
    }

    public String getTempMax() {
        return tempMax;
    }

    public void setTempMax(String tempMax) {
        this.tempMax = tempMax;
    }

    public String getTempMin() {
        return tempMin;
    }

    public void setTempMin(String tempMin) {
        this.tempMin = tempMin;
    }
}

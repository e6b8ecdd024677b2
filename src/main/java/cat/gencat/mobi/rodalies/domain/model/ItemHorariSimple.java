package cat.gencat.mobi.rodalies.domain.model;

import java.io.Serializable;

/**
 * Flat timetable entry with no duration, transfer flag or nested routes. RecorregutItem holds a
 * list of these.
 */
public class ItemHorariSimple implements Serializable {

    /**
     * Fixed UID; bump it only when a change must make old serialized instances unreadable.
     */
    private static final long serialVersionUID = 1L;

    /**
     * Spelled linea here but linia in ItemHorari, so mapping code must use the matching accessor.
     */
    private String linea;
    private String codi;
    private String horaSortida;
    private String horaArribada;
    private String producte;
    private String tren;
    /**
     * No default: reads null until set, whereas ItemHorari starts at "N".
     */
    private String trenAccessible;

    /**
     * Getter linea
     *
     * @return linea The linea
     */
    public String getLinea() {
        return linea;
    }

    /**
     * Setter linea
     *
     * @param linea The linea
     */
    public void setLinea(String linea) {
        this.linea = linea;
    }


    /**
     * Getter codi
     *
     * @return codi The codi
     */
    public String getCodi() {
        return codi;
    }

    /**
     * Setter codi
     *
     * @param codi The codi
     */
    public void setCodi(String codi) {
        this.codi = codi;
    }


    /**
     * Setter horaSortida
     *
     * @param horaSortida The horaSortida
     */
    public void setHoraSortida(String horaSortida) {
        this.horaSortida = horaSortida;
    }

    /**
     * Getter horaSortida
     *
     * @return horaSortida The horaSortida
     */
    public String getHoraSortida() {
        return horaSortida;
    }


    /**
     * Getter horaArribada
     *
     * @return horaArribada The horaArribada
     */
    public String getHoraArribada() {
        return horaArribada;
    }


    /**
     * Setter horaArribada
     *
     * @param horaArribada The horaArribada
     */
    public void setHoraArribada(String horaArribada) {
        this.horaArribada = horaArribada;
    }




    /**
     * Setter producte
     *
     * @param producte The producte
     */
    public void setProducte(String producte) {
        this.producte = producte;
    }

    /**
     * Getter producte
     *
     * @return producte The producte
     */
    public String getProducte() {
        return producte;
    }

    public String getTren(){
        return this.tren;
    }

    public void setTren(String tren){
        this.tren = tren;
    }

    public String getTrenAccessible(){
        return this.trenAccessible;
    }

    public void setTrenAccessible(String trenAccessible){
        this.trenAccessible = trenAccessible;
    }
}

/*
 * Holds one entry of a timetable result. It stores departure and arrival times, duration, train
 * and accessibility, all as Strings, plus a list of ItemHorariSimple entries. ItemHorari keeps a
 * list of these objects in its recorreguts field. It is a Serializable bean with no logic or
 * validation.
 */
package cat.gencat.mobi.rodalies.domain.model;

import java.io.Serializable;
import java.util.List;

public class RecorregutItem  implements Serializable {

    /**
     * Must stay unchanged for serialized RecorregutItem data to remain readable, since a mismatch
     * throws InvalidClassException.
     */
    private static final long serialVersionUID = 1L;

    /**
     * Times are kept in whatever format the parser supplies. No parsing or ordering check between
     * departure and arrival is done here.
     */
    private String horaSortida;
    private String horaArribada;
    private String duracioTrajecte;
    private String tren;
    /**
     * Unlike ItemHorari, which defaults trenAccessible to "N", this field starts null.
     */
    private String trenAccessible;
    /**
     * Null until setItemsSimple is called. The setter keeps the caller's list reference instead of
     * a copy.
     */
    private List<ItemHorariSimple> itemsSimple;

    public String getHoraSortida() {
        return horaSortida;
    }

    public void setHoraSortida(String horaSortida) {
        this.horaSortida = horaSortida;
    }

    public String getHoraArribada() {
        return horaArribada;
    }

    public void setHoraArribada(String horaArribada) {
        this.horaArribada = horaArribada;
    }

    public String getDuracioTrajecte() {
        return duracioTrajecte;
    }

    public void setDuracioTrajecte(String duracioTrajecte) {
        this.duracioTrajecte = duracioTrajecte;
    }

    public List<ItemHorariSimple> getItemsSimple() {
        return itemsSimple;
    }

    public void setItemsSimple(List<ItemHorariSimple> itemsSimple) {
        this.itemsSimple = itemsSimple;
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

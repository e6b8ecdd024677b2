package cat.gencat.mobi.rodalies.domain.model;

import java.io.Serializable;
import java.util.List;

/**
 * One journey option in a timetable result. Times and duration are held as strings, and nothing
 * here parses or checks them.
 */
public class ItemHorari implements Serializable {

    /**
     * Kept fixed so that serialized instances stay readable after compatible field changes. Change
     * it only when old serialized data must be rejected.
     */
    private static final long serialVersionUID = 1L;

    private String linia;
    private String horaSortida;
    private String horaArribada;
    private String duracioTrajecte;
    private String producte;
    private String infoForList;
    /**
     * Defaults to false when never set.
     */
    private boolean transbordament;
    /**
     * Stored and returned by reference, so changes through either side are shared. It is null
     * until set, so callers must check before iterating.
     */
    private List<RecorregutItem> recorreguts;
    private String tren;
    /**
     * Defaults to "N", unlike ItemHorariSimple and RecorregutItem, whose trenAccessible starts
     * null. A caller that never sets it reads "N".
     */
    private String trenAccessible = "N";

    /**
     * Getter linia
     *
     * @return linia The linia
     */
    public String getLinia() {
        return linia;
    }

    /**
     * Setter linia
     *
     * @param linia The linia
     */
    public void setLinia(String linia) {
        this.linia = linia;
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
     * Getter duracioTrajecte
     *
     * @return duracioTrajecte The duracioTrajecte
     */
    public String getDuracioTrajecte() {
        return duracioTrajecte;
    }


    /**
     * Setter duracioTrajecte
     *
     * @param duracioTrajecte The duracioTrajecte
     */
    public void setDuracioTrajecte(String duracioTrajecte) {
        this.duracioTrajecte = duracioTrajecte;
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

    /**
     * Getter infoForList
     *
     * @return infoForList The infoForList
     */
    public String getInfoForList() {
        return infoForList;
    }

    /**
     * Setter infoForList
     *
     * @param infoForList The infoForList
     */
    public void setInfoForList(String infoForList) {
        this.infoForList = infoForList;
    }



    /**
     * Getter transbordament
     *
     * @return transbordament The transbordament
     */
    public boolean isTransbordament() {
        return transbordament;
    }

    /**
     * Setter transbordament
     *
     * @param transbordament The transbordament
     */
    public void setTransbordament(boolean transbordament) {
        this.transbordament = transbordament;
    }


    /**
     * Getter recorreguts
     *
     * @return recorreguts The recorreguts
     */
    public List<RecorregutItem> getRecorreguts() {
        return recorreguts;
    }

    /**
     * Setter recorreguts
     *
     * @param recorreguts The recorreguts
     */
    public void setRecorreguts(List<RecorregutItem> recorreguts) {
        this.recorreguts = recorreguts;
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

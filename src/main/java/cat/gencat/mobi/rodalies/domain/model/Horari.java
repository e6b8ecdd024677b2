package cat.gencat.mobi.rodalies.domain.model;

import cat.gencat.mobi.rodalies.domain.model.error.ErrorTypeEnum;
import cat.gencat.rodalies.domain.model.timetables.prices.PricesDto;
import cat.gencat.rodalies.domain.model.timetables.result.ItemDto;

import java.io.Serializable;
import java.util.List;

/**
 * Result of one timetable query: stations, date, results, prices, petjades and errors. Everything
 * except errorTypeEnum starts null. Nothing keeps isError, errors and errorTypeEnum consistent
 * with each other.
 */
public class Horari implements Serializable {

    private static final long serialVersionUID = 1L;

    private HorariStation origin;

    private HorariStation destination;

    private String date;

    private String petjadaInterval;

    private List<Petjada> petjades;

    private List<ItemDto> resultList;

    private PricesDto prices;

    private boolean isError;

    private List<ErrorHorari> errors;

    /**
     * Starts as CODE_NO_ERROR, so a result that never had an error set reports no error rather
     * than null.
     */
    private ErrorTypeEnum errorTypeEnum = ErrorTypeEnum.CODE_NO_ERROR;

    /**
     * Fields of the older timetable service (its XML answer, read by HorarisParser): the hours
     * and validity dates asked for, its prices, its trains and its prediction.
     */
    private String horaInici;

    private String hora_fi;

    private String validesaInici;

    private String validesaFi;

    private Preus preus;

    private List<ItemHorari> itemsHorari;

    private Prediccio prediccio;

    /**
     * Return the {@link HorariStation} object with informacion of the origin.
     * station
     *
     * @return {@link HorariStation} object.
     */
    public HorariStation getOrigin() {
        return origin;
    }

    /**
     * Set the {@link HorariStation} object with informacion of the origin
     * station
     *
     * @param origin {@link HorariStation} Origin information.
     */
    public void setOrigin(HorariStation origin) {
        this.origin = origin;
    }


    /**
     * Return the {@link HorariStation} object with informacion of the
     * destination station.
     *
     * @return {@link HorariStation} object.
     */
    public HorariStation getDestination() {
        return destination;
    }

    /**
     * Set the {@link HorariStation} object with informacion of the destination.
     * station
     *
     * @param destination {@link HorariStation} Destination information.
     */
    public void setDestination(HorariStation destination) {
        this.destination = destination;
    }


    /**
     * Return the date.
     *
     * @return Date.
     */
    public String getDate() {
        return date;
    }

    /**
     * Set the date.
     *
     * @param date Date.
     */
    public void setDate(String date) {
        this.date = date;
    }

    public String getPetjadaInterval() {
        return petjadaInterval;
    }

    public void setPetjadaInterval(String petjadaInterval) {
        this.petjadaInterval = petjadaInterval;
    }

    public List<Petjada> getPetjades() {
        return petjades;
    }

    /**
     * Stores the caller's list as is, so later changes to that list show through here. The same
     * applies to the other list setters.
     */
    public void setPetjades(List<Petjada> petjades) {
        this.petjades = petjades;
    }

    public boolean isError() {
        return isError;
    }

    /**
     * Together with isError(), this forms the bean property "error", not "isError".
     */
    public void setError(boolean isError) {
        this.isError = isError;
    }

    public List<ErrorHorari> getErrors() {
        return errors;
    }

    public void setErrors(List<ErrorHorari> errors) {
        this.errors = errors;
    }

    public ErrorTypeEnum getErrorTypeEnum() {
        return errorTypeEnum;
    }

    public void setErrorTypeEnum(ErrorTypeEnum errorTypeEnum) {
        this.errorTypeEnum = errorTypeEnum;
    }

    public PricesDto getPrices() {
        return prices;
    }

    public void setPrices(PricesDto prices) {
        this.prices = prices;
    }

    public List<ItemDto> getResultList() {
        return resultList;
    }

    public void setResultList(List<ItemDto> resultList) {
        this.resultList = resultList;
    }

    public String getHoraInici() {
        return horaInici;
    }

    public void setHoraInici(String horaInici) {
        this.horaInici = horaInici;
    }

    public String getHora_fi() {
        return hora_fi;
    }

    public void setHora_fi(String hora_fi) {
        this.hora_fi = hora_fi;
    }

    public String getValidesaInici() {
        return validesaInici;
    }

    public void setValidesaInici(String validesaInici) {
        this.validesaInici = validesaInici;
    }

    public String getValidesaFi() {
        return validesaFi;
    }

    public void setValidesaFi(String validesaFi) {
        this.validesaFi = validesaFi;
    }

    public Preus getPreus() {
        return preus;
    }

    public void setPreus(Preus preus) {
        this.preus = preus;
    }

    public List<ItemHorari> getItemsHorari() {
        return itemsHorari;
    }

    public void setItemsHorari(List<ItemHorari> itemsHorari) {
        this.itemsHorari = itemsHorari;
    }

    public Prediccio getPrediccio() {
        return prediccio;
    }

    public void setPrediccio(Prediccio prediccio) {
        this.prediccio = prediccio;
    }
}

package cat.gencat.mobi.rodalies.domain.model;

import cat.gencat.mobi.rodalies.domain.model.error.ErrorTypeEnum;

import java.io.Serializable;
import java.util.List;

/**
 * Incident list with its update time and the error type of the service call.
 */
public class Incidencia implements Serializable {

	private static final long serialVersionUID = 1L;

	private String actualitzacio;

	/**
	 * Lista d'incidencies
	 */
	private List<IncidenciaItem> incidencies; 
	
	/**
	 * No default: this is null until setRodaliesError is called, unlike Horari, which starts at
	 * CODE_NO_ERROR.
	 */
	private ErrorTypeEnum errorType;


	/**
	 * Sets the error type for the service operation.
	 * 
	 * @param error
	 *            The set error indetified for the service operation.
	 */
	public void setRodaliesError(ErrorTypeEnum error) {
		this.errorType = error;
	}

	/**
	 * 
	 * Returns the error type identified while the service operation.
	 * 
	 * @return Error type identified while the service operation.
	 */
	public ErrorTypeEnum getRodaliesError() {
		return errorType;
	}

	public String getActualitzacio() {
		return actualitzacio;
	}

	public void setActualitzacio(String actualitzacio) {
		this.actualitzacio = actualitzacio;
	}

	public List<IncidenciaItem> getIncidencies() {
		return incidencies;
	}

	/**
	 * Keeps the caller's list, not a copy.
	 */
	public void setIncidencies(List<IncidenciaItem> incidenciaItemList) {
		this.incidencies = incidenciaItemList;
	}

}

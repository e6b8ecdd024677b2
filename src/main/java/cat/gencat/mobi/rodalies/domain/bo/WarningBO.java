/*
 * Delegates the notice fetch to a new WarningDAO and returns its Incidencia unchanged. This
 * includes null when the parse raised a NullPointerException.
 */
package cat.gencat.mobi.rodalies.domain.bo;

import android.content.Context;

import cat.gencat.mobi.rodalies.data.repository.WarningDAO;
import cat.gencat.mobi.rodalies.domain.model.Incidencia;

public class WarningBO {

    private WarningDAO warningDAO;

    public Incidencia getAllWarnings(Context context){
        Incidencia incidencia;
        warningDAO = new WarningDAO();
        incidencia = warningDAO.getAllWarnings(context);
        return incidencia;
    }

}

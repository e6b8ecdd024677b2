/*
 * Fetches the current notices by parsing the XML at the service_avisos_rodalies URL with
 * IncidenciaParser. It returns null when a NullPointerException is raised during that parse.
 */
package cat.gencat.mobi.rodalies.data.repository;

import android.content.Context;

import cat.gencat.mobi.rodalies.R;
import cat.gencat.mobi.rodalies.data.parser.IncidenciaParser;
import cat.gencat.mobi.rodalies.domain.model.Incidencia;

public class WarningDAO {

    public Incidencia getAllWarnings(Context context){

        Incidencia incidencia = new Incidencia();

        try{
            IncidenciaParser incidenciaParser = new IncidenciaParser(context.getString(R.string.service_avisos_rodalies));
            incidencia = incidenciaParser.fetchXML();
            return incidencia;
        }catch (NullPointerException e){
            return null; //no incidencies
        }

    }
}

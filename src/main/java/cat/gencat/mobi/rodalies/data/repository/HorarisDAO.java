/*
 * Builds the timetable request URL from the origin, the destination and the travel date, and picks
 * the start hour to send. It then hands the URL to HorarisParser, which fetches and parses the
 * XML. A complete result is post-processed through HorarisUtils before it is returned. The hour
 * arrives already shifted by HorarisBO.
 */
package cat.gencat.mobi.rodalies.data.repository;

import android.content.Context;

import cat.gencat.mobi.rodalies.R;
import cat.gencat.mobi.rodalies.data.parser.HorarisParser;
import cat.gencat.mobi.rodalies.domain.model.Horari;
import cat.gencat.mobi.rodalies.presentation.utils.DateUtilsRodalies;
import cat.gencat.mobi.rodalies.presentation.utils.HorarisUtils;

public class HorarisDAO {

    public Horari getHorarisByOriginAndDestinationDAO(Context context, String idOrigen, String idDesti, String date, String hour, boolean locationFlag){
        Horari horari = new Horari();
        String url = context.getResources().getString(R.string.service_horaris)
                + "?origen=" + idOrigen
                + "&desti=" + idDesti
                + "&dataViatge=" + date ;

        String urlString;
        //sets the day hour and checks if location is wanted
        if (locationFlag || !DateUtilsRodalies.getInstance().getDayMonthYearFormatted().contentEquals(date) || (hour == null || hour.contentEquals(""))){
            urlString = url + "&horaIni=0";
        }else{
            urlString = url + "&horaIni=" + hour;
        }

        //fetches the data from the correspondent XML
        HorarisParser horarisParser = new HorarisParser(urlString);
        horari = horarisParser.fetchXML();

        // Only a result with both origin and destination set goes through getHorariWithDuplicates.
        // A null or partial result is returned just as the parser produced it.
        if(horari != null && horari.getDestination() != null && horari.getOrigin() != null){
            horari = HorarisUtils.getInstance().getHorariWithDuplicates(horari,locationFlag);
        } else {
            return horari;
        }
        return horari;
    }

}

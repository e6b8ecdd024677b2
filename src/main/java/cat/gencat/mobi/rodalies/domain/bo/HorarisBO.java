/*
 * Turns the integer hour into the start hour sent for a timetable query. It then delegates the
 * fetch to a new HorarisDAO and returns its result unchanged.
 */
package cat.gencat.mobi.rodalies.domain.bo;

import android.content.Context;

import cat.gencat.mobi.rodalies.data.repository.HorarisDAO;
import cat.gencat.mobi.rodalies.domain.model.Horari;

public class HorarisBO {

    private HorarisDAO horarisDAO;

    public Horari getHorarisByOriginAndDestinationBO(Context context, String idOrigen, String idDesti, String day, int hour, boolean locationFlag){
        Horari horari = new Horari();
        int requestHeapHour = 0;

        // Hours 0 and 1 pass unchanged so the common case never goes below zero: for example, 9 is
        // sent as 7 and 2 as 0. A negative input is still shifted, so -1 becomes -3.
        if (hour == 0 || hour == 1){
            requestHeapHour = hour;
        }else{
            // any other hour is requested two hours earlier
            requestHeapHour = hour - 2;
        }

        horarisDAO = new HorarisDAO();
        horari = horarisDAO.getHorarisByOriginAndDestinationDAO(context, idOrigen, idDesti, day, String.valueOf(requestHeapHour), locationFlag);
        return horari;
    }
}

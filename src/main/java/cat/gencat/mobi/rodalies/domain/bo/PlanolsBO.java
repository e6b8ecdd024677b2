/*
 * Passes the map request straight to a new PlanolsDAO and returns its result, which is null on
 * failure. The empty ArrayList created first is always replaced by that result.
 */
package cat.gencat.mobi.rodalies.domain.bo;

import android.content.Context;

import cat.gencat.mobi.rodalies.data.repository.PlanolsDAO;
import cat.gencat.mobi.rodalies.domain.model.Planol;

import java.util.ArrayList;
import java.util.List;

public class PlanolsBO {

    public List<Planol> getAllPlanolsBO(Context context){
        List<Planol> planols = new ArrayList<>();
        final PlanolsDAO planolsDAO = new PlanolsDAO();
        planols = planolsDAO.getAllPlanolsDAO(context);
        return planols;
    }

}

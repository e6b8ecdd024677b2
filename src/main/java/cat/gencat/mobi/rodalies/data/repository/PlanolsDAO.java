/*
 * Fetches the list of maps synchronously through the Retrofit PlanolsApi, which is built on the
 * shared GenericWebService instance. It returns the list on success, or null on an HTTP error
 * status or an IOException. The request blocks the calling thread until the response arrives.
 */
package cat.gencat.mobi.rodalies.data.repository;

import android.content.Context;

import cat.gencat.mobi.rodalies.data.api.PlanolsApi;
import cat.gencat.mobi.rodalies.data.storage.ws.GenericWebService;
import cat.gencat.mobi.rodalies.domain.model.Planol;
import cat.gencat.mobi.rodalies.domain.model.PlanolsData;
import cat.gencat.mobi.rodalies.presentation.utils.LogHelper;

import java.io.IOException;
import java.util.List;

import retrofit2.Call;
import retrofit2.Response;

public class PlanolsDAO {

    private static final String TAG = LogHelper.makeLogTag(PlanolsDAO.class);

    private PlanolsApi planolsApi;

    public List<Planol> getAllPlanolsDAO(Context context){

        List<Planol> planols;

        // The API proxy is created on every call, but getRetrofit hands back the same cached
        // Retrofit after the first call. The base URL therefore comes from whichever Context was
        // passed first.
        planolsApi = GenericWebService.newInstance().getRetrofit(context).create(PlanolsApi.class);

        Call<PlanolsData> planolsCall = planolsApi.getPlanols();

        // fetches and returns the plans
        try {
            // execute() runs the request on this thread. A non-2xx status falls to the else
            // branch, while a network failure throws IOException.
            Response<PlanolsData> response = planolsCall.execute();
            if (response.isSuccessful()) {
                PlanolsData planolsData = response.body();
                planols = planolsData.getPlanols();
                return planols;
            }else {
                LogHelper.debug(TAG, "Error while loading warnings " +
                         response.errorBody());
                return null;

            }
        }catch (IOException e) {
            LogHelper.error(TAG, "Exception while obtaining warnings" , e);
            return null;
        }
    }
}

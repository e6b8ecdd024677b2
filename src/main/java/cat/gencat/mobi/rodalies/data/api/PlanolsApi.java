/*
 * Retrofit interface with a single GET call that reads a fixed JSON resource into PlanolsData; the
 * leading slash makes the path resolve from the host root.
 */
package cat.gencat.mobi.rodalies.data.api;

import cat.gencat.mobi.rodalies.domain.model.PlanolsData;

import retrofit2.Call;
import retrofit2.http.GET;

public interface PlanolsApi {

	@GET("/territori/rodalies/nativeApps/serveiPlanols.json")
	Call<PlanolsData> getPlanols();
}

/*
 * Retrofit endpoint returning a deferred Call that fetches departures for one station ID.
 */
package cat.gencat.rodalies.data.api

import cat.gencat.rodalies.domain.model.departures.DeparturesDTO
import retrofit2.Call
import retrofit2.http.GET
import retrofit2.http.Query

interface DeparturesApi {
  @GET("/api/departures")
  fun getDepartures(@Query("stationId") stationID: String): Call<DeparturesDTO>
}

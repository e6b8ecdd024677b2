/*
 * Retrofit GET call for one train, substituting the given id into the URL path.
 */
package cat.gencat.rodalies.data.api

import cat.gencat.rodalies.domain.model.trains.TrainDTO
import retrofit2.Call
import retrofit2.http.GET
import retrofit2.http.Path

interface TrainsApi {
  @GET("/api/trains/{id}")
  fun getAllTrains(@Path("id") id: String): Call<TrainDTO>
}

/*
 * Retrofit calls for the line list: the API path capped at 100 results, and a static JSON path.
 */
package cat.gencat.rodalies.data.api

import cat.gencat.rodalies.domain.model.line.LinesDto
import retrofit2.Call
import retrofit2.http.GET

interface LinesApi {
  @GET("/api/lines?limit=100")
  fun getAllTrains(): Call<LinesDto>

  @GET("/appsMobils/rodalies/serveis/lines.json")
  fun getAllTrainsDevEnvironment(): Call<LinesDto>
}

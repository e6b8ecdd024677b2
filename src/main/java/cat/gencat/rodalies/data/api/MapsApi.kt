/*
 * Two Retrofit GET endpoints yielding MapDto: the API path and a static maps.json path.
 */
package cat.gencat.rodalies.data.api

import cat.gencat.rodalies.domain.model.maps.MapDto
import retrofit2.Call
import retrofit2.http.GET

interface MapsApi {
  @GET("/api/maps")
  fun getMaps(): Call<MapDto>


  @GET("/appsMobils/rodalies/serveis/maps.json")
  fun getMapsDevEnvironment(): Call<MapDto>


}

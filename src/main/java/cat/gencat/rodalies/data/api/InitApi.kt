/*
 * Two Retrofit GET endpoints returning the same InitDto: one from the API path, one from a static
 * JSON path.
 */
package cat.gencat.rodalies.data.api

import cat.gencat.rodalies.domain.model.init.InitDto
import retrofit2.Call
import retrofit2.http.GET

interface InitApi {
  @GET("/api/init")
  fun getInit(): Call<InitDto>


  @GET("/appsMobils/rodalies/serveis/init.json")
  fun getInitDevEnvironment(): Call<InitDto>


}

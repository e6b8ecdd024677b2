/*
 * Retrofit calls for notices: the API path with limit=500 and a static JSON path, both yielding
 * NoticesDto.
 */
package cat.gencat.rodalies.data.api

import cat.gencat.rodalies.domain.model.notice.NoticesDto
import retrofit2.Call
import retrofit2.http.GET

interface NoticesApi {
  @GET("/api/notices?limit=500")
  fun getAllNotices(): Call<NoticesDto>

  @GET("/appsMobils/rodalies/serveis/notices.json")
  fun getAllNoticesDevEnvironment(): Call<NoticesDto>
}

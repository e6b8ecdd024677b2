/*
 * One Retrofit GET call for timetables between two stations; its four arguments become the
 * originStationId, destinationStationId, travelingOn and fromTime query parameters, in that order.
 */
package cat.gencat.rodalies.data.api

import cat.gencat.rodalies.domain.model.timetables.TimetableDto
import retrofit2.Call
import retrofit2.http.GET
import retrofit2.http.Query

interface TimetablesApi {
  @GET("/api/timetables")
  fun getTimetables(@Query("originStationId") idOrigin: String, @Query("destinationStationId") idDestination: String, @Query("travelingOn")date: String, @Query("fromTime") fromTime: String): Call<TimetableDto>
}

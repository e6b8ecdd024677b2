/*
 * Declares the Retrofit endpoints for real-time data: departures for a station and live info for a
 * train. Each passes its id as a query parameter and returns an unexecuted Call.
 */
package cat.gencat.mobi.rodalies.data.api

import cat.gencat.mobi.rodalies.domain.model.realtime.DeparturesRealTime
import cat.gencat.mobi.rodalies.domain.model.realtime.TrainInfoRealTime

import retrofit2.Call
import retrofit2.http.GET
import retrofit2.http.Query

interface RealTimeApi {

    @GET("/gencat_rodalies_serveis/AppJava/restServices/getDepartures")
    fun getDeparturesByStation(@Query("numestacio") idStation: String): Call<DeparturesRealTime>

    @GET("/gencat_rodalies_serveis/AppJava/restServices/getTrainInfo")
    fun getTrainInfoRealTime(@Query("numtren") idTrain: String): Call<TrainInfoRealTime>

}

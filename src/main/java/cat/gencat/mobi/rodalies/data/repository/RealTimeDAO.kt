/*
 * Runs the real-time requests synchronously and turns every outcome into a non-null model. Each
 * method builds a RealTimeApi from GenericWebService's real-time Retrofit instance, executes the
 * call, and returns the body when the response is successful. A failed status, an empty body or
 * any exception yields a freshly constructed empty model instead, so callers cannot tell an error
 * from an empty result.
 */
package cat.gencat.mobi.rodalies.data.repository

import android.content.Context

import cat.gencat.mobi.rodalies.data.api.RealTimeApi
import cat.gencat.mobi.rodalies.data.storage.ws.GenericWebService
import cat.gencat.mobi.rodalies.domain.model.realtime.DeparturesRealTime
import cat.gencat.mobi.rodalies.domain.model.realtime.TrainInfoRealTime

import java.util.Calendar

import retrofit2.Response

class RealTimeDAO {

    companion object Factory {

        private val minuts:String = "60"

        fun getMinuts() = RealTimeDAO.minuts


        /**
         * execute() is synchronous, so this call blocks the calling thread until the server
         * answers or the request fails.
         */
        fun getTrainInfoRealTime(context: Context, idTrain: String): TrainInfoRealTime {

            try {
                // If any step of this chain gives null, response!! throws, and the catch below
                // turns that into the empty result.
                val response = GenericWebService.newInstance()?.getRetrofitRealTime(context)?.create(RealTimeApi::class.java)?.getTrainInfoRealTime(idTrain)?.execute()
                if (response!!.isSuccessful) {
                    return response.body() ?: TrainInfoRealTime()
                }
            } catch (e: Exception) {
            }

            return TrainInfoRealTime()
        }

        fun getDeparturesByStation(context: Context, idStation: String): DeparturesRealTime {

            try {

                val api = GenericWebService.newInstance()?.getRetrofitRealTime(context)?.create(RealTimeApi::class.java)

                var minutString = ""

                if (Calendar.getInstance().get(Calendar.MINUTE) < 10)
                    minutString = "0" + Calendar.getInstance().get(Calendar.MINUTE)
                else
                    minutString = Calendar.getInstance().get(Calendar.MINUTE).toString()

                var hourString = ""


                if (Calendar.getInstance().get(Calendar.HOUR_OF_DAY) < 10)
                    hourString = "0" + Calendar.getInstance().get(Calendar.HOUR_OF_DAY)
                else
                    hourString = Calendar.getInstance().get(Calendar.HOUR_OF_DAY).toString()

                val call = api!!.getDeparturesByStation(
                    idStation
                )


                val response: Response<DeparturesRealTime> = call.execute()
                if (response!!.isSuccessful) {
                    return response.body() ?: DeparturesRealTime()
                }
            } catch (e: Exception) {
            }

            return DeparturesRealTime()
        }


    }
}

/*
 * Passes real-time requests straight to RealTimeDAO's companion functions without adding logic.
 * Its results therefore keep the same empty-model-on-failure behaviour and the same blocking
 * network calls.
 */
package cat.gencat.mobi.rodalies.domain.bo

import android.content.Context

import cat.gencat.mobi.rodalies.data.repository.RealTimeDAO
import cat.gencat.mobi.rodalies.domain.model.realtime.DeparturesRealTime
import cat.gencat.mobi.rodalies.domain.model.realtime.TrainInfoRealTime

class RealTimeBO {

    fun getTrainInfoRealTime(context: Context, idTrain: String): TrainInfoRealTime {
        return RealTimeDAO.getTrainInfoRealTime(context, idTrain)
    }

    fun getDeparturesByStation(context: Context, idStation: String): DeparturesRealTime {
        return RealTimeDAO.getDeparturesByStation(context, idStation)
    }
}

package cat.gencat.rodalies.domain.repository

import cat.gencat.rodalies.domain.model.trains.TrainDTO
import cat.gencat.rodalies.domain.repository.base.BaseListener

interface TrainsRepo {
    /**
     * Train info is delivered through the listener; a missing body is reported as an error.
     */
    fun getTrainInfo(trainID: String, listener: BaseListener<TrainDTO>)
}

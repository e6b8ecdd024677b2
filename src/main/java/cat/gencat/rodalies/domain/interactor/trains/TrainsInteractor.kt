/*
 * Passes a train ID and a listener to TrainsRepo.getTrainInfo. The TrainDTO for that train reaches
 * the caller through the listener.
 */
package cat.gencat.rodalies.domain.interactor.trains

import cat.gencat.rodalies.domain.model.trains.TrainDTO
import cat.gencat.rodalies.domain.repository.TrainsRepo
import cat.gencat.rodalies.domain.repository.base.BaseListener

import javax.inject.Inject

class TrainsInteractor @Inject constructor(private val repository: TrainsRepo) {

    operator fun invoke(idTrain: String, listener: BaseListener<TrainDTO>) =
        repository.getTrainInfo(idTrain, listener)
}

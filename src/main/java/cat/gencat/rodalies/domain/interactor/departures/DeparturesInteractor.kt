/*
 * Passes a station ID and a listener straight to DeparturesRepo.getDepartures. The departures
 * reach the caller through the listener, and invoke returns whatever getDepartures returns.
 */
package cat.gencat.rodalies.domain.interactor.departures

import cat.gencat.rodalies.domain.model.departures.DeparturesDTO
import cat.gencat.rodalies.domain.repository.DeparturesRepo
import cat.gencat.rodalies.domain.repository.base.BaseListener

import javax.inject.Inject

class DeparturesInteractor @Inject constructor(val repo: DeparturesRepo) {

    operator fun invoke(listener: BaseListener<DeparturesDTO>, stationID: String) =
        repo.getDepartures(listener, stationID)
}

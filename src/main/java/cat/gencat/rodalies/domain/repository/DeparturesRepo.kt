/*
 * Declares the contract for fetching a station's departures, delivered asynchronously through a
 * listener.
 */
package cat.gencat.rodalies.domain.repository

import cat.gencat.rodalies.domain.model.departures.DeparturesDTO
import cat.gencat.rodalies.domain.repository.base.BaseListener

interface DeparturesRepo {
    fun getDepartures(listener: BaseListener<DeparturesDTO>, stationID: String)
}

/*
 * Passes the origin ID, destination ID, date string and listener, in that order, to
 * TimetablesRepo.getTimetables. The TimetableDto result then reaches the caller through the
 * listener.
 */
package cat.gencat.rodalies.domain.interactor.timetables

import cat.gencat.rodalies.domain.model.timetables.TimetableDto
import cat.gencat.rodalies.domain.repository.TimetablesRepo
import cat.gencat.rodalies.domain.repository.base.BaseListener

import javax.inject.Inject

class GetTimetablesInteractor @Inject constructor(val repository: TimetablesRepo) {

    operator fun invoke(
        idOrigin: String, idDestination: String, date: String, listener: BaseListener<TimetableDto>
    ) = repository.getTimetables(idOrigin, idDestination, date, listener)
}

/*
 * Declares a timetable lookup between an origin and a destination on a date, answered through a
 * listener.
 */
package cat.gencat.rodalies.domain.repository

import cat.gencat.rodalies.domain.model.timetables.TimetableDto
import cat.gencat.rodalies.domain.repository.base.BaseListener

interface TimetablesRepo {
    fun getTimetables(
        idOrigin: String,
        idDestination: String,
        date: String,
        listener: BaseListener<TimetableDto>
    )
}

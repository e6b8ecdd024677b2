/*
 * Favorite origin–destination station pair for schedules, with an expanded flag and an optionally
 * loaded timetable.
 */
package cat.gencat.mobi.rodalies.domain.model.schedule

import cat.gencat.mobi.rodalies.domain.model.Horari

data class ScheduleFavoriteItem(
    var idStationOrigin: String,
    var nameStationOrigin: String,
    var idStationDestination: String,
    var nameStationDestination: String,
    var isOpen: Boolean = false,
    var horari: Horari? = null
)

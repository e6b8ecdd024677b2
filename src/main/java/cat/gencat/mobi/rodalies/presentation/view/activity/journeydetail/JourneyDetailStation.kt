/*
 * Holds the display data for one stop in a journey detail: its times, connecting services,
 * accessibility, position in the journey and line.
 */
package cat.gencat.mobi.rodalies.presentation.view.activity.journeydetail

import cat.gencat.mobi.rodalies.domain.model.Correspondence

data class JourneyDetailStation(
    val id: String,
    val name: String,
    val isAccessible: Boolean? = false,
    val departure: String,
    val arrival: String?,
    val services: List<Correspondence>,
    val stationPosition: StationPositionEnum,
    val distance: DistanceEnum,
    val lineId: String,
    val isLastStation: Boolean = false
)

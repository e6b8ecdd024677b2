/*
 * Wraps one StationData value in an event object with identity equality.
 */
package cat.gencat.mobi.rodalies.presentation.view.fragment.presenter.events

import cat.gencat.mobi.rodalies.domain.model.realtime.StationData

class GetDepartureHomeEvent(val stationData: StationData)

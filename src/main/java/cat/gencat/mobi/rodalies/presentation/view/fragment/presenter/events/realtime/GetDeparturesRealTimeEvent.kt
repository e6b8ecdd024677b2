/*
 * Wraps one DeparturesRealTime value; the class is open for subclassing.
 */
package cat.gencat.mobi.rodalies.presentation.view.fragment.presenter.events.realtime

import cat.gencat.mobi.rodalies.domain.model.realtime.DeparturesRealTime

open class GetDeparturesRealTimeEvent (val departures: DeparturesRealTime)

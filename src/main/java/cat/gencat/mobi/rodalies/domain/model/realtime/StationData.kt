/*
 * Pairs a Station with an open flag and nullable departures, defaulting to false and null.
 */
package cat.gencat.mobi.rodalies.domain.model.realtime

import cat.gencat.mobi.rodalies.domain.model.Station

data class StationData(var station: Station, var isOpen: Boolean = false, var departuresRealTime: DeparturesRealTime? = null)

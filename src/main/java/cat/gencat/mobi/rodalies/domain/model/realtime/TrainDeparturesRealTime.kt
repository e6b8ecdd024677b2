/*
 * Maps one XML "station" element from a real-time departures feed onto a plain mutable object. It
 * holds a single train's departure at the selected station, its origin, destination and next stop,
 * its status flags, and the list of stations it calls at. Simple XML can build it through the
 * no-argument constructor that Kotlin generates, since every parameter has a default. It then
 * fills each property through its annotated setter. The class implements Serializable, so the
 * parsed object can be serialized as it is.
 */
package cat.gencat.mobi.rodalies.domain.model.realtime

import java.io.Serializable
import java.util.ArrayList

import org.simpleframework.xml.Element
import org.simpleframework.xml.ElementList
import org.simpleframework.xml.Root

/**
 * With strict set to false, XML elements that match no property are skipped instead of failing the
 * parse. Every property is marked not required, so a missing element keeps its default: an empty
 * string, false, or an empty stations list. Times, the delay and station codes stay as raw text
 * and are not parsed here. The stations list reads nested StationDeparturesRealTime entries from
 * inside a wrapping element, since the annotation keeps the library's default non-inline form.
 */
@Root(name = "station", strict = false)
class TrainDeparturesRealTime(
    @get:Element(required = false) @set:Element(required = false)
    var departureDateHourSelectedStation: String = "",
    @get:Element(required = false) @set:Element(required = false)
    var platformSelectedStation: String = "",
    @get:Element(required = false) @set:Element(required = false)
    var technicalNumber: String = "",
    @get:Element(required = false) @set:Element(required = false)
    var launchingDate: String = "",
    @get:Element(required = false) @set:Element(required = false)
    var commercialNumber: String = "",
    @get:Element(required = false) @set:Element(required = false)
    var trainType: String = "",
    @get:Element(required = false) @set:Element(required = false)
    var line: String = "",
    @get:Element(required = false) @set:Element(required = false)
    var lineName: String = "",
    @get:Element(required = false) @set:Element(required = false)
    var originStation: String = "",
    @get:Element(required = false) @set:Element(required = false)
    var originStationName: String = "",
    @get:Element(required = false) @set:Element(required = false)
    var originStationAccessible: Boolean = false,
    @get:Element(required = false) @set:Element(required = false)
    var originDateHour: String = "",
    @get:Element(required = false) @set:Element(required = false)
    var destinationStation: String = "",
    @get:Element(required = false) @set:Element(required = false)
    var destinationStationName: String = "",
    @get:Element(required = false) @set:Element(required = false)
    var destinationStationAccessible: Boolean = false,
    @get:Element(required = false) @set:Element(required = false)
    var destinationDateHour: String = "",
    @get:Element(required = false) @set:Element(required = false)
    var trainObservations: String = "",
    @get:Element(required = false) @set:Element(required = false)
    var trainDisabled: Boolean = false,
    @get:Element(required = false) @set:Element(required = false)
    var trainCancelled: Boolean = false,
    @get:Element(required = false) @set:Element(required = false)
    var trainAccessible: Boolean = false,
    @get:Element(required = false) @set:Element(required = false)
    var composition: Boolean = false,
    @get:Element(required = false) @set:Element(required = false)
    var nextStation: String = "",
    @get:Element(required = false) @set:Element(required = false)
    var nextStationName: String = "",
    @get:Element(required = false) @set:Element(required = false)
    var nextStationAccessible: Boolean = false,
    @get:Element(required = false) @set:Element(required = false)
    var delay: String = "",
    @get:Element(required = false) @set:Element(required = false)
    var core: String = "",
    @get:ElementList(required = false) @set:ElementList(required = false)
    var stations: ArrayList<StationDeparturesRealTime> = arrayListOf()
) : Serializable

/*
 * Holds one station entry of a real-time XML response. Simple XML fills the mutable properties
 * through their annotated getters and setters, and being Serializable lets the whole object be
 * serialized.
 */
package cat.gencat.mobi.rodalies.domain.model.realtime

import java.io.Serializable

import org.simpleframework.xml.Element
import org.simpleframework.xml.Root

/**
 * With strict = false, unknown child elements are skipped. Since no element is required, any
 * absent one keeps its default: an empty string or false.
 */
@Root(name = "station", strict = false)
data class StationDeparturesRealTime(

    @get:Element(required = false) @set:Element(required = false)
    var stationCode: String = "",

    @get:Element(required = false) @set:Element(required = false)
    var stationName: String = "",

    @get:Element(required = false) @set:Element(required = false)
    var stationAccessible: Boolean = false,

    @get:Element(required = false) @set:Element(required = false)
    var arrivalDateHour: String = "",

    @get:Element(required = false) @set:Element(required = false)
    var departureDateHour: String = "",

    @get:Element(required = false) @set:Element(required = false)
    var platform: String = "",

    @get:Element(required = false) @set:Element(required = false)
    var stopType: String = "",

    @get:Element(required = false) @set:Element(required = false)
    var stationObservations: String = ""

) : Serializable

/*
 * Holds one station entry of a real-time XML response, with the same eight elements as the
 * departures model plus an isVisibleExtraData flag. Simple XML sets every property through its
 * annotated accessors.
 */
package cat.gencat.mobi.rodalies.domain.model.realtime

import java.io.Serializable

import org.simpleframework.xml.Element
import org.simpleframework.xml.Root

/**
 * Parsing is not strict and no element is required, so a station element missing any child still
 * parses and that field keeps its default. For example, isVisibleExtraData stays false unless the
 * XML sets it.
 */
@Root(name = "station", strict = false)
data class StationRealTime(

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
    var stationObservations: String = "",

    @get:Element(required = false) @set:Element(required = false)
    var isVisibleExtraData: Boolean = false

) : Serializable

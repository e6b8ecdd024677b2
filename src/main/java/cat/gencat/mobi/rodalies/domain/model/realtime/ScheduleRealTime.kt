/*
 * Maps a schedule XML element with Simple XML. Both timestamps are optional and default to empty
 * strings, and unknown child elements are ignored.
 */
package cat.gencat.mobi.rodalies.domain.model.realtime

import org.simpleframework.xml.Element
import org.simpleframework.xml.Root

@Root(name = "schedule", strict = false)
data class ScheduleRealTime(
        @get:Element(required = false) @set:Element(required = false) var arrivalDateHour: String = "",
        @get:Element(required = false) @set:Element(required = false) var departureDateHour: String = ""
)

/*
 * Simple XML binds a getDepartures document here; its three annotated fields fall back to empty
 * defaults, while isServerError and errorTypeEnum keep their defaults unless code sets them.
 */
package cat.gencat.mobi.rodalies.domain.model.realtime

import cat.gencat.mobi.rodalies.domain.model.error.ErrorTypeEnum
import org.simpleframework.xml.Element
import org.simpleframework.xml.ElementList
import org.simpleframework.xml.Root

/**
 * strict = false makes the parser ignore XML elements that have no matching property.
 */
@Root(name = "getDepartures", strict = false)
class DeparturesRealTime(
    @get:Element(required = false) @set:Element(required = false) var timestamp: String = "",
    @get:Element(required = false) @set:Element(required = false) var stationId: String = "",
    @get:ElementList(required = false) @set:ElementList(required = false) var trains: ArrayList<TrainDeparturesRealTime> = ArrayList(),
    var isServerError:Boolean=false,
    var errorTypeEnum: ErrorTypeEnum = ErrorTypeEnum.CODE_NO_ERROR
)

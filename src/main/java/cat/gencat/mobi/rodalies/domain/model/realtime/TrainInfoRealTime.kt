/*
 * Maps a getTrainInfo XML response to a timestamp and one nested train.
 */
package cat.gencat.mobi.rodalies.domain.model.realtime

import java.io.Serializable

import org.simpleframework.xml.Element
import org.simpleframework.xml.Root

/**
 * The unannotated isSmallMode and errorInCall are never read from XML.
 */
@Root(name = "getTrainInfo", strict = false)
data class TrainInfoRealTime(
    @get:Element(required = false) @set:Element(required = false)
    var timestamp: String? = "",
    @get:Element(required = false) @set:Element(required = false)
    var train: TrainRealTime = TrainRealTime(),
    var isSmallMode: Boolean = true,
    var errorInCall: Boolean = false
) : Serializable

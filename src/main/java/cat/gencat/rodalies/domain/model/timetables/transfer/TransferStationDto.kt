/*
 * Describes one transfer station read by Gson; accessible is kept as text rather than a Boolean,
 * and missing keys leave fields null.
 */
package cat.gencat.rodalies.domain.model.timetables.transfer

import com.google.gson.annotations.SerializedName
import java.io.Serializable

data class TransferStationDto(
    @SerializedName("id"         ) var id         : String? = null,
    @SerializedName("name"       ) var name       : String? = null,
    @SerializedName("accessible" ) var accessible : String? = null


) : Serializable

/*
 * Gson-mapped single fare with ticket and train tags, a price, an optional exception description
 * and a group name, all nullable, so missing JSON keys stay null.
 */
package cat.gencat.rodalies.domain.model.timetables.prices

import com.google.gson.annotations.SerializedName

import java.io.Serializable

data class FareDto(
    @SerializedName("ticketType")
    var ticketType: TagDto? = null,

    @SerializedName("trainType")
    var trainType: TagDto? = null,

    @SerializedName("price")
    var price: Double? = null,

    @SerializedName("exception")
    var exception: ExceptionDescriptionDto? = null,

    @SerializedName("groupName")
    var groupName: String? = null
) : Serializable

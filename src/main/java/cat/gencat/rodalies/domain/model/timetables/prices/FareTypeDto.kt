/*
 * Gson-mapped fare category that groups its FareDto list under an id and description, with zone
 * counts and kmLowerBound/kmUpperBound values; any field may be null.
 */
package cat.gencat.rodalies.domain.model.timetables.prices

import cat.gencat.rodalies.domain.model.general.DescriptionDto

import com.google.gson.annotations.SerializedName

import java.io.Serializable

/**
 * Serializing this writes the nested fares and description too, so their types must also be
 * Serializable.
 */
data class FareTypeDto(
    @SerializedName("id")
    var id: String? = null,

    @SerializedName("description")
    var description: DescriptionDto? = null,

    @SerializedName("fares")
    var fares: List<FareDto>? = null,

    @SerializedName("zones")
    var zones: Int? = null,

    @SerializedName("zonesSingle")
    var zonesSingle: Int? = null,

    @SerializedName("kmLowerBound")
    var kmLowerBound: Int? = null,

    @SerializedName("kmUpperBound")
    var kmUpperBound: Int? = null
) : Serializable

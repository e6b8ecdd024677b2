package cat.gencat.rodalies.domain.model.line

import cat.gencat.rodalies.domain.model.general.DescriptionDto

import com.google.gson.annotations.SerializedName

import java.io.Serializable

/**
 * Every field is nullable, so a key missing from the JSON stays null.
 */
data class LineDto(
    @SerializedName("id") var id: String? = null,
    @SerializedName("name") var name: String? = null,
    @SerializedName("imageUrl") var imageUrl: String? = null,
    @SerializedName("journeyDescription") var journeyDescription: String? = null,
    @SerializedName("orderNumber") var orderNumber: Int? = null,
    @SerializedName("originStation") var originStation: StationDto? = null,
    @SerializedName("destinationStation") var destinationStation: StationDto? = null,
    @SerializedName("description") var descriptionDto: DescriptionDto? = null,
    @SerializedName("stations") var stations: List<StationDto>? = null
) : Serializable

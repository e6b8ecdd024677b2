package cat.gencat.rodalies.domain.model.line

import cat.gencat.rodalies.domain.model.general.DescriptionDto

import com.google.gson.annotations.SerializedName

import java.io.Serializable

/**
 * A line or service at a station.
 */
data class ConnectionDto(
    @SerializedName("id") var id: String? = null,
    @SerializedName("description") var descriptionDto: DescriptionDto? = null,
    @SerializedName("imageUrl") var imageUrl: String? = null,
    @SerializedName("orderNumber") var orderNumber: Int? = null
) : Serializable

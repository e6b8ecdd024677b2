/*
 * Holds one map entry: a numeric id, a DescriptionDto name and three image URL strings of
 * differing detail.
 */
package cat.gencat.rodalies.domain.model.maps

import cat.gencat.rodalies.domain.model.general.DescriptionDto

import com.google.gson.annotations.SerializedName

import java.io.Serializable

/**
 * The name property defaults to an empty DescriptionDto instead of null.
 */
data class MapsDto(
    @SerializedName("id") var id: Int? = null,
    @SerializedName("name") var name: DescriptionDto? = DescriptionDto(),
    @SerializedName("imageUrl") var imageUrl: String? = null,
    @SerializedName("imageMediumUrl") var imageMediumUrl: String? = null,
    @SerializedName("imageLowUrl") var imageLowUrl: String? = null
) : Serializable

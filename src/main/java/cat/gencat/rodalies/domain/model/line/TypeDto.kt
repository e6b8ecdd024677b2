/*
 * Describes a line type by id, code and a nested DescriptionDto read from the JSON key
 * description; every field is nullable.
 */
package cat.gencat.rodalies.domain.model.line

import cat.gencat.rodalies.domain.model.general.DescriptionDto

import com.google.gson.annotations.SerializedName

import java.io.Serializable

data class TypeDto(
    @SerializedName("id") var id: String? = null,
    @SerializedName("description") var descriptionDto: DescriptionDto? = null,
    @SerializedName("code") var code: String? = null
) : Serializable

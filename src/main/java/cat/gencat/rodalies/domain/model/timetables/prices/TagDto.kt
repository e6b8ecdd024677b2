/*
 * Gson-mapped, Serializable tag pairing an identifier with a description; the JSON key "id" fills
 * the property called name.
 */
package cat.gencat.rodalies.domain.model.timetables.prices

import cat.gencat.rodalies.domain.model.general.DescriptionDto
import com.google.gson.annotations.SerializedName
import java.io.Serializable

data class TagDto(
        @SerializedName("id") var name: String? = null,
        @SerializedName("description") var description: DescriptionDto? = null
) : Serializable

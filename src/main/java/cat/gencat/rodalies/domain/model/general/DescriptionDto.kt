/*
 * Holds one text in up to three languages, filled by Gson from JSON keys ca, es and en.
 */
package cat.gencat.rodalies.domain.model.general

import com.google.gson.annotations.SerializedName

import java.io.Serializable

data class DescriptionDto(
    @SerializedName("ca")
    var catalan: String? = null,
    @SerializedName("es")
    var spanish: String? = null,
    @SerializedName("en")
    var english: String? = null
) : Serializable

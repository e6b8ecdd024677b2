/*
 * Carries one station as Gson reads it from JSON, with coordinates, position and lists of
 * connections and services.
 */
package cat.gencat.rodalies.domain.model.line

import com.google.gson.annotations.SerializedName

import java.io.Serializable

/**
 * Each property defaults to null, so a JSON key that is absent leaves its property null.
 */
data class StationDto(
    @SerializedName("id") var id: String? = null,
    @SerializedName("name") var name: String? = null,
    @SerializedName("accessible") var accessible: String? = null,
    @SerializedName("latitude") var latitude: Double? = null,
    @SerializedName("longitude") var longitude: Double? = null,
    @SerializedName("position") var position: String? = null,
    @SerializedName("connections") var connections: List<ConnectionDto>? = null,
    @SerializedName("services") var services: List<ConnectionDto>? = null
) : Serializable

package cat.gencat.rodalies.domain.model.line

import com.google.gson.annotations.SerializedName

import java.io.Serializable

/**
 * Answer of the lines endpoint and content of the lines asset.
 */
data class LinesDto(
    @SerializedName("lines") var lines: List<LineDto>? = null
) : Serializable

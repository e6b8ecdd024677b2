/*
 * Gson-mapped, Serializable price data: a list of tags and a mutable list of fare types, each null
 * when absent from the JSON.
 */
package cat.gencat.rodalies.domain.model.timetables.prices

import com.google.gson.annotations.SerializedName
import java.io.Serializable

data class PricesDto(
        @SerializedName("tags") var tags: List<TagDto>? = null,
        @SerializedName("fareTypes") var fareTypes: MutableList<FareTypeDto>? = null
) : Serializable {
    companion object {
        const val SINGLE_TYPE = "S"
    }
}

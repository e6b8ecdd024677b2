/*
 * Top-level timetable search response that holds the journey items; unlike them, it is not
 * Serializable.
 */
package cat.gencat.rodalies.domain.model.timetables.result

import com.google.gson.annotations.SerializedName

data class ResultDto(
    @SerializedName("items") var items: List<ItemDto>? = null
)

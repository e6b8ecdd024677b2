/*
 * Gson-mapped line reference with a nullable id and name, Serializable like the other step parts.
 */
package cat.gencat.rodalies.domain.model.timetables.result

import com.google.gson.annotations.SerializedName
import java.io.Serializable

data class TimetableLineDto(
    @SerializedName("id") var id: String? = null,
    @SerializedName("name") var name: String? = null
) : Serializable

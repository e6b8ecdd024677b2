/*
 * Gson-mapped holder for the optional description that a FareDto carries as its exception;
 * Serializable like FareDto.
 */
package cat.gencat.rodalies.domain.model.timetables.prices

import cat.gencat.rodalies.domain.model.general.DescriptionDto

import com.google.gson.annotations.SerializedName

import java.io.Serializable

data class ExceptionDescriptionDto(
    @SerializedName("description")
    var description: DescriptionDto? = null
) : Serializable

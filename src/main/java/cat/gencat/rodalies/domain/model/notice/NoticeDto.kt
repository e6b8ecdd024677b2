package cat.gencat.rodalies.domain.model.notice

import cat.gencat.rodalies.domain.model.general.DescriptionDto
import cat.gencat.rodalies.domain.model.line.LineDto

import com.google.gson.annotations.SerializedName

import java.io.Serializable

/**
 * One notice; lines is empty for a general notice.
 */
data class NoticeDto(
    @SerializedName("externalId") var externalId: String? = null,
    @SerializedName("core") var core: String? = null,
    @SerializedName("date") var date: String? = null,
    @SerializedName("time") var time: String? = null,
    @SerializedName("title") var title: DescriptionDto? = null,
    @SerializedName("description") var description: DescriptionDto? = null,
    @SerializedName("lines") var lines: List<LineDto> = arrayListOf()
) : Serializable

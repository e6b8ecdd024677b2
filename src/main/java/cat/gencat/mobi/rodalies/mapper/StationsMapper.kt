/*
 * Maps line station DTOs into Station models, filling a missing id or name with "" and missing
 * coordinates with 0.0. Connections and services pass through the same correspondence conversion.
 * It strips hyphens from ids, resolves a display name through LinesUtils and sorts each list by
 * order number.
 */
package cat.gencat.mobi.rodalies.mapper

import cat.gencat.mobi.rodalies.domain.model.Correspondence
import cat.gencat.mobi.rodalies.domain.model.Description
import cat.gencat.mobi.rodalies.domain.model.Station
import cat.gencat.mobi.rodalies.presentation.utils.LinesUtils
import cat.gencat.rodalies.domain.model.general.DescriptionDto
import cat.gencat.rodalies.domain.model.line.ConnectionDto
import cat.gencat.rodalies.domain.model.line.StationDto
import javax.inject.Inject

class StationsMapper @Inject constructor() : BaseMapper<List<StationDto?>?, List<Station>>() {

    /**
     * A null or empty input gives an empty list, and null entries are dropped, so the output can
     * be shorter than the input.
     */
    override fun convert(stationsDto: List<StationDto?>?): List<Station> {
        val list = mutableListOf<Station>()
        if (!stationsDto.isNullOrEmpty()) {
            stationsDto.forEach {
                if (it != null) {
                    list.add(convertStation(it))
                }
            }
        }
        return list
    }

    fun convertStation(stationDto: StationDto): Station {
        val station = Station()
        station.id = stationDto.id ?: ""
        station.name = stationDto.name ?: ""
        station.correspondences = convertCorrespondences(stationDto.connections)
        station.services = convertCorrespondences(stationDto.services)
        station.latitude = stationDto.latitude ?: 0.0
        station.longitude = stationDto.longitude ?: 0.0
        return station
    }

    private fun convertCorrespondences(connections: List<ConnectionDto>?): List<Correspondence> {
        val list = mutableListOf<Correspondence>()
        connections?.forEach {
            list.add(convertCorrespondence(it))
        }
        // sortBy is stable, so entries with equal order keep their input order. A missing
        // orderNumber counts as 0 and sorts ahead of any positive order.
        if (list.size > 1) {
            list.sortBy { it.order }
        }
        return list
    }

    private fun convertCorrespondence(connectionDto: ConnectionDto): Correspondence {
        val correspondence = Correspondence()
        connectionDto.id?.let {
            // Every hyphen is removed from the stored id, so "R-2" becomes "R2", while the name
            // lookup still receives the original id.
            correspondence.id = (it).replace("-", "")
            correspondence.name = LinesUtils.getInstance().getLineIdName(connectionDto.id)
        } ?: run {
            correspondence.id = ""
        }
        connectionDto.descriptionDto?.let {
            correspondence.description = convertDescription(it)
        } ?: run {
            // A missing description gives an empty Description rather than null.
            correspondence.description = Description()
        }
        correspondence.img = connectionDto.imageUrl
        // Both image fields take the same URL.
        correspondence.img_ficha = connectionDto.imageUrl
        correspondence.order = connectionDto.orderNumber ?: 0
        return correspondence
    }

    fun convertDescription(descriptionDto: DescriptionDto): Description {
        return Description(descriptionDto.catalan, descriptionDto.spanish, descriptionDto.english)
    }
    
}

/*
 * Converts line responses into domain lines ordered by their order number, delegating station and
 * description conversion to StationsMapper. Missing origin or destination stays null, while a
 * missing description or station list is replaced by an empty one.
 */
package cat.gencat.mobi.rodalies.mapper

import cat.gencat.mobi.rodalies.domain.model.Description
import cat.gencat.mobi.rodalies.domain.model.Line
import cat.gencat.rodalies.domain.model.line.LineDto
import java.util.ArrayList
import javax.inject.Inject

class LinesMapper @Inject constructor(var stationsMapper: StationsMapper) : BaseMapper<List<LineDto>, List<Line>>() {

    /**
     * sortedBy is stable, so lines sharing an order number keep their input order; the input list
     * itself is not reordered.
     */
    override fun convert(listDto: List<LineDto>): List<Line> = listDto.sortedBy {
        it.orderNumber
    }.let {
        val listLines = arrayListOf<Line>()
        for (lineDtoSorted in it) {
            listLines.add(convertLine(lineDtoSorted))
        }
        listLines
    }

    private fun convertLine(lineDto: LineDto): Line {
        val line = Line()
        line.id = lineDto.id
        line.name = lineDto.name
        line.url = lineDto.imageUrl
        if (null != lineDto.journeyDescription) {
            line.journeyDescription = lineDto.journeyDescription
        }
        if (null != lineDto.originStation) {
            line.originStation = stationsMapper.convertStation(lineDto.originStation!!)
        } else {
            line.originStation = null
        }
        if (null != lineDto.destinationStation) {
            line.destinationStation = stationsMapper.convertStation(lineDto.destinationStation!!)
        } else {
            line.destinationStation = null
        }
        // Missing descriptions and station lists become empty objects rather than null, so callers
        // can read them without null checks.
        if (null != lineDto.descriptionDto) {
            line.description = stationsMapper.convertDescription(lineDto.descriptionDto!!)
        } else {
            line.description = Description()
        }
        if (null != lineDto.stations) {
            line.setStations(stationsMapper.convert(lineDto.stations))
        } else {
            line.setStations(ArrayList())
        }

        return line
    }
}

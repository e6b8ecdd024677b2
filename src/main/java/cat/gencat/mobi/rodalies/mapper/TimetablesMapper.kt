/*
 * Builds a Horari for an origin and destination pair on a date. It takes names and codes from the
 * two stations and copies prices, result items and footprint data from the timetable. A null
 * timetable still gives a Horari with its stations, its date and an empty petjades list, while the
 * timetable-derived fields stay null.
 */
package cat.gencat.mobi.rodalies.mapper

import cat.gencat.mobi.rodalies.domain.model.Horari
import cat.gencat.mobi.rodalies.domain.model.HorariStation
import cat.gencat.mobi.rodalies.domain.model.Station
import cat.gencat.rodalies.domain.model.timetables.TimetableDto
import javax.inject.Inject

class TimetablesMapper @Inject constructor(private val petjadesMapper: PetjadesMapper) {

    fun convert(
        originStation: Station,
        destinationStation: Station,
        date: String,
        timetable: TimetableDto?
    ): Horari {
        val horari = Horari()
        horari.origin = getStation(originStation)
        horari.destination = getStation(destinationStation)
        horari.date = date
        // Stays null when timetable, footprint or interval is missing.
        horari.petjadaInterval = timetable?.ecoFootprintDto?.interval?.toString()
        horari.petjades = petjadesMapper.getPetjades(timetable)
        horari.prices = timetable?.pricesDto
        horari.resultList = timetable?.resultDto?.items
        return horari
    }

    private fun getStation(station: Station): HorariStation {
        val horariStation = HorariStation()
        horariStation.name = station.name
        horariStation.codi = station.id
        return horariStation
    }
}

/*
 * Combines a train DTO with an optional departure entry into a TrainInfoRealTime. Origin,
 * destination, line and accessibility come from the departure, while the timestamp, origin time
 * and stops come from the DTO. The destination time is the arrival time of the last listed stop.
 * Missing strings become "" and missing booleans false, so a null departure still yields a train
 * object, only with blank fields.
 */
package cat.gencat.mobi.rodalies.mapper

import cat.gencat.mobi.rodalies.domain.model.realtime.StationRealTime
import cat.gencat.mobi.rodalies.domain.model.realtime.TrainDeparturesRealTime
import cat.gencat.mobi.rodalies.domain.model.realtime.TrainInfoRealTime
import cat.gencat.mobi.rodalies.domain.model.realtime.TrainRealTime
import cat.gencat.rodalies.domain.model.trains.StationsDto
import cat.gencat.rodalies.domain.model.trains.TrainDTO
import javax.inject.Inject

class TrainMapper @Inject constructor() {

    fun convert(
        trainDto: TrainDTO,
        departure: TrainDeparturesRealTime?
    ): TrainInfoRealTime {
        val trainInfoRealTime = TrainInfoRealTime()
        trainInfoRealTime.timestamp = trainDto.requestedAt

        val train = TrainRealTime()
        train.originStation = departure?.originStation ?: ""
        train.originStationName = departure?.originStationName ?: ""
        train.destinationStation = departure?.destinationStation ?: ""
        train.destinationStationName = departure?.destinationStationName ?: ""

        train.originDateHour = trainDto.train?.originDateHour ?: ""
        train.line = departure?.line ?: ""
        train.trainAccessible = departure?.trainAccessible ?: false
        train.destinationDateHour = getLastDateHour(trainDto) ?: ""
        train.stations = getStations(trainDto.train?.stations)
        trainInfoRealTime.train = train

        return trainInfoRealTime
    }

    /**
     * Gives null when there is no train, no station list or an empty one. Two stops arriving at X
     * and then Y give Y.
     */
    private fun getLastDateHour(trainDto: TrainDTO): String? =
        trainDto.train?.stations?.lastOrNull()?.arrivalDateHour

    private fun getStations(stations: ArrayList<StationsDto>?): ArrayList<StationRealTime> {
        val stationsRealTime = mutableListOf<StationRealTime>()
        stations?.forEach {
            stationsRealTime.add(getStation(it))
        }
        // Copied into a new ArrayList to match the declared return type. A null input gives an
        // empty list.
        return ArrayList(stationsRealTime)
    }

    private fun getStation(it: StationsDto): StationRealTime {
        val station = StationRealTime()
        // Every missing field becomes "" or false, so the StationRealTime fields are never left
        // null.
        station.stationCode = it.id?:""
        station.stationName  = it.name?:""
        station.stationAccessible = it.accessible?:false
        station.departureDateHour  = it.departureDateHour?:""
        station.arrivalDateHour  = it.arrivalDateHour?:""
        station.platform  = it.platform?:""
        return station
    }
}

/*
 * Converts a real-time departures response into the app's departure model, one train entry per
 * response train. Each train's optional fields are copied only when present, so defaults set by
 * TrainDeparturesRealTime remain for missing data. The result is stamped with the local time of
 * conversion rather than a time taken from the response.
 */
package cat.gencat.mobi.rodalies.mapper

import cat.gencat.mobi.rodalies.domain.model.realtime.DeparturesRealTime
import cat.gencat.mobi.rodalies.domain.model.realtime.TrainDeparturesRealTime
import cat.gencat.rodalies.domain.model.departures.DeparturesDTO
import cat.gencat.rodalies.domain.model.departures.TrainsDTO
import java.text.SimpleDateFormat
import java.util.Calendar
import javax.inject.Inject

class DeparturesMapper @Inject constructor() : BaseMapper<DeparturesDTO, DeparturesRealTime>() {
    override fun convert(t: DeparturesDTO): DeparturesRealTime = convertDeparture(t)

    /**
     * Keeps the response's train order; an empty train list yields empty departures that still
     * carry a timestamp.
     */
    private fun convertDeparture(t: DeparturesDTO): DeparturesRealTime {
        val departures = DeparturesRealTime()
        val trains: ArrayList<TrainDeparturesRealTime> = arrayListOf()
        for (trainNumber in t.trains) {
            trains.add(convertTrain(trainNumber))
        }
        departures.trains = trains
        // The timestamp is the device's current time in its default time zone, formatted like
        // "2024-01-31 18:05:00", so it records when the mapping ran.
        val formatter = SimpleDateFormat("yyyy-MM-dd HH:mm:ss")
        val calendar = Calendar.getInstance()
        departures.timestamp = formatter.format(calendar.time)

        return departures
    }

    /**
     * Copies one train field by field, turning numeric or typed values into text with toString.
     */
    private fun convertTrain(departure: TrainsDTO): TrainDeparturesRealTime {
        val train = TrainDeparturesRealTime()
        if (departure.departureDateHourSelectedStation != null) {
            train.departureDateHourSelectedStation = departure.departureDateHourSelectedStation.toString()
        }
        if (departure.platformSelectedStation != null) {
            train.platformSelectedStation = departure.platformSelectedStation!!
        }
        if (departure.technicalNumber != null) {
            train.technicalNumber = departure.technicalNumber.toString()
        }
        if (departure.trainType != null) {
            train.trainType = departure.trainType.toString()
        }

        // Line id and line name are checked separately, so a line with a name but no id still sets
        // lineName.
        if (null != departure.line && null != departure.line?.id) {
            train.line = departure.line?.id.toString()

        }
        if (null != departure.line && null != departure.line?.name) {
            train.lineName = departure.line?.name.toString()
        }
        // Only the station object is null-checked, so a present station with a null id or name
        // gets the text "null" from toString; accessibility becomes false unless the flag is
        // exactly true.
        if (null != departure.originStation) {
            train.originStation = departure.originStation?.id.toString()
            train.originStationName = departure.originStation?.name.toString()
            train.originStationAccessible = departure.originStation?.accessible == true
        }
        if (null != departure.destinationStation) {
            train.destinationStation = departure.destinationStation?.id.toString()
            train.destinationStationName = departure.destinationStation?.name.toString()
            train.destinationStationAccessible = departure.destinationStation?.accessible == true
        }
        if (null != departure.nextStation) {
            train.nextStation = departure.nextStation?.id.toString()
            train.nextStationName = departure.nextStation?.name.toString()
            train.nextStationAccessible = departure.nextStation?.accessible == true
        }

        // Set only when the response provides a value, otherwise the model's default stays.
        if (departure.trainAccessible != null) {
            train.trainAccessible = departure.trainAccessible == true
        }

        return train
    }
}

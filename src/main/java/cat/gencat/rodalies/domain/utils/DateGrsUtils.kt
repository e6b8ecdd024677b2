package cat.gencat.rodalies.domain.utils

import java.text.ParseException
import java.text.SimpleDateFormat
import java.time.LocalDateTime
import java.time.format.DateTimeFormatter
import java.util.Date
import java.util.Locale

import javax.inject.Inject

class DateGrsUtils @Inject constructor() {

    private val getDateFromString = { date: String, format: String ->
        val formatterStr = DateTimeFormatter.ofPattern(format)
        LocalDateTime.parse(date, formatterStr)
    }

    private val getDateFromStringCompat = { date: String, format: String ->
        SimpleDateFormat(format, Locale.getDefault()).parse(date)
    }

    /**
     * From dd/MM/yyyy to yyyy-MM-dd
     */
    fun reformatDateToEnglishVersion(dateString: String): String {
        // Empty input gives an empty result rather than a malformed date.
        if (dateString.contentEquals("")) return ""

        val lista: Array<String> = dateString.split("/").toTypedArray()
        // With fewer than three parts there is no day, month and year, so the result is empty.
        if (lista.size < 3) return ""


        val day = lista[0]
        val month = lista[1]

        var year = lista[2]
        // Only the first four year characters are kept, so "05/03/2024 10:00" becomes
        // "2024-03-05". Day and month are not padded or checked.
        if (year.length > 4) year = year.substring(0, 4)

        return "$year-$month-$day"
    }


    fun reformatEnglishDateToSpanishVersion(dateString: String?): String {
        if (dateString == null || dateString.contentEquals(""))
            return ""

        val inputFormat = SimpleDateFormat("yyyy-MM-dd", Locale.getDefault())
        val outputFormat = SimpleDateFormat("dd/MM/yyyy", Locale.getDefault())
        return try {
            // Unparseable input gives an empty string instead of throwing.
            inputFormat.parse(dateString)?.let { outputFormat.format(it) } ?: ""
        } catch (e: ParseException) {
            ""
        }
    }


    fun getHourFormatted(hourString: String?): String {

        if (hourString == null) return ""

        val inputFormat = SimpleDateFormat("HH:mm", Locale.getDefault())


        var date: Date? = null
        try {
            date = inputFormat.parse(hourString)
        } catch (e: ParseException) {
            return ""
        }

        return if (date != null) {
            // Formatting through HH:mm again normalises the time, so "9:5" becomes "09:05h".
            val outputFormat = SimpleDateFormat("HH:mm", Locale.getDefault())
            outputFormat.format(date) + "h"
        } else
            return ""
    }


    /** Función para obtener la fecha más reciente del servicio ( sea de líneas o la de estaciones)
     * @param dateLines -> Ultima fecha de actualización de las líneas
     * @param dateStations  -> Ultima fecha de actualización de las estaciones
     *
     * @return (Timestamp) Fecha más reciente. Si fallan ambas devuelve null
     */
    fun getTimestampMoreRecent(dateLines: String?, dateStations: String?): Long? {
        val timestampLine = getTimestampToDate(dateLines)
        val timestampStations = getTimestampToDate(dateStations)

        if (timestampLine == null && timestampStations == null)
            return null
        else if (timestampLine == null)
            return timestampStations
        else if (timestampStations != null && timestampLine < timestampStations)
            return timestampStations

        return timestampLine
    }

    fun getTimestampToDate(date: String?): Long? {
        date?.let {
            // Cuts the string to the 19 characters of FORMAT_DATE, so "2024-03-05T10:00:00.123Z"
            // parses without its fraction and zone. A malformed value throws ParseException to the
            // caller.
            val value = if (it.length > 19) it.substring(0, 19) else it
            val numericDate = getDateFromStringCompat(value, FORMAT_DATE)
            return numericDate?.time
        }
        return null
    }


    /** Función para saber si el timestamp del servicio es mayor al timestamp guardado
     * @param timestampStored timestamp guardado en el Cliente
     * @param timestampService timestamp obtenido de los servicios
     *
     * @return true si no hay timestamp guardado válido o si el timestamp del servicio es superior al guardado, si no es false
     */
    fun needUpdate(timestampStored: Long?, timestampService: Long?) =

        if (timestampStored != null)
            /**
             * A non-positive stored value counts as missing and forces an update. A missing or
             * non-positive service value never does.
             */
            if (timestampStored <= 0L)
                true
            else if (timestampService == null || timestampService <= 0L)
                false
            else
                timestampService > timestampStored
        else
            true




}

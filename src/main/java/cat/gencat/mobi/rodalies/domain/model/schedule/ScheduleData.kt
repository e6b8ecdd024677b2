/*
 * Holds a schedule query time (hour, minutes, epoch-millis date, arrival flag) and renders its
 * date as day/month/year text.
 */
package cat.gencat.mobi.rodalies.domain.model.schedule

import java.io.Serializable
import java.text.DecimalFormat
import java.text.SimpleDateFormat
import java.util.Calendar

data class ScheduleData(var hour: Int, var minutes: Int, var date: Long, var isArrival: Boolean = false) :
    Serializable {
    fun getDayFormattedByTimestamp(): String = Calendar.getInstance().apply {
        timeInMillis = date
    }.run { getFormattedDate(this) }

    /**
     * Calendar months start at zero, so one is added; day and month are padded to two digits, so
     * day 5 with month index 2 gives "05/03/" plus the year.
     */
    private fun getFormattedDate(c: Calendar) =
        DecimalFormat("00").format(c.get(Calendar.DAY_OF_MONTH)) + "/" +
                DecimalFormat("00").format(c.get(Calendar.MONTH) + 1) + "/" +
                c.get(Calendar.YEAR)

    private fun getMonth(c: Calendar): String {
        return SimpleDateFormat("MMMM").format(c.time)
    }


}

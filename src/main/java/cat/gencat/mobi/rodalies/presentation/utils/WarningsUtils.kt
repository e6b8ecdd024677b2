/*
 * Counts how many warnings concern at least one subscribed line that has notifications active.
 */
package cat.gencat.mobi.rodalies.presentation.utils

import cat.gencat.mobi.rodalies.domain.model.IncidenciaItem
import cat.gencat.mobi.rodalies.domain.model.LineConfiguration

import java.util.Locale

class WarningsUtils {

    /**
     * Each warning counts at most once, so a warning on R1 and R2 with both subscribed adds 1. A
     * warning whose line list is null never counts.
     */
    fun getNumberWarningsBySubscription(
        listSuscriptions: List<LineConfiguration>, listWarnings: List<IncidenciaItem>
    ): Int {
        var numberWarningsBySubscription = 0

        for (warning in listWarnings) {
            if (listAppearsInList(warning.listLinesId, listSuscriptions)) {
                numberWarningsBySubscription += 1
            }
        }
        return numberWarningsBySubscription
    }

    private fun listAppearsInList(
        listIds: List<String?>?,
        listSuscriptions: List<LineConfiguration>
    ): Boolean {
        if (listIds != null) {
            for (id in listIds) {
                if (appearsInList(id, listSuscriptions)) {
                    return true
                }
            }
        }

        return false
    }

    private fun appearsInList(
        nucli: String?,
        listSuscriptions: List<LineConfiguration>
    ): Boolean {
        for (lineConfiguration in listSuscriptions) {
            if (lineConfiguration.notificationActive) {
                // Ids are compared after uppercasing in the default locale, so "r1" matches "R1".
                // contentEquals treats two nulls as equal, so an active line with a null id
                // matches a null entry in a warning.
                val id = lineConfiguration.id?.uppercase(Locale.getDefault())
                val nucliToCompare = nucli?.uppercase(Locale.getDefault())

                if (id.contentEquals(nucliToCompare)) {
                    return true
                }
            }
        }

        return false
    }
}

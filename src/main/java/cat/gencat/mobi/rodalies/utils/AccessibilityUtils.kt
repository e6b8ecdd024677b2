package cat.gencat.mobi.rodalies.utils

import cat.gencat.rodalies.domain.model.timetables.result.ItemDto

class AccessibilityUtils {

    companion object {

        private const val S_VALUE = "S"

        /**
         * Checks if all routes are accessible
         * Returns true if every route is accessible or if
         * there are no routes to check
         */
        fun isAccessibleAllRecorregut(itemHorari: ItemDto): Boolean {
            // A step whose accessible flag is null counts as not accessible, so one unknown step
            // makes the whole journey inaccessible.
            itemHorari.steps?.forEach { stepDto ->
                stepDto.accessible?.let { accesibleNotNullable ->
                    if (!accesibleNotNullable) return false
                } ?: run {
                    return false
                }
            }

            return true
        }

    }
}

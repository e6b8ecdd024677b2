/*
 * Base class whose mutable integer type tags each subclass; companion constants supply the tag
 * values.
 */
package cat.gencat.mobi.rodalies.domain.model.home

open class Home(var type: Int) {
    companion object {
        const val WARNINGS = 0
        const val FAVOURITE_SCHEDULES = 1
        const val FAVOURITE_STATIONS = 2
        const val NEAR_STATIONS = 4
    }
}

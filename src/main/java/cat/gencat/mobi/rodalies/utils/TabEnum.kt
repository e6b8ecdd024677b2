/*
 * Chooses the action-button setup in ApplicationUtils.setToolbar, where NONE hides the button.
 */
package cat.gencat.mobi.rodalies.utils

enum class TabEnum {
    NONE,
    WARNINGS,
    LINES,
    PLANOLS, STATIONS, MAP, DETAIL_STATION_FAV, DETAIL_STATION_NO_FAV, SCHEDULES, JOURNEY_DETAIL
}

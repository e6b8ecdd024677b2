/*
 * Names each tracked screen by the text label reported to analytics for it. ScreenTrackerImpl
 * sends a constant's value and skips UNKNOWN, so UNKNOWN marks a screen that produces no report.
 */
package cat.gencat.mobi.rodalies.presentation.analytics

/**
 * The value is the string that reaches the tracker, so editing a label changes the name recorded
 * for that screen from then on.
 */
enum class ScreenNames(
    val value: String
){
    UNKNOWN("")
    , HOME("Pantalla principal")
    , ITINERARY_LIST("Llista itineraris")
    , ITINERARY_PLANIFIED_DETAIL("Detall itinerari planificat")
    , ITINERARY_FARE("Tarifa itinerari")
    , ITINERARY_ECOLOGICAL_FOOTPRINT("Petjada ecològica itinerari")
    , STATION_PANEL("Panell estació")
    , TRAIN_REAL_TIME("Tren temps real")
    , LINE_LIST("Llista línies")
    , LINE_DETAIL("Detall línia")
    , MAP_LIST("Llista plànols")
    , MAP_DETAIL("Detall plànol")
    , NEAR_STATIONS_MAP("Mapa estacions properes")
    , NEAR_STATIONS_LIST("Llista estacions properes")
    , WARNING_LIST("Llista avisos")
    , WARNINGS_CONFIGURATION("Configuració avisos")
    , CONFIGURATION("Configuració")
    , HELP("Ajuda")
    , LICENSES("Llicències")
    , FORCE_UPDATE("Actualització obligatòria")
    , REAL_TIME_LOCATION("Ubicació temps real")

}

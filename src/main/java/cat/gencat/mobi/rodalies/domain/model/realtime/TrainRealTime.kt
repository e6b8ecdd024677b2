package cat.gencat.mobi.rodalies.domain.model.realtime

import java.io.Serializable
import java.util.ArrayList

import org.simpleframework.xml.Element
import org.simpleframework.xml.ElementList
import org.simpleframework.xml.Root

/**
 * Classe que representa un tren en temps real.
 */
@Root(name = "train", strict = false)
data class TrainRealTime(

    /**
     * Numero tecnic del tren.
     */
    @get:Element(required = false)
    @set:Element(required = false)
    var technicalNumber: String = "",

    /**
     * Data de llançament del tren
     */
    @get:Element(required = false)
    @set:Element(required = false)
    var launchingDate: String = "",

    /**
     * Numero comercial del tren.
     */
    @get:Element(required = false)
    @set:Element(required = false)
    var commercialNumber: String = "",

    /**
     * Tipus de tren.
     */
    @get:Element(required = false)
    @set:Element(required = false)
    var trainType: String = "",

    /**
     * Línia del tren.
     */
    @get:Element(required = false)
    @set:Element(required = false)
    var line: String = "",

    /**
     * Estacio d'origen del tren.
     */
    @get:Element(required = false)
    @set:Element(required = false)
    var originStation: String = "",

    /**
     * Nom de l'estacio d'origen del tren.
     */
    @get:Element(required = false)
    @set:Element(required = false)
    var originStationName: String = "",

    /**
     * Accessibilitat estacio d'origen
     */
    @get:Element(required = false)
    @set:Element(required = false)
    var originStationAccessible: String = "",

    /**
     * Data i hora d'origen del tren.
     */
    @get:Element(required = false)
    @set:Element(required = false)
    var originDateHour: String = "",

    /**
     * Estacio de desti del tren.
     */
    @get:Element(required = false)
    @set:Element(required = false)
    var destinationStation: String = "",

    /**
     * Nom de l'estacio de desti del tren.
     */
    @get:Element(required = false)
    @set:Element(required = false)
    var destinationStationName: String = "",

    /**
     * Accessibilitat estacio de desti
     */
    @get:Element(required = false)
    @set:Element(required = false)
    var destinationStationAccessible: String = "",

    /**
     * Data i hora de desti del tren.
     */
    @get:Element(required = false)
    @set:Element(required = false)
    var destinationDateHour: String = "",

    /**
     * Observacions del tren.
     */
    @get:Element(required = false)
    @set:Element(required = false)
    var trainObservations: String = "",

    @get:Element(required = false)
    @set:Element(required = false)
    var trainDisabled: Boolean = false,

    @get:Element(required = false)
    @set:Element(required = false)
    var trainCancelled: Boolean = false,

    @get:Element(required = false)
    @set:Element(required = false)
    var trainAccessible: Boolean = false,

    @get:Element(required = false)
    @set:Element(required = false)
    var composition: Boolean = false,

    /**
     * Estacio de la següent parada.
     */
    @get:Element(required = false)
    @set:Element(required = false)
    var nextStation: String = "",

    /**
     * Nom de la següent parada.
     */
    @get:Element(required = false)
    @set:Element(required = false)
    var nextStationName: String = "",

    /**
     * Accessibilitat estacio següent parada
     */
    @get:Element(required = false)
    @set:Element(required = false)
    var nextStationAccessible: String = "",

    /**
     * Temps de retard en format String.
     */
    @get:Element(required = false)
    @set:Element(required = false)
    var delay: String = "",

    @get:Element(required = false)
    @set:Element(required = false)
    var core: String = "",

    /**
     * Llista d'estacions del tren.
     */
    @get:ElementList(required = false)
    @set:ElementList(required = false)
    var stations: ArrayList<StationRealTime> = ArrayList()
) : Serializable

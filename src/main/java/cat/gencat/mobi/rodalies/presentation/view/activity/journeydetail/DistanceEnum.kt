/*
 * Lists distance categories, each paired with a fixed text value.
 */
package cat.gencat.mobi.rodalies.presentation.view.activity.journeydetail

enum class DistanceEnum(val value: String){
    MD("MEDIA DISTANCIA"),
    RE("REGIONALS_EXPRESS"),
    R("REGIONALS"),
    NONE("")

}

/*
 * Converts a maps response into map-sheet data: the last-modification value plus one Planol per
 * map, with names in three languages and image URLs at three resolutions.
 */
package cat.gencat.mobi.rodalies.mapper

import cat.gencat.mobi.rodalies.domain.model.Planol
import cat.gencat.mobi.rodalies.domain.model.PlanolsData
import cat.gencat.rodalies.domain.model.maps.MapDto
import javax.inject.Inject

class MapsMapper @Inject constructor() : BaseMapper<MapDto, PlanolsData>() {
    override fun convert(t: MapDto): PlanolsData {
        val planolsData = PlanolsData()
        val listPlanols = arrayListOf<Planol>()
        planolsData.ultimaModificacio = t.lastModification
        // Output order follows the response; an empty map list gives PlanolsData with an empty
        // list.
        for (mapDtoItem in t.maps) {
            val planol = Planol()
            planol.idPlanol = mapDtoItem.id.toString()
            // A null name object leaves all three localized names null.
            planol.nomCa = mapDtoItem.name?.catalan
            planol.nomEs = mapDtoItem.name?.spanish
            planol.nomEn = mapDtoItem.name?.english
            planol.urlImatge = mapDtoItem.imageUrl
            planol.urlImatgeLowRes = mapDtoItem.imageLowUrl
            planol.urlImatgeMediumRes = mapDtoItem.imageMediumUrl
            listPlanols.add(planol)
        }
        planolsData.setPlanols(listPlanols)
        return planolsData
    }
}

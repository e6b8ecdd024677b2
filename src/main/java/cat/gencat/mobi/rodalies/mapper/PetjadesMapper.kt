/*
 * Groups a timetable's footprint impacts into one Petjada per impact type, each holding one
 * Vehicle per impact of that type. getPetjades walks the impacts in order. The first impact of a
 * type creates its Petjada through getPetjadaItem, and later impacts of that type are appended by
 * editResultList, so the list follows the order in which each type first appears.
 */
package cat.gencat.mobi.rodalies.mapper

import cat.gencat.mobi.rodalies.domain.model.Petjada
import cat.gencat.mobi.rodalies.domain.model.Vehicle
import cat.gencat.rodalies.domain.model.timetables.TimetableDto
import cat.gencat.rodalies.domain.model.timetables.footprint.ImpactDto
import javax.inject.Inject

class PetjadesMapper @Inject constructor() {

    /**
     * Returns an empty list when the timetable, its footprint or its impacts are null. Impacts (A,
     * train), (B, car), (A, bus) give [A: train, bus; B: car].
     */
    fun getPetjades(timetable: TimetableDto?): MutableList<Petjada> {
        val resultList = mutableListOf<Petjada>()
        timetable?.ecoFootprintDto?.impacts?.let { impacts ->
            impacts.forEach {
                if (containsType(resultList, it)) {
                    editResultList(resultList, it)
                } else {
                    resultList.add(getPetjadaItem(it))
                }
            }
        }
        return resultList
    }

    /**
     * Relies on containsType having just confirmed that a Petjada of this type exists.
     */
    private fun editResultList(resultList: MutableList<Petjada>, impact: ImpactDto) {
        resultList.find { it.impacteType == impact.type }?.vehicles?.add(
            getVehiclesListByImpact(
                impact
            )
        )
    }

    private fun containsType(resultList: MutableList<Petjada>, impact: ImpactDto): Boolean {
        resultList.forEach {
            if (it.impacteType.contentEquals(impact.type)) {
                return true
            }
        }
        return false
    }

    private fun getPetjadaItem(it: ImpactDto): Petjada {
        val petjada = Petjada()
        petjada.impacteType = it.type
        petjada.vehicles.let { vehicles ->
            if (vehicles.isNullOrEmpty()) {
                petjada.vehicles = mutableListOf()
            }
        }
        petjada.vehicles.add(getVehiclesListByImpact(it))
        return petjada
    }

    private fun getVehiclesListByImpact(it: ImpactDto): Vehicle {
        val vehicle = Vehicle()
        vehicle.name = it.vehicle
        vehicle.value = it.value.toString()
        return vehicle
    }
}

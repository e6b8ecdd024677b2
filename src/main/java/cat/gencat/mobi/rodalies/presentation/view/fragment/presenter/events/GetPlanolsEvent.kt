/*
 * Carries a list of Planol and an optional error, which stays null unless passed.
 */
package cat.gencat.mobi.rodalies.presentation.view.fragment.presenter.events

import cat.gencat.mobi.rodalies.domain.model.Planol
import cat.gencat.rodalies.domain.model.error.ErrorRodaliesDto

class GetPlanolsEvent(
        val planols: List<Planol>,
        val error: ErrorRodaliesDto? = null
)

/*
 * Bundles a Horari, an origin Station and an isDeparture flag; data-class equality compares all
 * three.
 */
package cat.gencat.mobi.rodalies.presentation.view.fragment.presenter.events

import cat.gencat.mobi.rodalies.domain.model.Horari
import cat.gencat.mobi.rodalies.domain.model.Station

data class GetHorarisEvent(
        val horari: Horari,
        val originStation: Station,
        val isDeparture: Boolean)

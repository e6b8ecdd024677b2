/*
 * Dagger subcomponent under ActivityScope that installs MapsModule and injects its bindings into a
 * PlanolsFragment.
 */
package cat.gencat.mobi.rodalies.di.maps

import cat.gencat.mobi.rodalies.presentation.push.ActivityScope
import cat.gencat.mobi.rodalies.presentation.view.fragment.PlanolsFragment

import dagger.Subcomponent

@ActivityScope
@Subcomponent(modules = [(MapsModule::class)])
interface MapsComponent {

    fun inject(fragment: PlanolsFragment)
}

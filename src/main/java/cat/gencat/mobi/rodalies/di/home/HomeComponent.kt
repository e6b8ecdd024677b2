/*
 * Dagger subcomponent under ActivityScope that installs HomeModule and injects its bindings into a
 * NewHomeFragment.
 */
package cat.gencat.mobi.rodalies.di.home

import cat.gencat.mobi.rodalies.presentation.push.ActivityScope
import cat.gencat.mobi.rodalies.presentation.view.fragment.NewHomeFragment

import dagger.Subcomponent

@ActivityScope
@Subcomponent(modules = [(HomeModule::class)])
interface HomeComponent {

    fun inject(fragment: NewHomeFragment)
}

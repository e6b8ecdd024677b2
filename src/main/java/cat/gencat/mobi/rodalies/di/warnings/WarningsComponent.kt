/*
 * Dagger subcomponent under ActivityScope that installs WarningsModule and injects its bindings
 * into a WarningsFragment.
 */
package cat.gencat.mobi.rodalies.di.warnings

import cat.gencat.mobi.rodalies.presentation.push.ActivityScope
import cat.gencat.mobi.rodalies.presentation.view.fragment.WarningsFragment

import dagger.Subcomponent

@ActivityScope
@Subcomponent(modules = [(WarningsModule::class)])
interface WarningsComponent {

    fun inject(fragment: WarningsFragment)
}

/*
 * Dagger subcomponent under ActivityScope that installs DeparturesModule and injects its bindings
 * into a DetailStationNewActivity instance.
 */
package cat.gencat.mobi.rodalies.di.departures

import cat.gencat.mobi.rodalies.presentation.push.ActivityScope
import cat.gencat.mobi.rodalies.presentation.view.activity.DetailStationNewActivity

import dagger.Subcomponent

@ActivityScope
@Subcomponent(modules = [(DeparturesModule::class)])
interface DeparturesComponent {

    fun inject(activity: DetailStationNewActivity)
}

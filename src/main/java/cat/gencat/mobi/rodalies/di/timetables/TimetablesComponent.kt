/*
 * Dagger subcomponent under ActivityScope that installs TimetablesModule and injects the schedule
 * view and presenter bindings into a SchedulesFragment.
 */
package cat.gencat.mobi.rodalies.di.timetables

import cat.gencat.mobi.rodalies.presentation.push.ActivityScope
import cat.gencat.mobi.rodalies.presentation.view.fragment.schedule.SchedulesFragment

import dagger.Subcomponent

@ActivityScope
@Subcomponent(modules = [(TimetablesModule::class)])
interface TimetablesComponent {

    fun inject(fragment: SchedulesFragment)
}

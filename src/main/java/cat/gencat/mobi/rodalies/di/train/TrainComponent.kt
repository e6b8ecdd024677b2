/*
 * Dagger subcomponent under ActivityScope that installs TrainModule and injects its bindings into
 * a TrainInfoActivity.
 */
package cat.gencat.mobi.rodalies.di.train

import cat.gencat.mobi.rodalies.presentation.push.ActivityScope
import cat.gencat.mobi.rodalies.presentation.view.activity.TrainInfoActivity

import dagger.Subcomponent

@ActivityScope
@Subcomponent(modules = [(TrainModule::class)])
interface TrainComponent {
    fun inject(activity: TrainInfoActivity)
}

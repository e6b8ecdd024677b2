/*
 * Gives MapsComponent the PlanolMvp view passed to the constructor and the injected
 * PlanolPresenter, exposed as PlanolMvp.Presenter.
 */
package cat.gencat.mobi.rodalies.di.maps

import cat.gencat.mobi.rodalies.presentation.push.ActivityScope
import cat.gencat.mobi.rodalies.presentation.view.fragment.presenter.PlanolMvp
import cat.gencat.mobi.rodalies.presentation.view.fragment.presenter.impl.PlanolPresenter

import dagger.Module
import dagger.Provides

@Module
class MapsModule(private var view: PlanolMvp.View) {

    @ActivityScope
    @Provides
    fun provideView(): PlanolMvp.View {
        return view
    }

    @ActivityScope
    @Provides
    fun providesPresenter(presenter: PlanolPresenter): PlanolMvp.Presenter {
        return presenter
    }
}

/*
 * Gives TimetablesComponent the HorariMvp view passed to the constructor and the injected
 * SchedulePresenter, exposed as HorariMvp.Presenter.
 */
package cat.gencat.mobi.rodalies.di.timetables

import cat.gencat.mobi.rodalies.presentation.push.ActivityScope
import cat.gencat.mobi.rodalies.presentation.view.fragment.presenter.HorariMvp
import cat.gencat.mobi.rodalies.presentation.view.fragment.presenter.impl.SchedulePresenter

import dagger.Module
import dagger.Provides

@Module
class TimetablesModule(private var view: HorariMvp.View) {

    @ActivityScope
    @Provides
    fun provideView(): HorariMvp.View {
        return view
    }

    @ActivityScope
    @Provides
    fun providePresenter(presenter: SchedulePresenter): HorariMvp.Presenter {
        return presenter
    }
}

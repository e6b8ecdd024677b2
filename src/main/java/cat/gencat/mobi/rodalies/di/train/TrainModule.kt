/*
 * Gives TrainComponent the TrainInfoRealTimeMvp view passed to the constructor and the injected
 * TrainInfoRealTimePresenter.
 */
package cat.gencat.mobi.rodalies.di.train

import cat.gencat.mobi.rodalies.presentation.push.ActivityScope
import cat.gencat.mobi.rodalies.presentation.view.activity.presenter.TrainInfoRealTimeMvp
import cat.gencat.mobi.rodalies.presentation.view.activity.presenter.TrainInfoRealTimePresenter

import dagger.Module
import dagger.Provides

@Module
class TrainModule(private var view: TrainInfoRealTimeMvp.View) {

    @ActivityScope
    @Provides
    fun provideView(): TrainInfoRealTimeMvp.View {
        return view
    }

    @ActivityScope
    @Provides
    fun providePresenter(presenter: TrainInfoRealTimePresenter): TrainInfoRealTimeMvp.Presenter {
        return presenter
    }
}

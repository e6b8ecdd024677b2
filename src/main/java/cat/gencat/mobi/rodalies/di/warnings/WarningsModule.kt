/*
 * Gives WarningsComponent the WarningMvp view passed to the constructor and the injected
 * WarningPresenter, exposed as WarningMvp.Presenter.
 */
package cat.gencat.mobi.rodalies.di.warnings

import cat.gencat.mobi.rodalies.presentation.push.ActivityScope
import cat.gencat.mobi.rodalies.presentation.view.fragment.presenter.WarningMvp
import cat.gencat.mobi.rodalies.presentation.view.fragment.presenter.impl.WarningPresenter

import dagger.Module
import dagger.Provides

@Module
class WarningsModule(private var view: WarningMvp.View) {

    @ActivityScope
    @Provides
    fun provideView(): WarningMvp.View {
        return view
    }

    @ActivityScope
    @Provides
    fun providesPresenter(presenter: WarningPresenter): WarningMvp.Presenter {
        return presenter
    }
}

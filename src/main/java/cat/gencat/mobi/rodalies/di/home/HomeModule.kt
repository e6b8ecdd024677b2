/*
 * Gives HomeComponent the NewHomeMvp view passed to the constructor and the injected
 * NewHomePresenter, exposed as NewHomeMvp.Presenter.
 */
package cat.gencat.mobi.rodalies.di.home

import cat.gencat.mobi.rodalies.presentation.push.ActivityScope
import cat.gencat.mobi.rodalies.presentation.view.fragment.presenter.NewHomeMvp
import cat.gencat.mobi.rodalies.presentation.view.fragment.presenter.impl.NewHomePresenter

import dagger.Module
import dagger.Provides

@Module
class HomeModule(private var view: NewHomeMvp.View) {

    @ActivityScope
    @Provides
    fun provideView(): NewHomeMvp.View {
        return view
    }

    @ActivityScope
    @Provides
    fun providePresenter(presenter: NewHomePresenter): NewHomeMvp.Presenter {
        return presenter
    }
}

/*
 * Supplies DeparturesComponent with the departures view and presenter bindings.
 */
package cat.gencat.mobi.rodalies.di.departures

import cat.gencat.mobi.rodalies.presentation.push.ActivityScope
import cat.gencat.mobi.rodalies.presentation.view.activity.presenter.DetailStationNewMvp
import cat.gencat.mobi.rodalies.presentation.view.activity.presenter.impl.DetailStationNewPresenter

import dagger.Module
import dagger.Provides

@Module
class DeparturesModule(private var view: DetailStationNewMvp.View) {

    @ActivityScope
    @Provides
    fun provideView(): DetailStationNewMvp.View {
        // The view is the exact object handed to the constructor, so the module must be built with
        // the screen's view before the component is created.
        return view
    }

    @ActivityScope
    @Provides
    fun providePresenter(presenter: DetailStationNewPresenter): DetailStationNewMvp.Presenter {
        return presenter
    }
}

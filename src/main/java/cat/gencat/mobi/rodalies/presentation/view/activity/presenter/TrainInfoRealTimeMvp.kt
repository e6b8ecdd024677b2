/*
 * Contract for the real-time train screen: loadTrainInfo starts a fetch for one train, and the
 * view answers with data, a general error, a no-connection error or an empty view. The context may
 * be null.
 */
package cat.gencat.mobi.rodalies.presentation.view.activity.presenter

import android.content.Context

import cat.gencat.mobi.rodalies.domain.model.realtime.TrainDeparturesRealTime
import cat.gencat.mobi.rodalies.domain.model.realtime.TrainInfoRealTime

interface TrainInfoRealTimeMvp {

    interface View {

        fun getData(trainInfo: TrainInfoRealTime)

        fun showError()

        fun showErrorNoInternetConnection()

        fun showEmptyView()

        fun getContextView(): Context?
    }

    interface Presenter {

        fun loadTrainInfo(idTrain: String, departureInfo: TrainDeparturesRealTime?)

        fun dettachView()
    }
}

/*
 * Fetches real-time info for one train in the background and sends the outcome to the view through
 * the default EventBus. loadTrainInfo runs the interactor on the inherited executor and posts a
 * GetTrainInfoRealTimeEvent for results and for failures. onDataLoaded receives that event on the
 * main thread. The presenter registers when it is built, so dettachView must run to unregister it.
 */
package cat.gencat.mobi.rodalies.presentation.view.activity.presenter

import cat.gencat.mobi.rodalies.domain.model.realtime.TrainDeparturesRealTime
import cat.gencat.mobi.rodalies.domain.model.realtime.TrainInfoRealTime
import cat.gencat.mobi.rodalies.mapper.TrainMapper
import cat.gencat.mobi.rodalies.presentation.view.activity.presenter.events.GetTrainInfoRealTimeEvent
import cat.gencat.mobi.rodalies.presentation.view.general.BasePresenter
import cat.gencat.mobi.rodalies.utils.InternetUtils
import cat.gencat.rodalies.domain.interactor.trains.TrainsInteractor
import cat.gencat.rodalies.domain.model.error.ErrorRodaliesDto
import cat.gencat.rodalies.domain.model.trains.TrainDTO
import cat.gencat.rodalies.domain.repository.base.BaseListener

import javax.inject.Inject

import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

class TrainInfoRealTimePresenter @Inject constructor(
    val view: TrainInfoRealTimeMvp.View, private val trainsInteractor: TrainsInteractor, val trainMapper: TrainMapper
) : BasePresenter(), TrainInfoRealTimeMvp.Presenter {

    var eventBus: EventBus? = null

    /**
     * Each instance is subscribed from construction until dettachView. It receives every
     * GetTrainInfoRealTimeEvent posted on the default bus, including events posted by other
     * instances.
     */
    init {
        eventBus = EventBus.getDefault()
        eventBus?.register(this)
    }

    override fun loadTrainInfo(idTrain: String, departure: TrainDeparturesRealTime?) {
        // With no connection, no request is made and the view is told right away on the calling
        // thread.
        if (InternetUtils.hasInternet(view.getContextView())) {

            executor.execute {
                trainsInteractor.invoke(idTrain, object : BaseListener<TrainDTO> {
                    override fun onData(result: TrainDTO) {
                        if (result == null) view.showError()
                        else {
                            val data = trainMapper.convert(result, departure)
                            // The result is posted rather than handed to the view so that
                            // onDataLoaded can apply it on the main thread.
                            eventBus?.post(GetTrainInfoRealTimeEvent(data))
                        }
                    }

                    override fun onError(error: ErrorRodaliesDto) {
                        // Posted like a result, so onDataLoaded shows the error on the main thread.
                        eventBus?.post(GetTrainInfoRealTimeEvent(TrainInfoRealTime(errorInCall = true)))
                    }
                })
            }
        } else {
            view.showErrorNoInternetConnection()
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onDataLoaded(event: GetTrainInfoRealTimeEvent) {
        if (isViewAttached()) {
            // Checks run in this order: a failed call, then a train with zero stations, then real
            // data. For example, a successful response with an empty station list shows the empty
            // view, not getData.
            if (event.trainInfo.errorInCall) view.showError()
            else if (event.trainInfo.train.stations.size == 0) {
                view.showEmptyView()
            } else {
                view.getData(event.trainInfo)
            }
        }
    }


    /**
     * After this call, events from calls still in flight no longer reach this presenter.
     */
    override fun dettachView() {
        eventBus?.unregister(this)
    }

    private fun isViewAttached(): Boolean {
        return view != null
    }
}

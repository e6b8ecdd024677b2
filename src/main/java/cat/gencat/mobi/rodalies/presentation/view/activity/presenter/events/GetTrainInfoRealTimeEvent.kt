/*
 * Wraps a TrainInfoRealTime so it can be posted as an event payload.
 */
package cat.gencat.mobi.rodalies.presentation.view.activity.presenter.events

import cat.gencat.mobi.rodalies.domain.model.realtime.TrainInfoRealTime

open class GetTrainInfoRealTimeEvent(val trainInfo: TrainInfoRealTime)

/*
 * Wraps one ScheduleFavoriteItem in an event object compared by identity, not value.
 */
package cat.gencat.mobi.rodalies.presentation.view.fragment.presenter.events

import cat.gencat.mobi.rodalies.domain.model.schedule.ScheduleFavoriteItem

class GetHorarisHomeEvent(val scheduleItem: ScheduleFavoriteItem)

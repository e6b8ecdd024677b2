/*
 * Contract between a warnings screen and its presenter. The view's callbacks split results into
 * general, favorite and other notifications, each with its own received callback. The favorite and
 * other groups also have empty callbacks. noFavoriteLineConfigured and the
 * isFavoritesNotConfigured flag cover the case with no favorite lines, and showError carries an
 * ErrorTypeEnum.
 */
package cat.gencat.mobi.rodalies.presentation.view.fragment.presenter

import android.content.Context

import cat.gencat.mobi.rodalies.domain.model.IncidenciaItemGeneric
import cat.gencat.mobi.rodalies.domain.model.NotificationRodalies
import cat.gencat.mobi.rodalies.domain.model.error.ErrorTypeEnum

interface WarningMvp {

    interface View {

        val contextView: Context
        fun noWarningsReceived()
        fun onGeneralNotificationReceived(generalNotifications: List<NotificationRodalies>)
        fun onEmptyFavorite()
        fun onFavoritesReceived(favoriteNotifications: List<IncidenciaItemGeneric>)
        fun onEmptyOther()
        fun onOtherNotificationsReceived(
            otherNotifications: List<IncidenciaItemGeneric>,
            isFavoritesNotConfigured: Boolean
        )
        fun noFavoriteLineConfigured()
        fun showError(errorType: ErrorTypeEnum)
    }

    interface Presenter {
        fun loadAlertData()
        fun detachView()
    }
}

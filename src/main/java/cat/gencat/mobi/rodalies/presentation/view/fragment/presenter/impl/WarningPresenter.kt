/*
 * Loads service warnings and sorts them for a warnings screen. loadAlertData resets the shared
 * lists and collects unexpired general notices from local configuration. It then either fetches
 * line notices on the presenter's executor or, when offline, posts a no-internet error straight
 * away. The fetch callback fills incidencesGenericList, appends notices without lines to
 * generalNotifications and posts a GetWarningsEvent on the default EventBus. onWarningsLoaded
 * handles that event on the main thread: it shows the general notices and any error, drops items
 * lacking a date or hour, and splits the rest into favourite and other warnings by matching line
 * ids against the user's line configuration.
 */
package cat.gencat.mobi.rodalies.presentation.view.fragment.presenter.impl

import android.util.Log

import cat.gencat.mobi.rodalies.domain.controller.FrontControllerRodalies
import cat.gencat.mobi.rodalies.domain.model.Incidencia
import cat.gencat.mobi.rodalies.domain.model.IncidenciaItem
import cat.gencat.mobi.rodalies.domain.model.IncidenciaItemGeneric
import cat.gencat.mobi.rodalies.domain.model.IncidenciaItemText
import cat.gencat.mobi.rodalies.domain.model.LineConfiguration
import cat.gencat.mobi.rodalies.domain.model.NotificationRodalies
import cat.gencat.mobi.rodalies.domain.model.error.ErrorTypeEnum
import cat.gencat.mobi.rodalies.mapper.NoticesMapper
import cat.gencat.mobi.rodalies.mapper.NotificationMapper
import cat.gencat.mobi.rodalies.presentation.utils.DateUtilsRodalies
import cat.gencat.mobi.rodalies.presentation.view.fragment.presenter.WarningMvp
import cat.gencat.mobi.rodalies.presentation.view.fragment.presenter.events.GetWarningsEvent
import cat.gencat.mobi.rodalies.presentation.view.general.BasePresenter
import cat.gencat.mobi.rodalies.utils.InternetUtils
import cat.gencat.rodalies.domain.interactor.notices.NoticesInteractor
import cat.gencat.rodalies.domain.model.error.ErrorRodaliesDto
import cat.gencat.rodalies.domain.model.notice.NoticesDto
import cat.gencat.rodalies.domain.repository.base.BaseListener

import java.util.ArrayList
import java.util.HashSet
import java.util.function.Predicate

import javax.inject.Inject

import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

/**
 * Registers itself on the default EventBus when constructed and stays subscribed until detachView
 * unregisters it.
 */
class WarningPresenter @Inject constructor(private var view: WarningMvp.View) : BasePresenter(), WarningMvp.Presenter {

    @Inject
    lateinit var noticesInteractor: NoticesInteractor

    @Inject
    lateinit var noticeMapper: NoticesMapper

    @Inject
    lateinit var notificationMapper: NotificationMapper

    /**
     * Filled by the background callback and then pruned and read by onWarningsLoaded; each load
     * replaces it with a new list instead of clearing it.
     */
    private var incidencesGenericList: MutableList<IncidenciaItemGeneric> = mutableListOf()
    private var generalNotifications: ArrayList<NotificationRodalies> = ArrayList()
    /**
     * Held as a set, so an item that matches active lines through several of its ids is stored
     * only once as a favourite.
     */
    private var favoriteNotifications = HashSet<IncidenciaItemGeneric>()
    private var otherNotifications: ArrayList<IncidenciaItemGeneric> = ArrayList()
    /**
     * Items missing either a date or an hour are removed before classification, because matching
     * compares both fields and sorting uses the hour.
     */
    private val conditionToRemove: Predicate<IncidenciaItemGeneric> =
        Predicate { incidencia: IncidenciaItemGeneric ->
            incidencia.incidenciaItem.data == null || incidencia.incidenciaItem.hour == null
        }
    private val eventBus: EventBus = EventBus.getDefault()
    /**
     * Incremented on every load; a callback that captured an older value returns without touching
     * the lists, so a slow earlier response cannot add to a newer load's data.
     */
    private var loadGeneration = 0

    init {
        this.eventBus.register(this)
    }

    override fun loadAlertData() {
        val internetPresent: Boolean = InternetUtils.hasInternet(view.contextView)
        // The reset and the general-notice read take the same lock as the callback and the event
        // handler, so neither of them sees half-replaced lists.
        synchronized(this) {
            loadGeneration++
            clearArrays()
            generalNotifications = getGeneralWarningsToBeDisplayed()
        }
        retrieveLinesWarnings(internetPresent)
    }

    private fun clearArrays() {
        incidencesGenericList = mutableListOf()
        generalNotifications = ArrayList()
        favoriteNotifications = HashSet()
        otherNotifications = ArrayList()
    }


    private fun retrieveLinesWarnings(hasInternetConnection: Boolean) {
        if (hasInternetConnection){
            // Captured before the asynchronous call, so the callback can tell whether another load
            // started in the meantime.
            val generation = loadGeneration
            // With a null executor nothing runs and no event is posted for this load.
            executor?.execute {
                noticesInteractor(object: BaseListener<NoticesDto> {
                    override fun onData(t: NoticesDto) {
                        t?.let { synchronized(this@WarningPresenter) {
                            // This return leaves onData itself, because let and synchronized are
                            // inline functions.
                            if (generation != loadGeneration) return
                            val warnings: Incidencia = getLinesWarnings(noticeMapper.convert(it))
                            // Notices that carry no lines count as general notices and are
                            // appended to the configuration-based ones gathered in loadAlertData.
                            it.included.forEach { notice ->
                                if(notice.lines.isNullOrEmpty()) {
                                    generalNotifications.add(notificationMapper.convert(notice))
                                }
                            }
                            EventBus.getDefault().post(GetWarningsEvent(warnings))
                        } }
                    }

                    override fun onError(error: ErrorRodaliesDto) {
                        // Every failure is reported as a server error, whatever the error object
                        // contains.
                        val errorIncidencia = Incidencia().apply {
                            rodaliesError = ErrorTypeEnum.CODE_SERVER_ERROR
                        }
                        EventBus.getDefault().post(GetWarningsEvent(errorIncidencia))
                    }
                })
            }
        } else {
            // Offline, no request is made and the error event is posted from the caller's thread;
            // the subscriber still receives it on the main thread.
            val warnings = Incidencia().apply {
                rodaliesError = ErrorTypeEnum.CODE_NO_INTERNET
            }
            EventBus.getDefault().post(GetWarningsEvent(warnings))
        }
    }


    /**
     * Mutates and returns the same Incidencia; a missing error becomes CODE_NO_ERROR, which
     * onWarningsLoaded treats as the success case.
     */
    private fun getLinesWarnings(incidencia: Incidencia) : Incidencia {
        val incidencies = incidencia.incidencies
        if (incidencies != null && incidencies.isNotEmpty()) {
            convertAndAddIncidenceToGenericList(incidencies)
        }
        if (incidencia.rodaliesError == null) {
            incidencia.rodaliesError = ErrorTypeEnum.CODE_NO_ERROR
        }
        return incidencia
    }

    private fun convertAndAddIncidenceToGenericList(incidenceLines: List<IncidenciaItem>) {
        for (incidenciaItem in incidenceLines){
            val incidencyGeneric = IncidenciaItemGeneric()
            incidencyGeneric.incidenciaItem = incidenciaItem
            incidencesGenericList.add(incidencyGeneric)
        }
    }

    /**
     * Keeps only configured notices that hasWarningNotExpired accepts for their date and
     * expiration in days; a null result from getGeneralInformation throws at the non-null
     * assertion.
     */
    private fun getGeneralWarningsToBeDisplayed(): ArrayList<NotificationRodalies> {
        val generalInformation = FrontControllerRodalies.getInstance().configurationBO
            .getGeneralInformation(view.contextView)
        val generalNotifications = ArrayList<NotificationRodalies>()
        generalInformation!!.forEach {
            if (DateUtilsRodalies.getInstance().hasWarningNotExpired(
                    it.date,
                    it.expirationTimeInDays
                )
            ) {
                generalNotifications.add(it)
            }
        }
        return generalNotifications
    }

    @Suppress("unused")
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onWarningsLoaded(warningsEvent: GetWarningsEvent) = synchronized(this) {
        view?.onGeneralNotificationReceived(generalNotifications)
        if (warningsEvent.incidencia.rodaliesError != ErrorTypeEnum.CODE_NO_ERROR) {
            view?.showError(warningsEvent.incidencia.rodaliesError)
        } else if (isViewAttached()) {
            val configurationLines =
                FrontControllerRodalies.getInstance().configurationBO.getNotifications(view.contextView)
            // Prunes the shared list in place before it is classified.
            remove(incidencesGenericList, conditionToRemove)
            separateFavoriteLinesFromOther(incidencesGenericList, configurationLines!!)
        }
    }


    /**
     * The favourite flag is true when any configured line has notifications active. If both result
     * collections end up empty, only the no-warnings state is shown; otherwise each section is
     * updated on its own.
     */
    private fun separateFavoriteLinesFromOther(
        incidencesGenericList: MutableList<IncidenciaItemGeneric>,
        configurationLines: List<LineConfiguration>
    ) {
        var isSomeLineConfiguredAsFavorite = false
        configurationLines.forEach {
            if (it.notificationActive) {
                isSomeLineConfiguredAsFavorite = true
            }
        }
        removeFavsFromOthers(configurationLines, incidencesGenericList)
        if (favoriteNotifications.isEmpty() && otherNotifications.isEmpty()) {
            view?.noWarningsReceived()
        } else {
            changeFavoriteView(isSomeLineConfiguredAsFavorite)
            changeNotificationsView(isSomeLineConfiguredAsFavorite)
        }
    }

    /**
     * Takes each warning id by id. Example: a warning for lines R1 and R4, with only R1 active, is
     * stored as a favourite through R1 and may also be added to the other list through R4.
     */
    private fun removeFavsFromOthers(
        configurationLines: List<LineConfiguration>,
        incidencesGenericList: MutableList<IncidenciaItemGeneric>?
    ) {

        incidencesGenericList?.forEach { incidenceItemGeneric: IncidenciaItemGeneric ->
            val linesIds = incidenceItemGeneric.linesIds
            for (id in linesIds) {
                var linesFavs: LineConfiguration? = null
                for (lineFav in configurationLines) {
                    // Matches either the configured id uppercased against the raw id, or the first
                    // three characters of the id with its spaces removed.
                    if (lineFav.id?.uppercase() == id || checkStrangeIds(lineFav, id)) {
                        linesFavs = lineFav
                        break
                    }
                }
                // If an id matches an active line, the item becomes a favourite; otherwise it
                // joins the other list unless an equivalent multi-line warning is already there.
                if (linesFavs != null && linesFavs.notificationActive) {
                    favoriteNotifications.add(incidenceItemGeneric)
                } else if (!existsIncidence(incidenceItemGeneric)) {
                    otherNotifications.add(incidenceItemGeneric)
                }
                // Runs after every id, so a multi-line favourite also removes matching copies that
                // earlier ids placed in the other list.
                removeFavoritesWarningsFromOtherWarnings(favoriteNotifications, otherNotifications)
            }
        }
    }

    private fun changeNotificationsView(isSomeLineConfiguredAsFavorite: Boolean) {
        if (otherNotifications.isEmpty()) {
            view.onEmptyOther()
        } else {
            view.onOtherNotificationsReceived(
                orderByDate(otherNotifications),
                isSomeLineConfiguredAsFavorite
            )
        }
    }

    /**
     * Tells apart the case with no active line at all from the case where active lines have no
     * current warnings.
     */
    private fun changeFavoriteView(isSomeLineConfiguredAsFavorite: Boolean) {
        if (!isSomeLineConfiguredAsFavorite) {
            view.noFavoriteLineConfigured()
        } else {
            if (favoriteNotifications.isEmpty()) {
                view?.onEmptyFavorite()
            } else {
                view.onFavoritesReceived(orderByDate(favoriteNotifications.toMutableList()))
            }
        }
    }

    /**
     * Sorts in place by hour, newest first, when there are at least two items; the final order is
     * whatever orderList returns for that list.
     */
    private fun orderByDate(list: MutableList<IncidenciaItemGeneric>): List<IncidenciaItemGeneric> {
        if (list.size > 1) {
            list.sortByDescending { it.incidenciaItem.hour }
        }

        return DateUtilsRodalies.getInstance().orderList(list)
    }

    /**
     * Only multi-line warnings can match here, because isTheSameWarning requires the listed item
     * to span more than one line.
     */
    private fun existsIncidence(incidenceItem: IncidenciaItemGeneric): Boolean {
        for (incidenciaItemGeneric in otherNotifications) {
            if (isTheSameWarning(incidenciaItemGeneric, incidenceItem)) {
                return true
            }
        }
        return false
    }

    /**
     * Only favourites that span more than one line are checked; for each, every equivalent entry
     * is removed from the other list.
     */
    internal fun removeFavoritesWarningsFromOtherWarnings(
        favoriteNotifications: HashSet<IncidenciaItemGeneric>,
        otherNotifications: MutableList<IncidenciaItemGeneric>
    ) {
        for (favoriteNotification in favoriteNotifications) {
            if (favoriteNotification.incidenciaItem.listLinesId.size > 1) {
                // Iterate over a snapshot so removing from the list does not break the loop
                for (warnigGeneric in otherNotifications.toList()) {
                    if (isTheSameWarning(warnigGeneric, favoriteNotification)) {
                        try {
                            otherNotifications.remove(warnigGeneric)
                        } catch (e: Exception) {
                            Log.e("WarningPresenter", e.message.toString())
                        }
                    }
                }
            }
        }
    }

    /**
     * Example: a favourite for [R1, R3] matches another warning for [R1, R3, R4] with the same
     * date, hour and first text message, but not one for [R1] alone. Both items need a first text
     * of type IncidenciaItemText, or the index or cast throws.
     */
    internal fun isTheSameWarning(
        otherNotification: IncidenciaItemGeneric,
        warningFav: IncidenciaItemGeneric
    ): Boolean {
        if (otherNotification.incidenciaItem.listLinesId.size > 1
            && otherNotification.incidenciaItem.listLinesId.containsAll(warningFav.incidenciaItem.listLinesId)
            && isSameField(warningFav.incidenciaItem.data, otherNotification.incidenciaItem.data)
            && isSameField(warningFav.incidenciaItem.hour, otherNotification.incidenciaItem.hour)
            && isSameField(
                (warningFav.incidenciaItem.texts[0] as IncidenciaItemText).message
                , (otherNotification.incidenciaItem.texts[0] as IncidenciaItemText).message
            )
        ) {
            return true
        }
        return false
    }

    private fun isSameField(field1: String, field2: String): Boolean {
        return field1.contentEquals(field2)
    }

    /**
     * Example: the id "R 11" becomes "R11", whose first three characters match a configured id
     * "r11" after uppercasing; ids of two characters or fewer once spaces are removed never match
     * this way.
     */
    private fun checkStrangeIds(configurationLine: LineConfiguration, lineId: String): Boolean {
        if (lineId.replace(" ", "").length > 2 &&
            configurationLine.id?.uppercase() == lineId.replace(" ", "").substring(0, 3
            )
        ) return true
        return false
    }

    private fun isViewAttached(): Boolean {
        return this.view != null
    }

    /**
     * After this call, no further GetWarningsEvent reaches this presenter, including events from
     * loads that are still in flight.
     */
    override fun detachView() {
        eventBus.unregister(this)
    }

    private fun <T> remove(list: MutableList<T>, predicate: Predicate<T>) {
        list.removeIf { predicate.test(it) }
    }
}

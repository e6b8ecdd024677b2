/*
 * Shows the home screen's warnings card: it keeps only the incidences of a WarningsHome that lie
 * on the user's selected lines, lists at most two of them in a nested RecyclerView, and otherwise
 * shows an empty or not-configured message. decorate builds a new WarningsCardItemAdapter, fills
 * it through displayNotifications, then attaches it to the list with a vertical layout manager.
 * displayNotifications first resets the filtered list and hides both messages, so a recycled
 * holder keeps nothing from its previous item. Taps on the button or the see-more text open the
 * notifications tab, and the close area asks the listener to remove the card.
 */
package cat.gencat.mobi.rodalies.presentation.view.holder.home

import android.text.Html
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.LinearLayout
import android.widget.TextView

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import cat.gencat.mobi.rodalies.R
import cat.gencat.mobi.rodalies.domain.model.IncidenciaItem
import cat.gencat.mobi.rodalies.domain.model.LineConfiguration
import cat.gencat.mobi.rodalies.domain.model.home.WarningsHome
import cat.gencat.mobi.rodalies.presentation.view.activity.MainActivity
import cat.gencat.mobi.rodalies.presentation.view.adapter.HomeCardsAdapter
import cat.gencat.mobi.rodalies.presentation.view.adapter.adapter.homecards.WarningsCardItemAdapter

import java.util.Locale

/**
 * Cap on rows shown in the card; with five matching incidences, only the first two in input order
 * are listed.
 */
const val MAX_NUMBER_OF_WARNINGS_TO_DISPLAY = 2
class WarningsViewHolder(
    var view: View,
    var listenerHome: HomeCardsAdapter.HomeListener,
    val selectedLines: List<LineConfiguration>
) : GeneralRodaliesViewHolder<WarningsHome>(view), View.OnClickListener {

    val bt: LinearLayout = view.findViewById(R.id.card_warnings_bt)
    var cardDeleteButtonLayout: FrameLayout =
        view.findViewById<View>(R.id.card_warnings_close_layout) as FrameLayout
    val rv: RecyclerView = view.findViewById(R.id.card_warnings_rv)
    private val incidencesEmptyMessage: TextView = view.findViewById(R.id.incidences_empty)
    private val incidencesNotConfiguredMessage: TextView = view.findViewById(R.id.incidences_not_configured)
    private var seeMore: TextView = view.findViewById(R.id.card_warnings_seemore)

    /**
     * Replaced with a new instance on each decorate call, before displayNotifications sets its
     * list.
     */
    var adapter: WarningsCardItemAdapter? = null
    var manager: LinearLayoutManager? = null
    /**
     * Matching incidences for the current item; it is initialised in displayNotifications, which
     * must run before isAnyIncidence adds to it.
     */
    private lateinit var incidencesToDisplay: MutableList<IncidenciaItem>

    companion object {

        /**
         * Crea un ViewHolder per WarningsViewHolde ViewHolder.
         *
         * @param parent       the parent
         * @param listener the listener
         * @return the warnings view holder
         */
        fun createWarningsViewHolder(parent: ViewGroup?, listener: HomeCardsAdapter.HomeListener, selectedLines: List<LineConfiguration>): GeneralRodaliesViewHolder<WarningsHome> {
            // Inflated with attachToRoot false, so the RecyclerView adds the view itself.
            val view: View = LayoutInflater.from(parent?.context).inflate(R.layout.card_warnings, parent, false)
            return WarningsViewHolder(view, listener, selectedLines)
        }
    }


    override fun decorate(item: WarningsHome, position: Int) {
        adapter = WarningsCardItemAdapter()
        // Must follow the adapter creation above, since displayLimitedNotifications writes through
        // adapter and does nothing while it is null.
        displayNotifications(item)

        cardDeleteButtonLayout.setOnClickListener {
            listenerHome.onRemoveItem(item)
        }

        rv.adapter = adapter
        manager = LinearLayoutManager(rv.context)
        manager!!.orientation = LinearLayoutManager.VERTICAL
        rv.layoutManager = manager

        bt.setOnClickListener(this)
        seeMore.setOnClickListener(this)
        // The view's context is cast to MainActivity, so this holder must be shown inside that
        // activity; the first string is bold, and a line break separates it from the second.
        incidencesEmptyMessage.text = Html.fromHtml("<b>" + (view.context as MainActivity).resources.getString(R.string.home_warning_empty_1) + " </b> <br> " + (view.context as MainActivity).resources.getString(R.string.home_warning_empty_2), Html.FROM_HTML_MODE_LEGACY)
        incidencesNotConfiguredMessage.text = Html.fromHtml((view.context as MainActivity).resources.getString(R.string.home_warning_empty_noconfig_1) + " <br> " + (view.context as MainActivity).resources.getString(R.string.home_warning_empty_noconfig_2))
    }

    private fun displayNotifications(item: WarningsHome) {
        var isSomeIncidenceFromMySelectedLines = false
        incidencesToDisplay = mutableListOf()
        incidencesEmptyMessage.visibility = View.GONE
        incidencesNotConfiguredMessage.visibility = View.GONE
        // A null or empty incidence list shows the empty message, even when no lines are selected.
        if (item.incidencia.incidencies?.isEmpty() == true || item.incidencia.incidencies == null) {
            incidencesEmptyMessage.visibility = View.VISIBLE
        } else {
            // When incidences exist but no lines are selected, only the not-configured message
            // shows and the new adapter gets no list.
            if (selectedLines.isEmpty()) {
                incidencesNotConfiguredMessage.visibility = View.VISIBLE
                return
            } else {
                for (incidence in item.incidencia.incidencies) {
                    // isAnyIncidence is called first so that it runs for every incidence; with the
                    // flag first, || would skip the call after the first match and leave later
                    // matches out of the list.
                    isSomeIncidenceFromMySelectedLines = isAnyIncidence(incidence!!) || isSomeIncidenceFromMySelectedLines
                }
            }
            displayLimitedNotifications(incidencesToDisplay)
            // If nothing matched, the empty message shows and the list just set is empty.
            displayEmptyNotification(isSomeIncidenceFromMySelectedLines)
        }
    }

    /**
     * Adds the incidence to incidencesToDisplay once if any of its lines matches a selected line,
     * even when it is on several selected lines.
     */
    private fun isAnyIncidence(incidence: IncidenciaItem): Boolean {
        // Each line id of the incidence is lower-cased with Locale.ROOT and compared with every
        // selected line id, so "R2" matches a selected id "r2", while a selected id stored as "R2"
        // never matches.
        var isSomeIncidenceFromMySelectedLines = false
        for (incidenceLine in incidence.listLinesId) {
            for (selectedLine in selectedLines) {
                if (selectedLine.id == incidenceLine!!.lowercase(Locale.ROOT)) {
                    // The identity check keeps an incidence that lies on two selected lines from
                    // being added twice; equal but distinct objects are both kept.
                    if (incidencesToDisplay.none { it === incidence }) incidencesToDisplay.add(incidence)
                    isSomeIncidenceFromMySelectedLines = true
                }
            }
        }
        return isSomeIncidenceFromMySelectedLines
    }

    private fun displayEmptyNotification(isSomeIncidenceFromMySelectedLines: Boolean) {
        if (!isSomeIncidenceFromMySelectedLines) {
            incidencesEmptyMessage.visibility = View.VISIBLE
        }
    }

    private fun displayLimitedNotifications(incidencesToDisplay: List<IncidenciaItem>) {
        // For example, three matches give subList(0, 2), a view of the first two; two or fewer are
        // passed on as they are.
        if (incidencesToDisplay.size > MAX_NUMBER_OF_WARNINGS_TO_DISPLAY) {
            adapter?.list = incidencesToDisplay.subList(0, MAX_NUMBER_OF_WARNINGS_TO_DISPLAY)
        } else {
            adapter?.list = incidencesToDisplay
        }
    }

    override fun onClick(v: View?) {
        // The card button and the see-more text both lead to the same notifications tab; other ids
        // are ignored.
        when (v?.id) {
            R.id.card_warnings_bt -> (view.context as MainActivity).goToTab(R.id.action_notifications)
            R.id.card_warnings_seemore -> (view.context as MainActivity).goToTab(R.id.action_notifications)
        }

    }
}

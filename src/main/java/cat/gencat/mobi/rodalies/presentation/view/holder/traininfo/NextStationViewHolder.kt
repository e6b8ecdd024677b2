/*
 * Binds the row for the next station of the real-time route and drives its toggle for showing more
 * or fewer stations. decorate fills in the hours, the platform and the line images, and sets
 * correspondences from the full Station, which it looks up by code through the shared front
 * controller. setButtonMore shows or hides the toggle and routes its click to the OnClickMoreItems
 * listener. hide collapses the row to zero size so the list leaves no gap where it was.
 */
package cat.gencat.mobi.rodalies.presentation.view.holder.traininfo

import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import cat.gencat.mobi.rodalies.R
import cat.gencat.mobi.rodalies.domain.controller.FrontControllerRodalies
import cat.gencat.mobi.rodalies.domain.model.Station
import cat.gencat.mobi.rodalies.domain.model.realtime.StationRealTime
import cat.gencat.mobi.rodalies.presentation.components.CuButtonIconRight
import cat.gencat.mobi.rodalies.presentation.utils.DateUtilsRodalies
import cat.gencat.mobi.rodalies.presentation.utils.IconConvertUtils
import cat.gencat.mobi.rodalies.presentation.view.listener.OnClickMoreItems

import com.google.android.material.button.MaterialButton

/**
 * Class that represents the next station row of the real time monitoring
 */
class NextStationViewHolder(view: View, clickMoreItems: OnClickMoreItems) :
    GenericStationViewHolder(view) {
    private val departureTimeTV: TextView = view.findViewById(R.id.traininfo_departure_hour)
    private val platformTV: TextView = view.findViewById(R.id.traininfo_platform)
    private val arrivalTimeTV: TextView = view.findViewById(R.id.traininfo_arrival_hour)
    private val line: ImageView = view.findViewById(R.id.item_termo_train_line)
    private val icon: ImageView = view.findViewById(R.id.item_termo_train_icon)
    private val moreResults: CuButtonIconRight =
        view.findViewById(R.id.item_termometer_first_more_bt)
    /**
     * Public and mutable, and the click lambda reads it at click time, so assigning a new listener
     * changes which callback an already wired button calls.
     */
    var listener: OnClickMoreItems = clickMoreItems

    override fun decorate(item: StationRealTime, lineId: String?) {
        super.decorate(item, lineId)

        // Departure hour
        departureTimeTV.text = getView().context.getString(
            R.string.departure_formatted,
            DateUtilsRodalies.getInstance().parseDateHourRealTime(item.departureDateHour)
        )

        // Platform
        val platform = if (item.platform.isNullOrEmpty()) {
            "-"
        } else {
            item.platform
        }
        platformTV.text = (
            getView().context.getString(R.string.temps_real_header_platform_dots) +
                platform
            )

        // Arrival hour
        arrivalTimeTV.text =
            getView().context.getString(
                R.string.arrival_formatted,
                DateUtilsRodalies.getInstance().parseDateHourRealTime(item.arrivalDateHour)
            )
        // The real-time item carries only a station code, so the full Station is resolved from the
        // stations catalogue before correspondences can be shown.
        val station: Station = FrontControllerRodalies.getInstance().stationsBO
            .getStationById(getView().context, item.stationCode)
        setCorrespondences(station)
        IconConvertUtils.getInstance()
            .setImageResourceConverterLineColor(getView().context, lineId, line)
        // Unlike the line image, the icon uses the stop-style conversion for the same lineId.
        IconConvertUtils.getInstance()
            .setImageResourceConverterParada(getView().context, lineId, icon)
    }

    /**
     * Method that manages the button to obtain more or less results ( view )
     * and it's data configured
     * @param numberItems number of Items to show in the user interface
     * @param isSmallMode boolean that control if stations are in small mode
     */
    fun setButtonMore(numberItems: Int, isSmallMode: Boolean) {
        // The count includes this row, so the toggle appears only when at least one more station
        // exists; for example, numberItems 4 gives a label built from 3, and numberItems 1 hides
        // the button.
        if (numberItems > 1) {
            moreResults.visibility = View.VISIBLE
            // Small mode gets a down arrow and a click that asks for more; the other mode gets an
            // up arrow and asks for less. Both labels show the same count.
            if (isSmallMode) {
                val more = getView().context.getString(
                    R.string.schedules_detail_number_stations,
                    (numberItems - 1).toString()
                )
                moreResults.setData(more, R.drawable.ic_arrow_down)
            } else {
                val less = getView().context.getString(
                    R.string.schedules_detail_number_stations,
                    (numberItems - 1).toString()
                )
                moreResults.setData(less, R.drawable.ic_arrow_up)
            }
            // The click is set on the inner MaterialButton rather than the compound view, and it
            // is replaced on every call, so it always follows the isSmallMode of the latest call.
            moreResults.findViewById<MaterialButton>(R.id.button_with_arrow)
                .setOnClickListener(View.OnClickListener {
                    when (isSmallMode) {
                        true -> listener.onClickMore()
                        else -> listener.onClickLess()
                    }
                })
        } else {
            // GONE rather than INVISIBLE, so the hidden button takes no space in the row.
            moreResults.visibility = View.GONE
        }
    }

    /**
     * Method that hides the holder ( instance of Next station to show in the user interface )
     * and it's children
     */
    fun hide() {
        // Change visibility of the view and it's children
        for (i in 0 until (getView() as ViewGroup).childCount) {
            (getView() as ViewGroup).getChildAt(i).visibility = View.GONE
        }
        // Collapse the layout parameters of the view
        val params = itemView.layoutParams as RecyclerView.LayoutParams
        // Hiding the children alone would leave the row's size and margins in the RecyclerView.
        // The params are therefore zeroed and re-applied, and requestLayout makes the list measure
        // the row again.
        itemView.visibility = View.GONE
        params.height = 0
        params.width = 0
        params.bottomMargin = 0
        params.topMargin = 0
        itemView.layoutParams = params
        itemView.requestLayout()
    }
}

/*
 * Binds one station of a journey into a row of the journey detail list: its name, a header and
 * times chosen by the station's position, a service-type label, an accessibility marker, service
 * icons, and the line icon and line colours. bind calls the setters first and only then builds the
 * row's content description from the texts and visibilities they left, so that order must be kept.
 * Each setter writes both the shown and the hidden states, which a recycled holder needs so that
 * nothing from an earlier station stays. The connector below the station is hidden for the last
 * station of the journey.
 */
package cat.gencat.mobi.rodalies.presentation.view.holder.journeydetail

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView

import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.RecyclerView

import cat.gencat.mobi.rodalies.R
import cat.gencat.mobi.rodalies.domain.model.Correspondence
import cat.gencat.mobi.rodalies.presentation.utils.DateUtilsRodalies
import cat.gencat.mobi.rodalies.presentation.utils.IconConvertUtils
import cat.gencat.mobi.rodalies.presentation.view.activity.journeydetail.DistanceEnum
import cat.gencat.mobi.rodalies.presentation.view.activity.journeydetail.JourneyDetailStation
import cat.gencat.mobi.rodalies.presentation.view.activity.journeydetail.StationPositionEnum
import cat.gencat.mobi.rodalies.presentation.view.adapter.PredicateLayout
import cat.gencat.mobi.rodalies.utils.LinesLanguageUtils

private const val IS_ACCESSIBLE = "S"
/**
 * Rows are created through createViewHolder and filled by bind.
 */
class JourneyDetailHolder(val itemView: View) :
    RecyclerView.ViewHolder(itemView) {

    private val stationName: TextView = itemView.findViewById(R.id.item_jouney_detail_origin_station)
    private val departure: TextView = itemView.findViewById(R.id.item_jouney_detail_departure_time)
    private val arrival: TextView = itemView.findViewById(R.id.item_jouney_detail_arrival_time)
    private val accessibilityContainer: LinearLayout = itemView.findViewById(R.id.item_journey_detail_accessibility_container)
    private val header: TextView = itemView.findViewById(R.id.item_journey_detail_header)
    /**
     * Holds one inflated icon per station service and is rebuilt on each bind.
     */
    private val servicesPredicateLayout: PredicateLayout = itemView.findViewById(R.id.item_journey_detail_icons)
    private val distance: TextView = itemView.findViewById(R.id.item_journey_distance_info)
    private val lineIcon: ImageView = itemView.findViewById(R.id.item_journey_detail_line)
    /**
     * line1, line2 and the middle dots draw the connector to the next station and take the line
     * colour, while the two empty dots use the stop drawable.
     */
    private val line1: RelativeLayout = itemView.findViewById(R.id.item_journey_detail_line_line_1)
    private val line2: RelativeLayout= itemView.findViewById(R.id.item_journey_detail_line_line_2)
    private val middleDots1: ImageView = itemView.findViewById(R.id.journey_detail_middle_dots_1)
    private val middleDots2: ImageView = itemView.findViewById(R.id.journey_detail_middle_dots_2)
    private val emptyDot1: ImageView = itemView.findViewById(R.id.journey_detail_dot_1)
    private val emptyDot2: ImageView = itemView.findViewById(R.id.journey_detail_dot_2)
    private val linesContainer: LinearLayout = itemView.findViewById(R.id.journey_detail_line_container)
    private val container: ConstraintLayout = itemView.findViewById(R.id.journey_detail_container)

    companion object {

        fun createViewHolder(parent: ViewGroup): JourneyDetailHolder {
            val itemView: View =
                LayoutInflater.from(parent.context).inflate(R.layout.item_journey_detail, parent, false)
            return JourneyDetailHolder(itemView)
        }
    }

    fun bind(journeyDetailStation: JourneyDetailStation) {
        stationName.setText(journeyDetailStation.name)
        setDistanceInfo(journeyDetailStation)
        setTimesInfo(journeyDetailStation)
        setAccessibilityInfo(journeyDetailStation)
        setServicesInfo(journeyDetailStation)
        // The line icon is chosen from the line id, with no description passed.
        IconConvertUtils.getInstance().setImageResourceConverter(itemView.context, journeyDetailStation.lineId, lineIcon, null)
        setLineAndDotsColor(journeyDetailStation)

        // The last station has no next station, so its connector container is hidden; the else
        // branch restores it on recycled rows.
        if(journeyDetailStation.isLastStation){
            linesContainer.visibility = View.GONE
        } else {
            linesContainer.visibility = View.VISIBLE
        }

        // Joins the content descriptions of the service icons added by setServicesInfo, each
        // preceded by a space.
        var servicesContent = ""
        for(i in 0 until servicesPredicateLayout.childCount){
            servicesContent +=" "+servicesPredicateLayout.getChildAt(i).contentDescription
        }

        var accessible = ""
        // Reads the visibility set by setAccessibilityInfo, so it must run after that call.
        if(accessibilityContainer.visibility == View.VISIBLE){
            accessible = itemView.context.resources.getString(R.string.journey_detail_accessible_train)
        }

        // Spoken summary in this order: line id, header, station name, arrival, departure,
        // service-type label, services and accessibility; hidden times hold empty text, so they
        // add only spaces.
        container.contentDescription = journeyDetailStation.lineId + " " + header.text + " " + stationName.text + " " + arrival.text + " " + departure.text + " " + distance.text + " " + servicesContent + " " + accessible
    }

    private fun setLineAndDotsColor(journeyDetailStation: JourneyDetailStation) {
        IconConvertUtils.getInstance().setImageResourceConverterLineColor(itemView.context, journeyDetailStation.lineId, line1)
        IconConvertUtils.getInstance().setImageResourceConverterLineColor(itemView.context, journeyDetailStation.lineId, line2)
        IconConvertUtils.getInstance().setImageResourceConverterLineColor(itemView.context, journeyDetailStation.lineId, middleDots1)
        IconConvertUtils.getInstance().setImageResourceConverterLineColor(itemView.context, journeyDetailStation.lineId, middleDots2)
        IconConvertUtils.getInstance().setImageResourceConverterParada(itemView.context, journeyDetailStation.lineId, emptyDot1)
        IconConvertUtils.getInstance().setImageResourceConverterParada(itemView.context, journeyDetailStation.lineId, emptyDot2)
    }

    private fun setServicesInfo(journeyDetailStation: JourneyDetailStation) {

        // Clears icons from an earlier bind; without this, a recycled row would keep piling up
        // icons.
        servicesPredicateLayout.removeAllViews()
        var correspondence: Correspondence
        for (item in journeyDetailStation.services) {
            correspondence = item
            val view =
                (itemView.context.getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater).inflate(R.layout.icon_correspondence_set_size, null)
            val imageView = view.findViewById<ImageView>(R.id.icon_correspondence_image)
            // This description is read by screen readers and is later collected by bind into the
            // row description.
            view.contentDescription = LinesLanguageUtils.getDescriptionByLanguageEmpty(item.description, view.context)
            // The icon is picked by the service id, with its description passed along.
            IconConvertUtils.getInstance().setImageResourceConverter(view.context, correspondence.id, imageView, correspondence.description)
            servicesPredicateLayout.addView(view)
        }
    }

    private fun setAccessibilityInfo(journeyDetailStation: JourneyDetailStation) {
        // A null value counts as not accessible.
        if(journeyDetailStation.isAccessible != null && journeyDetailStation.isAccessible){
            accessibilityContainer.visibility = View.VISIBLE
        } else {
            accessibilityContainer.visibility = View.GONE
        }
    }

    private fun setTimesInfo(journeyDetailStation: JourneyDetailStation) {
        // FIRST shows only the departure under the origin header, END shows only the arrival under
        // the destination header, and any other position shows both times under the connection
        // header.
        when(journeyDetailStation.stationPosition){
            StationPositionEnum.FIRST -> {
                this.arrival.visibility= View.GONE
                // The hidden time's text is also emptied, so the content description built in bind
                // does not repeat a time left by an earlier binding.
                this.arrival.text = ""
                this.departure.visibility= View.VISIBLE
                // The raw departure has its dots turned into colons, or becomes "--" when missing,
                // before getDateShort is applied.
                this.departure.text = itemView.context.getString(R.string.journey_detail_departure, DateUtilsRodalies.getInstance().getDateShort(getHourFormatted(journeyDetailStation.departure)))
                header.text = itemView.context.getString(R.string.journey_detail_origin)
            }
            StationPositionEnum.END -> {
                this.arrival.visibility= View.VISIBLE
                this.departure.visibility= View.GONE
                this.departure.text = ""
                this.arrival.text = itemView.context.getString(R.string.journey_detail_arrival, DateUtilsRodalies.getInstance().getDateShort(getHourFormatted(journeyDetailStation.arrival)))
                header.text = itemView.context.getString(R.string.journey_detail_destination)
            }

            else -> {
                this.arrival.visibility= View.VISIBLE
                this.departure.visibility= View.VISIBLE
                this.departure.text = itemView.context.getString(R.string.journey_detail_departure, DateUtilsRodalies.getInstance().getDateShort(getHourFormatted(journeyDetailStation.departure)))
                this.arrival.text = itemView.context.getString(R.string.journey_detail_arrival, DateUtilsRodalies.getInstance().getDateShort(getHourFormatted(journeyDetailStation.arrival)))
                header.text = itemView.context.getString(R.string.journey_detail_connection)
            }
        }
    }

    private fun getHourFormatted(hour: String?): String{
        // A missing time becomes "--"; otherwise every dot is replaced, so "08.15" becomes
        // "08:15".
        if(hour == null) {
            return "--"
        } else {
            return hour.replace(".", ":")
        }

    }

    private fun setDistanceInfo(journeyDetailStation: JourneyDetailStation){
        // R, RE and MD map to their labels; any other value gives an empty label, which hides the
        // view below.
        distance.text = when(journeyDetailStation.distance){
            DistanceEnum.R -> {
                itemView.context.resources.getString(R.string.journey_detail_regional)
            }
            DistanceEnum.RE -> {
                itemView.context.resources.getString(R.string.journey_detail_regional_express)
            }
            DistanceEnum.MD -> {
                itemView.context.resources.getString(R.string.journey_detail_medium_distance)
            }
            else -> ""
        }
        // The view is visible only when a label was set, and hidden otherwise.
        if(distance.text.isNotEmpty()){
            distance.visibility = View.VISIBLE
        } else {
            distance.visibility = View.GONE
        }
    }

}

/*
 * Fills one schedule result row from an ItemDto: the departure, arrival and remaining or scheduled
 * time, the line icons, the train types, the accessibility icon, the transfer arrow and one spoken
 * summary for screen readers. setData drives everything, and its order matters. It builds the
 * remaining-time text from departsAtOrigin, fills the arrival fields only for transfer trips, then
 * calls setTimes and sets the title, icons and types, and it builds the TalkBack description last
 * from whatever the views then hold. Each method looks its views up again with findViewById before
 * using them, so all of them work on the same child views of this row.
 */
package cat.gencat.mobi.rodalies.presentation.components

import android.content.Context
import android.util.AttributeSet
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import cat.gencat.mobi.rodalies.R
import cat.gencat.mobi.rodalies.presentation.utils.DateUtilsRodalies
import cat.gencat.mobi.rodalies.presentation.utils.IconConvertUtils
import cat.gencat.rodalies.domain.model.timetables.result.ItemDto

class CuItemScheduleOther : CuItemScheduleBase {
    /**
     * These view references are assigned again in setData and the helpers before each use, so none
     * of the methods relies on the values set here.
     */
    private var scheduletTime_value = findViewById<TextView>(R.id.scheduletTime_value)
    private var schedule_departure_value = findViewById<TextView>(R.id.schedule_departure_value)
    private var schedule_arrival_value = findViewById<TextView>(R.id.schedule_arrival_value)


    private var schedule_arrival_iv = findViewById<ImageView>(R.id.schedule_arrival_iv)
    private var schedule_departure_Iv = findViewById<ImageView>(R.id.schedule_departure_Iv)
    private var schedule_transfer_iv = findViewById<ImageView>(R.id.schedule_transfer_iv)
    private var schedule_departure_type = findViewById<TextView>(R.id.schedule_departure_type)
    private var schedule_departure_type_iv =
        findViewById<ImageView>(R.id.schedule_departure_type_iv)
    private var schedule_programmed_in_title =
        findViewById<TextView>(R.id.schedule_programmed_in_title)
    private var schedule_arrival_type = findViewById<TextView>(R.id.schedule_arrival_type)

    private var itemScheduleDepartureTv = findViewById<TextView>(R.id.itemScheduleDepartureTv)
    private var item_schedule_arrival_tv = findViewById<TextView>(R.id.item_schedule_arrival_tv)
    private var item_schedule_other_Layout =
        findViewById<LinearLayout>(R.id.item_schedule_other_Layout)


    constructor(context: Context) : super(context)
    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs)
    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(
        context,
        attrs,
        defStyleAttr
    )

    /**
     * isFutureDate picks the label shown above the time value (duration or scheduled-at) and is
     * also passed on to setTimes.
     */
    override fun setData(schedule: ItemDto, isFutureDate: Boolean) {
        schedule_arrival_iv = findViewById<ImageView>(R.id.schedule_arrival_iv)
        schedule_departure_Iv = findViewById<ImageView>(R.id.schedule_departure_Iv)
        schedule_transfer_iv = findViewById<ImageView>(R.id.schedule_transfer_iv)
        schedule_departure_type = findViewById<TextView>(R.id.schedule_departure_type)
        schedule_departure_type_iv = findViewById<ImageView>(R.id.schedule_departure_type_iv)
        scheduletTime_value = findViewById<TextView>(R.id.scheduletTime_value)
        schedule_departure_value = findViewById<TextView>(R.id.schedule_departure_value)
        schedule_arrival_value = findViewById<TextView>(R.id.schedule_arrival_value)
        schedule_programmed_in_title = findViewById<TextView>(R.id.schedule_programmed_in_title)
        schedule_arrival_type = findViewById<TextView>(R.id.schedule_arrival_type)

        itemScheduleDepartureTv = findViewById<TextView>(R.id.itemScheduleDepartureTv)
        item_schedule_arrival_tv = findViewById<TextView>(R.id.item_schedule_arrival_tv)
        item_schedule_other_Layout = findViewById<LinearLayout>(R.id.item_schedule_other_Layout)

        // Despite its name, this holds the remaining-time text computed from the departure time.
        // It stays empty when departsAtOrigin is null, and both the transfer branch and setTimes
        // receive it.
        var arrivesAtDestination = ""
        if (schedule.departsAtOrigin != null) {
            arrivesAtDestination = DateUtilsRodalies.getInstance().getRemainingTimeHourMins(
                schedule.departsAtOrigin
            )
        }

        // The second line icon is hidden first, and only the transfer branch below shows it again,
        // so a schedule without a transfer always ends with it gone.
        schedule_arrival_iv.visibility = GONE
        if (isTrainWithTransfer(schedule)) {
            setTrainWithTransferData(schedule, arrivesAtDestination)
        }

        // This runs after the transfer branch and gets the same time and arrival views, so the
        // text those views end with comes from both calls, in this order.
        setTimes(
            schedule,
            arrivesAtDestination,
            scheduletTime_value,
            schedule_departure_value,
            schedule_arrival_value,
            schedule_programmed_in_title,
            isFutureDate
        )
        setProgrammedTimeTitle(isFutureDate)

        // The departure icon comes from the first step's line id. A null steps list or line passes
        // a null id, and an empty but non-null list makes first() throw.
        IconConvertUtils.getInstance()
            .setImageResourceConverter(
                context,
                schedule.steps?.first()?.line?.id,
                schedule_departure_Iv,
                null
            )


        setTypeTrainOriginAndDestination(schedule, schedule_departure_type, schedule_arrival_type)

        setAccessibilityVisibility(
            schedule,
            schedule_departure_type_iv
        )

        setTransferArrowIcon(schedule)

        // This must stay last, because it reads the final texts, visibility and content
        // descriptions set by every step above.
        setTalkbackMessage()

    }

    /**
     * Joins the labels, values and icon descriptions into one content description on the row
     * layout, so a screen reader speaks the whole row as one item.
     */
    private fun setTalkbackMessage() {
        schedule_arrival_iv = findViewById<ImageView>(R.id.schedule_arrival_iv)
        schedule_departure_Iv = findViewById<ImageView>(R.id.schedule_departure_Iv)
        schedule_transfer_iv = findViewById<ImageView>(R.id.schedule_transfer_iv)
        schedule_departure_type = findViewById<TextView>(R.id.schedule_departure_type)
        schedule_departure_type_iv = findViewById<ImageView>(R.id.schedule_departure_type_iv)
        scheduletTime_value = findViewById<TextView>(R.id.scheduletTime_value)
        schedule_departure_value = findViewById<TextView>(R.id.schedule_departure_value)
        schedule_arrival_value = findViewById<TextView>(R.id.schedule_arrival_value)

        schedule_programmed_in_title = findViewById<TextView>(R.id.schedule_programmed_in_title)
        schedule_arrival_type = findViewById<TextView>(R.id.schedule_arrival_type)

        itemScheduleDepartureTv = findViewById<TextView>(R.id.itemScheduleDepartureTv)

        item_schedule_arrival_tv = findViewById<TextView>(R.id.item_schedule_arrival_tv)
        item_schedule_other_Layout = findViewById<LinearLayout>(R.id.item_schedule_other_Layout)

        val departureIcon = schedule_departure_Iv.contentDescription
        val departureTitle = itemScheduleDepartureTv.text
        val departureValue = schedule_departure_value.text.toString()
        val departureType = schedule_departure_type.text
        // A null description becomes empty here, so the word null is not spoken for a hidden
        // arrival icon.
        val arrivalIcon = schedule_arrival_iv.contentDescription ?: ""
        val arrivalTitle = item_schedule_arrival_tv.text
        val arrivalValue = schedule_arrival_value.text.toString()
        // The accessibility icon's description is read only while setAccessibilityVisibility has
        // left that icon visible.
        val descTransfer = if (schedule_departure_type_iv.visibility == VISIBLE) {
            schedule_departure_type_iv.contentDescription
        } else {
            ""
        }
        val programmedTitle = schedule_programmed_in_title.text
        val programmedValue = scheduletTime_value.text.toString()
        val arrivalType = schedule_arrival_type.text
        val seeDetail = resources.getString(R.string.home_card_schedules_schedules_see_detail)
        // Spell out the time units so the screen reader reads them as words
        val talkBackDeparture = departureValue.replace("h", context.getString(R.string.hours))
        val talkBackArrival = arrivalValue.replace("h", context.getString(R.string.hours))
        // When the value contains min, min is swapped for the minutes word; otherwise a lone m is
        // swapped. For example, 1h 5min becomes 1, the hours word, 5, then the minutes word.
        val talkBackProgrammed = if (programmedValue.contains("min")) {
            programmedValue.replace("min", context.getString(R.string.minutes)).replace("h", context.getString(R.string.hours))
        } else {
            programmedValue.replace("m", context.getString(R.string.minutes)).replace("h", context.getString(R.string.hours))
        }



        // This is the order in which the screen reader speaks: departure, arrival, accessibility,
        // then duration or scheduled time, and finally the see-detail hint.
        item_schedule_other_Layout.contentDescription =
            "$departureTitle $departureIcon $talkBackDeparture $departureType $arrivalTitle $arrivalIcon $talkBackArrival $arrivalType $descTransfer $programmedTitle $talkBackProgrammed $seeDetail"
    }

    /**
     * Only the label is set here. The value under it is written by setTimes or
     * setTrainWithTransferData.
     */
    private fun setProgrammedTimeTitle(isFutureDate: Boolean) {
        schedule_programmed_in_title = findViewById<TextView>(R.id.schedule_programmed_in_title)
        if (isFutureDate)
            schedule_programmed_in_title.text = resources.getString(R.string.schedules_duration)
        else
            schedule_programmed_in_title.text =
                resources.getString(R.string.home_card_schedules_schedules_scheduled_at)
    }

    /**
     * Gives the layout resource for this row. The view ids looked up throughout this class are
     * read from the views inside this row.
     */
    override fun setLayoutId(): Int {
        return R.layout.component_schedule
    }

    /**
     * Uses the same isTrainWithTransfer test as the branch in setData, so the arrow style always
     * matches whether the second line icon is shown.
     */
    private fun setTransferArrowIcon(schedule: ItemDto) {
        schedule_transfer_iv = findViewById<ImageView>(R.id.schedule_transfer_iv)
        if (isTrainWithTransfer(schedule)) {
            schedule_transfer_iv.setImageResource(R.drawable.ic_arrow_transfers)
        } else {
            schedule_transfer_iv.setImageResource(R.drawable.ic_arrow_right_no_transfers)
        }
    }

    /**
     * timeToTrain is the remaining-time text from setData, shown with the duration format. The
     * arrival value uses schedule.arrivesAtDestination with the hour format.
     */
    private fun setTrainWithTransferData(schedule: ItemDto, timeToTrain: String) {
        schedule_arrival_iv = findViewById<ImageView>(R.id.schedule_arrival_iv)
        schedule_arrival_value = findViewById<TextView>(R.id.schedule_arrival_value)
        schedule_arrival_value.text = context.getString(
            R.string.search_detail_servei_sortida_hour,
            schedule.arrivesAtDestination
        )
        scheduletTime_value.text = context.getString(
            R.string.search_detail_servei_durada_min,
            timeToTrain
        )
        if (isTrainWithTransfer(schedule)) {
            schedule_arrival_iv.visibility = VISIBLE
            // The second icon uses the last step's line id, so on a two-step trip it shows the
            // line of the leg that reaches the destination. last() throws on an empty steps list.
            IconConvertUtils.getInstance()
                .setImageResourceConverter(
                    context,
                    schedule.steps?.last()?.line?.id,
                    schedule_arrival_iv,
                    null
                )
        } else {
            schedule_arrival_iv.visibility = GONE
        }
    }


}

/*
 * Home-screen schedule card that fills the layout inflated by CuItemScheduleBase from one ItemDto
 * and forwards taps on it. setData looks up the child views, computes the time left until
 * departure, and sets times, line icons, product labels, the accessibility icon and the transfer
 * icon through the base helpers. It ends by building one spoken description for the whole card.
 * That last step reads text and content descriptions written by the earlier steps, so it has to
 * stay at the end. setListenerClick is separate, and the owner must call it to make the card
 * clickable.
 */
package cat.gencat.mobi.rodalies.presentation.components

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import cat.gencat.mobi.rodalies.R
import cat.gencat.mobi.rodalies.presentation.utils.DateUtilsRodalies
import cat.gencat.mobi.rodalies.presentation.utils.IconConvertUtils
import cat.gencat.mobi.rodalies.utils.AccessibilityUtils
import cat.gencat.rodalies.domain.model.timetables.result.ItemDto

/**
 * Card to show home schedules
 */
class CuItemScheduleHome @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : CuItemScheduleBase(context, attrs, defStyleAttr) {

    /**
     * Property initializers run after CuItemScheduleBase's init block has inflated the layout into
     * this view, so these lookups find the inflated children; setLayoutId is called from that
     * init, before this class's fields exist, so it must not read them.
     */
    private var itemScheduleArrivalValueTv: TextView = findViewById(R.id.itemScheduleArrivalValueTv)
    private var itemScheduleTimeValueTv: TextView = findViewById(R.id.itemScheduleTimeValueTv)
    private var itemScheduleDepartureValueTv: TextView = findViewById(R.id.itemScheduleDepartureValueTv)
    private var itemScheduleTimeTitleTv: TextView = findViewById(R.id.itemScheduleTimeTitleTv)
    private var itemScheduleDepartureTypeTv: TextView = findViewById(R.id.itemScheduleDepartureTypeTv)
    private var itemScheduleArrivalTypeTv: TextView = findViewById(R.id.itemScheduleArrivalTypeTv)
    private var itemScheduleDepartureTv: TextView = findViewById(R.id.itemScheduleDepartureTv)
    private var itemScheduleArrivalTv: TextView = findViewById(R.id.itemScheduleArrivalTv)
    private var itemScheduleArrivalIv: ImageView = findViewById(R.id.itemScheduleArrivalIv)
    private var itemScheduleDepartureIv: ImageView = findViewById(R.id.itemScheduleDepartureIv)
    private var itemScheduleDepartureTypeIv: ImageView = findViewById(R.id.itemScheduleDepartureTypeIv)
    private var itemScheduleTransferIv: ImageView = findViewById(R.id.itemScheduleTransferIv)
    private var itemScheduleGeneralLayout: LinearLayout = findViewById(R.id.itemScheduleGeneralLayout)

    override fun setLayoutId() = R.layout.item_schedule_home

    override fun setData(schedule: ItemDto, isFutureDate: Boolean) {

        itemScheduleArrivalValueTv = findViewById(R.id.itemScheduleArrivalValueTv)
        itemScheduleTimeValueTv = findViewById(R.id.itemScheduleTimeValueTv)
        itemScheduleDepartureValueTv = findViewById(R.id.itemScheduleDepartureValueTv)
        itemScheduleTimeTitleTv = findViewById(R.id.itemScheduleTimeTitleTv)
        itemScheduleDepartureTypeTv = findViewById(R.id.itemScheduleDepartureTypeTv)
        itemScheduleArrivalTypeTv = findViewById(R.id.itemScheduleArrivalTypeTv)
        itemScheduleDepartureTv = findViewById(R.id.itemScheduleDepartureTv)
        itemScheduleArrivalTv = findViewById(R.id.itemScheduleArrivalTv)
        itemScheduleArrivalIv = findViewById(R.id.itemScheduleArrivalIv)
        itemScheduleDepartureIv = findViewById(R.id.itemScheduleDepartureIv)
        itemScheduleDepartureTypeIv = findViewById(R.id.itemScheduleDepartureTypeIv)
        itemScheduleTransferIv = findViewById(R.id.itemScheduleTransferIv)
        itemScheduleGeneralLayout = findViewById(R.id.itemScheduleGeneralLayout)

        // Get remaining time in hours and min to the next train
        val remainingTimeHourMins = schedule.departsAtOrigin?.let {
            // If departsAtOrigin is null the value is an empty string, which contains neither the
            // '-' nor the 'h' marker, so setTimes takes its minutes branch with an empty number.
            DateUtilsRodalies.getInstance().getRemainingTimeHourMins(it)
        } ?: ""

        // Set arrival value
        itemScheduleArrivalValueTv.text = context.getString(R.string.search_detail_servei_sortida_hour, schedule.arrivesAtDestination)

        // remove iv if not transfer and show if so
        if (!isTrainWithTransfer(schedule)) {
            itemScheduleArrivalIv.visibility = View.GONE
        } else {
            itemScheduleArrivalIv.visibility = View.VISIBLE
            // Only a schedule with more than one step shows the arrival line icon, chosen from the
            // last step's line id; the departure icon below uses the first step's line id.
            IconConvertUtils.getInstance()
                .setImageResourceConverter(context, schedule.steps?.last()?.line?.id, itemScheduleArrivalIv, null)
        }

        // The arrival value view is passed as arrivalTv, so when arrivesAtDestination is non-null
        // the raw time written above is replaced by its first five characters, e.g. 08:15:00
        // becomes 08:15; when it is null the earlier text stays.
        setTimes(
            schedule, remainingTimeHourMins, itemScheduleTimeValueTv, itemScheduleDepartureValueTv,
            itemScheduleArrivalValueTv, itemScheduleTimeTitleTv
        )

        // Set line icon
        IconConvertUtils.getInstance().setImageResourceConverter(
            context,
            schedule.steps?.first()?.line?.id,
            itemScheduleDepartureIv,
            null
        )
        // Set type train
        setTypeTrainOriginAndDestination(schedule, itemScheduleDepartureTypeTv, itemScheduleArrivalTypeTv)

        // Si el tren es accesible completo, se muestra el icono de accesibilidad
        setAccessibilityVisibility(schedule, itemScheduleDepartureTypeIv)

        // Transfer image
        if (isTrainWithTransfer(schedule)) {
            // Same test as for the arrival icon: more than one step selects the transfer arrow.
            itemScheduleTransferIv.setImageResource(R.drawable.ic_arrow_transfers)
        } else {
            itemScheduleTransferIv.setImageResource(R.drawable.ic_arrow_right_no_transfers)
        }

        // Runs last because it reads the texts and content descriptions set above.
        setTalkbackMessage(schedule)
    }

    private fun setTalkbackMessage(schedule: ItemDto) {
        itemScheduleArrivalValueTv = findViewById(R.id.itemScheduleArrivalValueTv)
        itemScheduleTimeValueTv = findViewById(R.id.itemScheduleTimeValueTv)
        itemScheduleDepartureValueTv = findViewById(R.id.itemScheduleDepartureValueTv)
        itemScheduleTimeTitleTv = findViewById(R.id.itemScheduleTimeTitleTv)
        itemScheduleDepartureTypeTv = findViewById(R.id.itemScheduleDepartureTypeTv)
        itemScheduleArrivalTypeTv = findViewById(R.id.itemScheduleArrivalTypeTv)
        itemScheduleDepartureTv = findViewById(R.id.itemScheduleDepartureTv)
        itemScheduleArrivalTv = findViewById(R.id.itemScheduleArrivalTv)
        itemScheduleArrivalIv = findViewById(R.id.itemScheduleArrivalIv)
        itemScheduleDepartureIv = findViewById(R.id.itemScheduleDepartureIv)
        itemScheduleDepartureTypeIv = findViewById(R.id.itemScheduleDepartureTypeIv)
        itemScheduleTransferIv = findViewById(R.id.itemScheduleTransferIv)
        itemScheduleGeneralLayout = findViewById(R.id.itemScheduleGeneralLayout)
        // Each fragment comes from a view's text or contentDescription; the departure and arrival
        // label views contribute their text, while the value views contribute the spoken times set
        // by setTimes.
        val messageIrea = itemScheduleDepartureIv.contentDescription
        val messageDepartureValue = itemScheduleDepartureTv.text
        val messageDepartureTv = itemScheduleDepartureValueTv.contentDescription
        val messageDepartureType = itemScheduleDepartureTypeTv.text
        val messageArrivalType = itemScheduleArrivalTypeTv.text
        val messageArrivalIv = itemScheduleArrivalIv.contentDescription
        val messageArrivalValue = itemScheduleArrivalTv.text
        val messageArrivalTv = itemScheduleArrivalValueTv.contentDescription
        // The accessibility icon's description is spoken only when the whole route is accessible,
        // the same test setAccessibilityVisibility uses to show the icon; otherwise the fragment
        // is empty.
        val messageAccessible =
            if (AccessibilityUtils.isAccessibleAllRecorregut(schedule)) itemScheduleDepartureTypeIv.contentDescription else ""
        val messageScheduledAt = resources.getString(R.string.home_card_schedules_schedules_scheduled_at)
        val messageScheduledTime = itemScheduleTimeValueTv.contentDescription
        val messageSeeDetail = resources.getString(R.string.home_card_schedules_schedules_see_detail)
        // Fragments are joined with single spaces in reading order: departure, arrival,
        // accessibility, time, see detail. An empty fragment leaves two spaces, and the string
        // template writes a null contentDescription as the text null.
        itemScheduleGeneralLayout.contentDescription = "$messageDepartureValue $messageIrea $messageDepartureTv $messageDepartureType $messageArrivalValue $messageArrivalIv $messageArrivalTv $messageArrivalType $messageAccessible $messageScheduledAt $messageScheduledTime $messageSeeDetail"
    }

    /**
     * Sets the click listener of the general layout
     */
    fun setListenerClick(schedule: ItemDto, listener: CuItemScheduleHomeListener, position: Int) {
        // The listener is captured with this schedule and position, so a reused card must be given
        // its new item and position again; a later call replaces the previous listener.
        itemScheduleGeneralLayout = findViewById(R.id.itemScheduleGeneralLayout)
        itemScheduleGeneralLayout.setOnClickListener { listener.clickItemHorari(schedule, position) }
    }

    /**
     * Click listener for schedule items
     */
    interface CuItemScheduleHomeListener {
        /**
         * Receives the tapped ItemDto and the position the card was bound with.
         */
        fun clickItemHorari(itemHorari: ItemDto, position: Int)
    }
}

package cat.gencat.mobi.rodalies.presentation.components

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView

import cat.gencat.mobi.rodalies.R
import cat.gencat.mobi.rodalies.presentation.utils.DateUtilsRodalies
import cat.gencat.mobi.rodalies.utils.AccessibilityUtils
import cat.gencat.rodalies.domain.model.line.TypeDto
import cat.gencat.rodalies.domain.model.timetables.result.ItemDto

abstract class CuItemScheduleBase @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : FrameLayout(context, attrs, defStyleAttr) {

    init {
        // Evaluated right away by the check below, so the subclass's setLayoutId() runs inside
        // this base constructor, before the subclass's own properties are set. It must return a
        // constant and not read subclass state.
        val layoutByteId by lazy { setLayoutId() }

        // A layout id of 0 means nothing is inflated and the view stays empty.
        if (layoutByteId != 0) {
            (context.getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater)
                .inflate(layoutByteId, this, true)
        }
    }

    abstract fun setData(schedule: ItemDto, isFutureDate: Boolean = false)

    protected abstract fun setLayoutId(): Int

    /**
     * Indicates if this train has transfer
     * @param schedule current train
     */
    fun isTrainWithTransfer(schedule: ItemDto): Boolean {
        // Null or empty steps count as no transfer. Two or more steps mean at least one change of
        // train.
        if (schedule.steps.isNullOrEmpty().not()) {
            return schedule.steps!!.size > 1
        }
        return false
    }

    /**
     * Set duration, just departure time and departure timeDto
     * @param schedule current train
     * @param timeToTrain time to train
     */
    fun setTimes(
        schedule: ItemDto, timeToTrain: String,
        scheduleTimeTv: TextView,
        departureTv: TextView,
        arrivalTv: TextView,
        itemScheduleTimeTitleTv: TextView,
        isFutureDate: Boolean = false
    ) {
        // Reset on every call, because the past-train branch below hides the title and a reused
        // view would otherwise keep it hidden.
        itemScheduleTimeTitleTv.visibility = View.VISIBLE

        // In this branch contentDescription is not set. If duration is null, the previous text
        // stays.
        if (isFutureDate) {
            // for future dates the total duration is shown instead of the time to train
            schedule.duration?.let {
                scheduleTimeTv.text = DateUtilsRodalies.getInstance().getTimeFormattedHoursMins(it, false)
            }
        } else {
            // a '-' in the time to train means the train has already left
            if (timeToTrain.contains(NEGATIVE_VALUE)) {
                // if the train has left we hide the time title label and show the past train message
                itemScheduleTimeTitleTv.visibility = View.INVISIBLE
                scheduleTimeTv.text = context.getString(R.string.schedule_past_train_message)
            } else if (timeToTrain.contains(HOUR_VALUE)) {
                scheduleTimeTv.text = context.getString(R.string.search_detail_servei_durada_min_short, timeToTrain)
                scheduleTimeTv.contentDescription =
                    timeToTrain.split(HOUR_VALUE)[0] + context.getString(R.string.hours) + timeToTrain.split(
                        HOUR_VALUE
                    )[1] + context.getString(R.string.minutes)
            } else {
                // Example: "15" is read out as "15" + minutes. An empty value also ends up here.
                scheduleTimeTv.text = context.getString(R.string.search_detail_servei_durada_min, timeToTrain)
                scheduleTimeTv.contentDescription = timeToTrain + context.getString(R.string.minutes)
            }
        }

        // If the time is null, the previous text and description are kept.
        schedule.departsAtOrigin?.let {
            departureTv.text = context.getString(R.string.search_detail_servei_sortida_hour, getHourShort(it))
            departureTv.contentDescription = getHourShort(it) + context.getString(R.string.hours)
        }
        schedule.arrivesAtDestination?.let {
            arrivalTv.text = context.getString(R.string.search_detail_servei_sortida_hour, getHourShort(it))
            arrivalTv.contentDescription = getHourShort(it) + context.getString(R.string.hours)
        }
    }

    /**
     * Sets origin and destination product that train offer
     * @param schedule current train
     */
    fun setTypeTrainOriginAndDestination(
        schedule: ItemDto,
        originTv: TextView?,
        destinationTv: TextView?
    ) {
        // steps must be null or non-empty, because first() and last() throw on an empty list. Null
        // steps give a null type and therefore an empty label.
        val type = schedule.steps?.first()?.train?.trainType
        paintTrainType(type, originTv)
        val type2 = schedule.steps?.last()?.train?.trainType
        paintTrainType(type2, destinationTv)
    }

    private fun paintTrainType(trainType: TypeDto?, type: TextView?) {

        // Cleared first so a reused view never keeps a previous product label. Codes not listed
        // below also leave it empty.
        type?.text = ""
        // If train has type null we don't display any text
        trainType?.let {
            type?.text = when (it.code) {
                "REGIONALS_EXPRESS" -> context.getText(R.string.product_re)
                "REGIONALS" -> context.getText(R.string.product_r)
                "MEDIA DISTANCIA" -> context.getText(R.string.product_md)
                else -> ""
            }
        }
    }

    /**
     * Set the label for the products that travels inside the train
     */
    fun setProduct(product: String?, textView: TextView) {
        // Cleared first for reused views. The "_C" and "_T" variants share the label of their base
        // product, and unknown products stay empty.
        textView.text = ""
        product?.let {

            if (product.contentEquals("REGIONALS_EXPRESS") || product.contentEquals("REGIONALS_EXPRESS_C"))
                textView.text = context.getText(R.string.product_re)
            else if (product.contentEquals("MEDIA DISTANCIA"))
                textView.text = context.getText(R.string.product_md)
            else if (product.contentEquals("REGIONALS") || product.contentEquals("REGIONALS_T"))
                textView.text = context.getText(R.string.product_r)
        }
    }

    /**
     * Enable and disable the accessibility icon for iitems that do not have the solution normalized
     * throughout the route
     */
    fun setAccessibilityVisibility(schedule: ItemDto, iconIv: ImageView) {
        // GONE rather than INVISIBLE, so the icon takes no space when the route is not fully
        // accessible.
        if (AccessibilityUtils.isAccessibleAllRecorregut(schedule)) {
            iconIv.visibility = View.VISIBLE
        } else iconIv.visibility = View.GONE
    }

    /**
     * Return substring with hour and minutes without secods
     */
    fun getHourShort(hour: String?): String = hour?.let {
        // Keeps "HH:mm" from "HH:mm:ss", for example "08:15:00" becomes "08:15". Shorter strings
        // pass unchanged, and null gives "".
        return if (hour.length > 5) {
            hour.substring(0, 5)
        } else hour
    } ?: ""
}

/*
 * Shows one real-time train departure as a tappable card on the home screen. The constructor
 * inflates the layout once and caches its child views. setData then fills them from a
 * TrainDeparturesRealTime and a reference timestamp: destination, line icon, minutes left,
 * accessibility icon and product label. Last, it builds the spoken description from the texts it
 * has just written, so that step must stay at the end. When three minutes or fewer remain, the
 * time turns accent-coloured and a pulsing icon appears, and a tap opens TrainInfoActivity.
 */
package cat.gencat.mobi.rodalies.presentation.components

import android.animation.ObjectAnimator
import android.animation.PropertyValuesHolder
import android.content.Context
import android.content.Intent
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import androidx.core.content.ContextCompat

import cat.gencat.mobi.rodalies.R
import cat.gencat.mobi.rodalies.domain.model.realtime.TrainDeparturesRealTime
import cat.gencat.mobi.rodalies.presentation.utils.DateUtilsRodalies
import cat.gencat.mobi.rodalies.presentation.utils.IconConvertUtils
import cat.gencat.mobi.rodalies.presentation.view.activity.TrainInfoActivity

import java.io.Serializable

/**
 * These product strings are compared exactly and case-sensitively with item.trainType in
 * setProduct; any other non-empty value hides the label.
 */
private const val VALUE_REGIONAL_EXPRESS = "Regional Expres"

private const val VALUE_MEDIA_DISTANCIA = "Media Distancia"

private const val VALUE_REGIONAL = "Regional"

class CuItemStationHome @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : FrameLayout(context, attrs, defStyleAttr) {

    /**
     * Child views stay null until init looks them up; the !! uses below assume the inflated layout
     * contains every one of these ids.
     */
    private var itemHomeStationNameTv: TextView? = null
    private var itemHomeStationTimeTv: TextView? = null
    private var itemHomeStationTypeTv: TextView? = null
    private var itemHomeStationIconIv: ImageView? = null
    private var itemHomeStationTypeIv: ImageView? = null
    private var itemRealtimeImminentIv: ImageView? = null
    private var itemStationGeneralLayout: LinearLayout? = null
    /**
     * The running pulse animator is kept here so setIconImminent can skip starting a second one on
     * the same card.
     */
    private var anim: ObjectAnimator? = null

    init {
        val inflater = context.getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater
        // With attachToRoot true the layout is added as this FrameLayout's child, which is what
        // lets the findViewById calls below find its views.
        inflater.inflate(R.layout.item_home_station_fav, this, true)

        itemHomeStationNameTv = findViewById(R.id.itemHomeStationNameTv)
        itemHomeStationTimeTv = findViewById(R.id.itemHomeStationTimeTv)
        itemHomeStationTypeTv = findViewById(R.id.itemHomeStationTypeTv)
        itemHomeStationIconIv = findViewById(R.id.itemHomeStationIconIv)
        itemHomeStationTypeIv = findViewById(R.id.itemHomeStationTypeIv)
        itemRealtimeImminentIv = findViewById(R.id.itemRealtimeImminentIv)
        itemStationGeneralLayout = findViewById(R.id.itemStationGeneralLayout)

    }

    /**
     * timestamp is the reference "now" passed with the departure time to getRemainingTimeHome. The
     * views are filled first and the description is built last.
     */
    fun setData(item: TrainDeparturesRealTime, timestamp: String) {

        itemHomeStationNameTv!!.text = item.destinationStationName

        IconConvertUtils.getInstance()
            .setImageResourceConverterDescString(context, item.line, itemHomeStationIconIv, item.line)

        // With no departure time, the time text, colour and imminent icon keep whatever values
        // they already had.
        if (!item.departureDateHourSelectedStation.isNullOrEmpty()) {
            // Minutes left until departure
            val remaindingTime =
                DateUtilsRodalies.getInstance().getRemainingTimeHome(item.departureDateHourSelectedStation, timestamp)

            // Results below 1, including negatives, read "<1 min"; for example 0 gives "<1 min"
            // and 5 gives "5 min".
            if (remaindingTime < 1) itemHomeStationTimeTv!!.text = "<1 min"
            else itemHomeStationTimeTv!!.text = "$remaindingTime min"
            setIconImminent(remaindingTime)
        }

        if (item.trainAccessible) {
            itemHomeStationTypeIv!!.visibility = VISIBLE
        } else {
            itemHomeStationTypeIv!!.visibility = GONE
        }

        val trainType = item.trainType
        setProduct(trainType, itemHomeStationTypeTv!!)

        // Add the onClickListener
        itemStationGeneralLayout!!.setOnClickListener { v: View? -> seeDetail(item) }

        // This call must come after the time and product texts are set, because the description is
        // read from the views' current text.
        setTalkbackMessage(item)
    }

    /**
     * Joins the parts with spaces in reading order: icon description, preposition, destination,
     * accessibility word, product, leaving word, time, see-detail hint. An empty part leaves a
     * double space.
     */
    private fun setTalkbackMessage(item: TrainDeparturesRealTime) {
        //talkback
        val stationIcon = itemHomeStationIconIv!!.contentDescription
        val prepText = resources.getString(R.string.search_destination)
        val stationName = itemHomeStationNameTv!!.text
        val trainAccessible =
            if (item.trainAccessible) resources.getString(R.string.station_detail_talkback_accessible) else ""
        // Uses the visibility that setProduct set, so a hidden product label is not announced.
        val trainType: CharSequence =
            if (itemHomeStationTypeTv!!.visibility == VISIBLE) itemHomeStationTypeTv!!.text else ""
        val stationLeaving = resources.getString(R.string.home_card_stations_leaving)
        val stationTime = itemHomeStationTimeTv!!.text
        val seeDetail = resources.getString(R.string.home_card_schedules_schedules_see_detail)
        itemStationGeneralLayout!!.contentDescription =
            "$stationIcon $prepText $stationName $trainAccessible $trainType $stationLeaving $stationTime $seeDetail"
    }

    /**
     * The activity is started in every case, but the extras are added only when both station codes
     * are present.
     */
    private fun seeDetail(item: TrainDeparturesRealTime) {
        val intent = Intent(context, TrainInfoActivity::class.java)

        // Both origin and destination must be non-null and non-empty.
        if (item.originStation != null && item.originStation != "" && item.destinationStation != null && item.destinationStation != "") {

            intent.putExtra(
                "cat.gencat.mobi.rodalies.presentation.view.activity.TrainInfoActivity.getTRAIN_EXTRA",
                item.technicalNumber
            )
            intent.putExtra(
                "cat.gencat.mobi.rodalies.presentation.view.activity.TrainInfoActivity.getTRAIN_DEPARTURE_EXTRA",
                item as Serializable
            )
        }
        context.startActivity(intent)
    }

    //setear valor tipo de tren
    private fun setProduct(product: String?, card: TextView) {
        // Visibility is reset first because the card may be refilled. A null or empty product
        // leaves the label visible with the text it already had.
        card.visibility = VISIBLE
        if (product != null && !product.contentEquals("")) {
            when {
                product.contentEquals(VALUE_REGIONAL_EXPRESS) -> {
                    card.text = context.getText(R.string.product_re)
                }

                product.contentEquals(VALUE_MEDIA_DISTANCIA) -> {
                    card.text = context.getText(R.string.product_md)
                }

                product.contentEquals(VALUE_REGIONAL) -> {
                    card.text = context.getText(R.string.product_r)
                }

                else -> {
                    card.visibility = GONE
                }
            }
        }
    }

    /**
     * Above 3 minutes the text is black and the icon is hidden. At 3 or less, for example 3 or 0,
     * the text is accent-coloured and the icon pulses; 4 shows normally.
     */
    private fun setIconImminent(remaindingTime: Int) {
        if (remaindingTime > 3) {
            itemHomeStationTimeTv!!.setTextColor(ContextCompat.getColor(context, R.color.black))
            itemRealtimeImminentIv!!.visibility = GONE
        } else {
            itemHomeStationTimeTv!!.setTextColor(ContextCompat.getColor(context, R.color.accent_light))
            itemRealtimeImminentIv!!.visibility = VISIBLE
            // This check avoids stacking animators when setData runs again on a card that is
            // already pulsing.
            if (anim != null && anim!!.isRunning) return
            startAnimation()
        }
    }

    /**
     * Shrinks both axes to 0 and grows back, 500 ms each way, repeating forever because of the
     * REVERSE mode.
     */
    private fun startAnimation() {
        //animation circle inminent
        val scaleX = PropertyValuesHolder.ofFloat(View.SCALE_X, 0F)
        val scaleY = PropertyValuesHolder.ofFloat(View.SCALE_Y, 0F)
        anim = ObjectAnimator.ofPropertyValuesHolder(itemRealtimeImminentIv, scaleX, scaleY)
        anim?.repeatCount = ObjectAnimator.INFINITE
        anim?.repeatMode = ObjectAnimator.REVERSE
        anim?.setDuration(500)
        anim?.start()
    }

}

/*
 * Shows one real-time departure in a card: the destination, line icon, minutes left, accessibility
 * icon, product label, platform and origin. Tapping the card opens a train detail screen. The init
 * block inflates the card layout into this FrameLayout and then looks the views up, so the fields
 * point at real views only after init. setData fills the views and, when three or fewer minutes
 * remain, starts a pulsing animation on the imminent icon. The animator is kept in anim so that
 * repeated calls do not start a second one while one is running.
 */
package cat.gencat.mobi.rodalies.presentation.components

import android.animation.ObjectAnimator
import android.animation.PropertyValuesHolder
import android.annotation.SuppressLint
import android.content.Context
import android.content.Intent
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView

import androidx.cardview.widget.CardView
import androidx.core.content.ContextCompat

import cat.gencat.mobi.rodalies.R
import cat.gencat.mobi.rodalies.domain.model.realtime.TrainDeparturesRealTime
import cat.gencat.mobi.rodalies.presentation.utils.DateUtilsRodalies
import cat.gencat.mobi.rodalies.presentation.utils.IconConvertUtils
import cat.gencat.mobi.rodalies.presentation.view.activity.TrainInfoActivity

import java.io.Serializable

class CuItemStationDetail(
    context: Context,
    attrs: AttributeSet?,
    defStyleAttr: Int
) : FrameLayout(context, attrs, defStyleAttr) {

    /**
     * These initializers run before the init block inflates the layout, so these first lookups
     * find no children. Init assigns the fields again.
     */
    private var itemDetailStationNameTv = findViewById<TextView>(R.id.itemDetailStationNameTv)
    private var itemDetailStationTimeTv = findViewById<TextView>(R.id.itemDetailStationTimeTv)
    private var itemDetailStationTypeTv = findViewById<TextView>(R.id.itemDetailStationTypeTv)
    private var itemStationDetailViaTv = findViewById<TextView>(R.id.itemStationDetailViaTv)
    private var itemStationDetailOriginTv = findViewById<TextView>(R.id.itemStationDetailOriginTv)

    private var itemDetailStationIconIv = findViewById<ImageView>(R.id.itemDetailStationIconIv)
    private var itemDetailStationTypeIv = findViewById<ImageView>(R.id.itemDetailStationTypeIv)
    private var itemRealtimeImminentIv = findViewById<ImageView>(R.id.itemRealtimeImminentIv)
    private var itemStationDetailGeneralLayout =
        findViewById<CardView>(R.id.itemStationDetailGeneralLayout)

    /**
     * Pulsing animator for the imminent icon. It stays null until the first time the icon is
     * shown.
     */
    private var anim: ObjectAnimator? = null

    init {
        val inflater = context.getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater
        inflater.inflate(R.layout.item_home_station_detail, this, true)
        // Look the views up again now that the layout is inflated
        itemDetailStationNameTv = findViewById<TextView>(R.id.itemDetailStationNameTv)
        itemDetailStationTimeTv = findViewById<TextView>(R.id.itemDetailStationTimeTv)
        itemDetailStationTypeTv = findViewById<TextView>(R.id.itemDetailStationTypeTv)
        itemStationDetailViaTv = findViewById<TextView>(R.id.itemStationDetailViaTv)
        itemStationDetailOriginTv = findViewById<TextView>(R.id.itemStationDetailOriginTv)
        itemDetailStationIconIv = findViewById<ImageView>(R.id.itemDetailStationIconIv)
        itemDetailStationTypeIv = findViewById<ImageView>(R.id.itemDetailStationTypeIv)
        itemRealtimeImminentIv = findViewById<ImageView>(R.id.itemRealtimeImminentIv)
        itemStationDetailGeneralLayout = findViewById<CardView>(R.id.itemStationDetailGeneralLayout)
    }


    /**
     * The secondary constructors chain to the primary one with null attrs and defStyleAttr 0.
     */
    constructor(context: Context) : this(context, null)
    constructor(context: Context, attrs: AttributeSet?) : this(context, attrs, 0)

    /**
     * timestamp is the reference time for the minutes-left count. The time text, its color and the
     * imminent icon change only when a departure time is present; otherwise they keep what an
     * earlier call set.
     */
    @SuppressLint("SetTextI18n", "SuspiciousIndentation")
    fun setData(item: TrainDeparturesRealTime, timestamp: String) {
        itemDetailStationNameTv.text = item.destinationStationName
        IconConvertUtils.getInstance()
            .setImageResourceConverterDescString(
                context,
                item.line,
                itemDetailStationIconIv, item.lineName
            )
        if (item.departureDateHourSelectedStation.isNullOrEmpty().not()) {
            val remainingTime =
                DateUtilsRodalies.getInstance().getRemainingTimeHome(
                    item.departureDateHourSelectedStation,
                    timestamp
                )


            // Below one minute the view shows the less-than-one text; otherwise it shows the
            // count, so 0 shows less_than_one and 5 shows the formatted 5. Each content
            // description appends the minute word for screen readers.
            if (remainingTime < 1) {
                itemDetailStationTimeTv.text = context.getString(R.string.less_than_one)
                itemDetailStationTimeTv.contentDescription =
                    context.getString(R.string.less_than_one_content_description) + context.getString(
                        R.string.minute
                    )

            } else {
                itemDetailStationTimeTv.text =
                    context.getString(R.string.search_detail_servei_durada_min, remainingTime)
                itemDetailStationTimeTv.contentDescription =
                    context.getString(
                        R.string.search_detail_servei_durada_min_content_description,
                        remainingTime
                    ) + context.getString(R.string.minutes)

            }

            // This runs after the text is set and overrides the text color, with accent at three
            // minutes or less and black above.
            setIconImminent(remainingTime)
        }

        if (item.trainAccessible) {
            itemDetailStationTypeIv.visibility = VISIBLE
        } else {
            itemDetailStationTypeIv.visibility = GONE
        }
        // Product
        setProduct(item.trainType, itemDetailStationTypeTv)

        // Each setData replaces the card's click listener, so a tap always opens the last item
        // given.
        itemStationDetailGeneralLayout.setOnClickListener { seeDetail(item) }

        // A missing platform shows a dash in the same via format.
        if (item.platformSelectedStation.isNullOrEmpty().not()) {
            itemStationDetailViaTv.text = context.getString(
                R.string.detail_via_station,
                item.platformSelectedStation
            )
        } else {
            itemStationDetailViaTv.text = context.getString(
                R.string.detail_via_station,
                "-"
            )
        }

        itemStationDetailOriginTv.text =
            context.getString(R.string.detail_origin_station, item.originStationName)

    }

    /**
     * Always starts TrainInfoActivity. The train number and the whole item are added as extras
     * only when both the origin and destination codes are non-empty, so otherwise the activity
     * starts with no extras.
     */
    private fun seeDetail(item: TrainDeparturesRealTime) {
        val intent: Intent = Intent(context, TrainInfoActivity::class.java)
        if (item.originStation != null &&
            item.originStation != "" &&
            item.destinationStation != null &&
            item.destinationStation != ""
        ) {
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


    /**
     * Maps the product name to a short label by exact match, so Media Distancia gives product_md.
     * A null or empty name leaves the view visible with its earlier text, and any other name hides
     * it.
     */
    private fun setProduct(product: String?, textView: TextView) {
        textView.visibility = VISIBLE
        when {
            product.isNullOrEmpty() -> {

            }
            product.contentEquals("Regional Expres") -> {
                textView.text = context.getText(R.string.product_re)
            }
            product.contentEquals("Media Distancia") -> {
                textView.text = context.getText(R.string.product_md)
            }
            product.contentEquals("Regional") -> {
                textView.text = context.getText(R.string.product_r)
            }
            else -> {
                textView.visibility = GONE
            }
        }
    }

    /**
     * Three minutes or less counts as imminent: 3 shows the accent color and the pulsing icon,
     * while 4 shows black text and hides the icon.
     */
    private fun setIconImminent(remainingTime: Int) {
        if (remainingTime <= 3) {
            itemDetailStationTimeTv.setTextColor(
                ContextCompat.getColor(
                    context,
                    R.color.accent_light
                )
            )
            itemRealtimeImminentIv.visibility = VISIBLE
            // A new animator starts only when none exists or the last one has stopped, so repeated
            // setData calls do not stack animators on the same icon.
            if (anim == null || !anim!!.isRunning) {
                startAnimation()
            }
        } else {
            itemDetailStationTimeTv.setTextColor(ContextCompat.getColor(context, R.color.black))
            itemRealtimeImminentIv.visibility = GONE
        }
    }

    /**
     * The icon scales in X and Y from its current size to 0 over 500 ms, then reverses, repeating
     * forever, which makes it pulse.
     */
    private fun startAnimation() {
        val pvhX: PropertyValuesHolder =
            PropertyValuesHolder.ofFloat(View.SCALE_X, 0f)
        val pvhY: PropertyValuesHolder =
            PropertyValuesHolder.ofFloat(View.SCALE_Y, 0f)
        anim = ObjectAnimator.ofPropertyValuesHolder(itemRealtimeImminentIv, pvhX, pvhY)
        anim?.repeatCount = ObjectAnimator.INFINITE
        anim?.repeatMode = ObjectAnimator.REVERSE
        anim?.duration = 500
        anim?.start()
    }


}

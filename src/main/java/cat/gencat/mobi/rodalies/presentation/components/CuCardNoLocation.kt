/*
 * Shows a card that requests location permission through RodaliesLocationManager when tapped.
 * checkVisibility creates the manager and shows the card only on API S or later, and only when
 * coarse location is granted but fine is not. initialize runs that check and then installs the
 * click handler. Callers can also switch the card background between orange and white and replace
 * the title text.
 */
package cat.gencat.mobi.rodalies.presentation.components

import android.content.Context
import android.os.Build
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import android.widget.LinearLayout
import android.widget.TextView

import cat.gencat.mobi.rodalies.R
import cat.gencat.mobi.rodalies.presentation.permission.PermissionUtils
import cat.gencat.mobi.rodalies.presentation.permission.RodaliesLocationManager
import cat.gencat.mobi.rodalies.presentation.view.activity.GeneralActivity

class CuCardNoLocation : FrameLayout {
    /**
     * Created by checkVisibility, which initialize calls before installing the click handler that
     * uses it.
     */
    private var locationManager: RodaliesLocationManager? = null

    @JvmOverloads
    constructor(
        context: Context,
        attrs: AttributeSet? = null,
        defStyleAttr: Int = 0
    ) : super(context, attrs, defStyleAttr) {
        getLayoutId().takeIf { it != 0 }?.apply {
            (context.getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater)
                .inflate(this, this@CuCardNoLocation, true)
        }
    }

    fun changeDescription(description: String) {
        this.findViewById<TextView>(R.id.info_card_title).run {
            text = description
        }
    }

    fun initialize() {
        checkVisibility()
        setOnClickListener {
            // The permission request needs a GeneralActivity, so a card hosted in any other
            // context ignores taps.
            if (this.context is GeneralActivity) {
                locationManager?.requestLocationPermission((this.context as GeneralActivity))
            }
        }
    }

    fun changeToOrangeCard() {
        this.findViewById<LinearLayout>(R.id.component_card_no_location_layout).run {
            this.setBackgroundResource(R.drawable.info_card_background_orange_light)
        }
    }

    fun changeToWhiteCard() {
        this.findViewById<LinearLayout>(R.id.component_card_no_location_layout).run {
            this.setBackgroundResource(R.drawable.info_card_background_white)
        }
    }

    open fun getLayoutId() = R.layout.component_card_no_location

    fun checkVisibility() {
        // The card starts hidden on each call, and a new manager replaces any previous one.
        this.visibility = View.GONE
        locationManager = RodaliesLocationManager(PermissionUtils())
        // Example: on API S with coarse granted and fine denied, the card shows. With both
        // granted, neither granted, or below API S, it stays GONE.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
            if (locationManager?.isLocationPermissionsCoarseActive(this.getContext()) == true &&
                locationManager?.isLocationPermissionsFineActive(this.getContext()) == false
            )
                this.visibility = View.VISIBLE
        }
    }
}

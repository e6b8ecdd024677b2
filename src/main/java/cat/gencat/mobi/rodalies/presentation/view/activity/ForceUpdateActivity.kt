/*
 * Shows a screen saying the app must be updated. It offers a button that opens the app's store
 * listing and then closes this screen, and a card that opens a web page in the browser. onCreate
 * binds the views, sets their texts and TalkBack hints, hides the support action bar, and finally
 * calls adjustSize. adjustSize waits for the button bar's next layout pass and pads the bottom of
 * the scroll view to match the bar. onConfigurationChanged repeats that measurement.
 */
package cat.gencat.mobi.rodalies.presentation.view.activity

import android.content.ActivityNotFoundException
import android.content.Intent
import android.content.res.Configuration
import android.net.Uri
import android.os.Bundle
import android.view.ViewTreeObserver
import android.widget.LinearLayout
import android.widget.TextView

import androidx.core.widget.NestedScrollView

import cat.gencat.mobi.rodalies.R
import cat.gencat.mobi.rodalies.presentation.analytics.ScreenNames
import cat.gencat.mobi.rodalies.presentation.components.CuButtonSimpleBlack
import cat.gencat.mobi.rodalies.presentation.components.CuCardInfoTransparent
import cat.gencat.mobi.rodalies.presentation.components.InfoIconEnum
import cat.gencat.mobi.rodalies.presentation.utils.TalkbackUtils

class ForceUpdateActivity : GeneralActivity() {

    private lateinit var activityForceUpdateTitle: TextView
    private lateinit var activityForceUpdateGoToStoreBt: CuButtonSimpleBlack
    private lateinit var activityForceUpdateReadBt: CuCardInfoTransparent
    private lateinit var activityForceUpdateBtLayout: LinearLayout
    private lateinit var activityForceUpdateTopLayout: NestedScrollView

    public override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_force_update)

        activityForceUpdateTitle = findViewById(R.id.activityForceUpdateTitle)
        activityForceUpdateGoToStoreBt = findViewById(R.id.activityForceUpdateGoToStoreBt)
        activityForceUpdateReadBt = findViewById(R.id.activityForceUpdateReadBt)
        activityForceUpdateBtLayout = findViewById(R.id.activityForceUpdateBtLayout)
        activityForceUpdateTopLayout = findViewById(R.id.activityForceUpdateTopLayout)

        TalkbackUtils.setAsHeading(activityForceUpdateTitle)

        activityForceUpdateGoToStoreBt.setData(getString(R.string.force_update_button_text))
        // finish() runs only after goToMarket returns, so this screen closes once a store intent
        // has been started.
        activityForceUpdateGoToStoreBt.getClickItem().setOnClickListener {
            goToMarket()
            finish()
        }

        activityForceUpdateReadBt.setData(getString(R.string.force_update_link_title), getString(R.string.force_update_link_text), InfoIconEnum.APP_ICON)
        activityForceUpdateReadBt.setOnClickListener { openWeb() }
        // Replaces the action TalkBack announces for this card with the open-browser string, since
        // tapping it leaves the app.
        TalkbackUtils.changeTalkbackMessageOnClickAction(activityForceUpdateReadBt, resources.getString(R.string.a11y_openBrowser))

        if (supportActionBar != null) supportActionBar?.hide()

        adjustSize()
    }

    /**
     * Registers a one-shot layout listener because the bar's height is still 0 before layout. With
     * a bar 150 px tall, the scroll view gets 170 px of bottom padding.
     */
    private fun adjustSize() {
        activityForceUpdateBtLayout.viewTreeObserver.addOnGlobalLayoutListener(object : ViewTreeObserver.OnGlobalLayoutListener {
            @Suppress("DEPRECATION")
            override fun onGlobalLayout() {
                // Only the bottom padding is set. Any left, top or right padding in the layout is
                // overwritten with 0.
                activityForceUpdateTopLayout.setPadding(0, 0, 0, (activityForceUpdateBtLayout.height + 20))

                // The padding change triggers another layout pass, so the listener removes itself
                // to run once per adjustSize call.
                activityForceUpdateBtLayout.viewTreeObserver.removeOnGlobalLayoutListener(this)
            }
        })
    }

    override fun getScreenName(): ScreenNames {
        return ScreenNames.FORCE_UPDATE
    }

    private fun openWeb() {
        startActivity(Intent(Intent.ACTION_VIEW, Uri.parse(getString(R.string.force_update_link_url))))
    }

    /**
     * Tries the market: scheme first, which only works if an app on the device handles it.
     */
    private fun goToMarket() {
        try {
            startActivity(Intent(Intent.ACTION_VIEW, Uri.parse("$URI_MARKET${getPackageNameByFlavor()}")))
        } catch (anfe: ActivityNotFoundException) {
            startActivity(Intent(Intent.ACTION_VIEW, Uri.parse("$URI_MARKET_WEB${getPackageNameByFlavor()}")))
        }

    }

    /**
     * Returns the running package name unchanged, so the store link always points at the installed
     * package id.
     */
    private fun getPackageNameByFlavor(): String {
        return packageName
    }

    /**
     * Runs when this activity receives a configuration change without being recreated, and
     * re-measures the bar since its height may differ.
     */
    override fun onConfigurationChanged(newConfig: Configuration) {
        super.onConfigurationChanged(newConfig)
        adjustSize()
    }

}

private const val URI_MARKET = "market://details?id="
private const val URI_MARKET_WEB = "https://play.google.com/store/apps/details?id="

private const val PRE_ENVIRONMENT = "pre"
private const val DEV_ENVIRONMENT = "dev"
private const val PRE_STRING = ".pre"
private const val DEV_STRING = ".dev"
private const val BLANK = ""

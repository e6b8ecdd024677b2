/*
 * Shows an info card with a title, an optional body and one of a set of icons, inflated from
 * component_card_info. Callers use setData for a title plus body, or setDataOnlyTitle to hide the
 * body. Both then fill in the title and icon through setCommonData, which looks the views up by id
 * on each call.
 */
package cat.gencat.mobi.rodalies.presentation.components

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView

import androidx.core.content.ContextCompat

import cat.gencat.mobi.rodalies.R

class CuCardInfo : FrameLayout {

    @JvmOverloads
    constructor(
        context: Context,
        attrs: AttributeSet? = null,
        defStyleAttr: Int = 0
    ) : super(context, attrs, defStyleAttr) {
        // A layout id of 0 skips inflation. Otherwise the layout is inflated and attached to this
        // FrameLayout, so the info_card_* views exist as children before any setter runs.
        getLayoutId().takeIf { it != 0 }?.apply {
            (context.getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater)
                .inflate(this, this@CuCardInfo, true)
        }
    }

    fun setData(title: String, body: String, icon: InfoIconEnum) {
        // Only the text is set and visibility is left alone, so a body hidden by setDataOnlyTitle
        // stays hidden.
        findViewById<TextView>(R.id.info_card_body).run {
            text = body
        }

        setCommonData(title, icon)
    }

    fun setDataOnlyTitle(title: String, icon: InfoIconEnum) {
        findViewById<TextView>(R.id.info_card_body).run {
            // GONE rather than INVISIBLE, so the hidden body takes up no space in the card.
            visibility = View.GONE
        }

        setCommonData(title, icon)
    }

    private fun setCommonData(title: String, icon: InfoIconEnum) {
        val titleTextView = findViewById<TextView>(R.id.info_card_title)
        val iconImageView = findViewById<ImageView>(R.id.info_card_icon)

        titleTextView.text = title

        when (icon) {
            InfoIconEnum.TWITTER -> iconImageView.setImageDrawable(
                ContextCompat.getDrawable(
                    context,
                    R.drawable.twitter
                )
            )

            InfoIconEnum.CONTACT -> iconImageView.setImageDrawable(
                ContextCompat.getDrawable(
                    context,
                    R.drawable.ic_mail_orange
                )
            )

            InfoIconEnum.ATENCIO_CLIENT -> iconImageView.setImageDrawable(
                ContextCompat.getDrawable(
                    context,
                    R.drawable.ic_client_orange
                )
            )

            InfoIconEnum.MOUTE -> iconImageView.setImageDrawable(
                ContextCompat.getDrawable(
                    context,
                    R.drawable.ic_moute
                )
            )

            InfoIconEnum.PRICES -> iconImageView.setImageDrawable(
                ContextCompat.getDrawable(
                    context,
                    R.drawable.ic_world_orange
                )
            )

            // APP_ICON sets no drawable, so the image view keeps the icon from the layout or from
            // an earlier call.
            InfoIconEnum.APP_ICON -> {}
        }
    }

    open fun getLayoutId() = R.layout.component_card_info
}

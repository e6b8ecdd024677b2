/*
 * Shows a transparent variant of the info card from component_card_info_transparent, with a title,
 * a body and an icon picked by InfoIconEnum. setData writes the body, then setCommonData sets the
 * title and maps the enum to a drawable, finding each view by id on every call. Unlike CuCardInfo,
 * it has no title-only mode and gives APP_ICON its own logo drawable.
 */
package cat.gencat.mobi.rodalies.presentation.components

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView

import androidx.core.content.ContextCompat

import cat.gencat.mobi.rodalies.R

class CuCardInfoTransparent : FrameLayout {

    @JvmOverloads
    constructor(
        context: Context,
        attrs: AttributeSet? = null,
        defStyleAttr: Int = 0
    ) : super(context, attrs, defStyleAttr) {
        // Inflation is skipped when the id is 0. Otherwise the views attach directly to this
        // FrameLayout, which setData relies on to find info_card_body and the other children.
        getLayoutId().takeIf { it != 0 }?.apply {
            (context.getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater)
                .inflate(this, this@CuCardInfoTransparent, true)
        }
    }

    fun setData(title: String, body: String, icon: InfoIconEnum) {
        findViewById<TextView>(R.id.info_card_body).run {
            text = body
        }

        setCommonData(title, icon)
    }

    /**
     * The title is set before the icon, and both views are looked up on each call rather than kept
     * in fields.
     */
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

            // Here APP_ICON loads the app logo, whereas CuCardInfo leaves the icon untouched for
            // this value.
            InfoIconEnum.APP_ICON -> iconImageView.setImageDrawable(
                ContextCompat.getDrawable(
                    context,
                    R.drawable.ic_force_update_rodalies_logo
                )
            )
        }
    }

    open fun getLayoutId() = R.layout.component_card_info_transparent
}

/*
 * Wraps a MaterialButton from an inflated layout and fills in its label, optional start and end
 * drawables and one of several colour schemes. The layout id is supplied through getLayoutId.
 * Callers then invoke setData, which writes the text and drawables first and then applies the
 * style chosen by ButtonTwoIconsEnum. Every method looks up the same button by
 * R.id.button_double_icons instead of keeping it in a field, and getClickItem exposes that view
 * for click handling.
 */
package cat.gencat.mobi.rodalies.presentation.components

import android.content.Context
import android.content.res.ColorStateList
import android.util.AttributeSet
import android.util.TypedValue
import android.view.Gravity
import android.view.View
import android.widget.Button

import androidx.core.content.ContextCompat
import androidx.core.widget.TextViewCompat

import cat.gencat.mobi.rodalies.R

import com.google.android.material.button.MaterialButton

class CuButtonTwoIcons : BaseButtonTwoIconsComponent {

    constructor(context: Context) : super(context)

    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs)

    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) :
        super(context, attrs, defStyleAttr)

    override fun getLayoutId() = R.layout.component_button_two_icons

    override fun setData(
        text: String,
        resourceStart: Int?,
        resourceEnd: Int?,
        buttonType: ButtonTwoIconsEnum
    ) {
        findViewById<MaterialButton>(R.id.button_double_icons).apply {
            this.text = text
            // Drawables depend on which ids are null: start=A with end=B gives (A, 0, B, 0),
            // start=A with end=null gives (A, 0, 0, 0), and start=null with end=B gives (0, 0, B,
            // 0). When both are null no call is made, so any drawables already on the button stay.
            resourceStart?.let { image ->
                resourceEnd?.let {
                    setCompoundDrawablesWithIntrinsicBounds(image, 0, it, 0)
                } ?: run {
                    setCompoundDrawablesWithIntrinsicBounds(image, 0, 0, 0)
                }
            } ?: run {
                resourceEnd?.let {
                    setCompoundDrawablesWithIntrinsicBounds(0, 0, it, 0)
                }
            }
            // The style is applied after the drawables are set, so the orange scheme's compound
            // drawable tint covers them.
            setupButtonStyle(this, buttonType)
        }
    }

    /**
     * Returns the inner button rather than this component, so listeners attached to it react to
     * taps on the button itself.
     */
    fun getClickItem(): Button {
        return (findViewById<View>(R.id.button_double_icons) as Button)
    }

    /**
     * Only true changes anything: it centres the text and sets it to 18sp. False leaves the
     * gravity and size as they were.
     */
    fun setupAlignmentText(isCenter: Boolean) {
        if (isCenter) {
            findViewById<MaterialButton>(R.id.button_double_icons).apply {
                gravity = Gravity.CENTER
                setTextSize(TypedValue.COMPLEX_UNIT_SP, 18f)
            }
        }
    }

    /**
     * Values that fall to the else branch keep whatever colours the layout gave the button.
     */
    private fun setupButtonStyle(button: MaterialButton, buttonType: ButtonTwoIconsEnum) {
        when (buttonType) {
            ButtonTwoIconsEnum.LIGHT_ORANGE_BUTTON -> {
                setupOrangeButton(button)
            }

            ButtonTwoIconsEnum.TRANSPARENT_BUTTON -> {
                setupTransparentButton(button)
            }

            ButtonTwoIconsEnum.BLACK_BUTTON -> {
                setupBlackButton(button)
            }

            ButtonTwoIconsEnum.TRANSPARENT_ORANGE_BUTTON -> {
                setupTransparentOrangeButton(button)
            }

            else -> {}
        }
    }

    /**
     * Unlike the other schemes, this one tints the compound drawables through TextViewCompat
     * instead of setting the MaterialButton icon tint.
     */
    private fun setupOrangeButton(button: MaterialButton) {
        button.setBackgroundColor(
            ContextCompat.getColor(
                context,
                R.color.button_two_icons_orange
            )
        )
        button.setTextColor(ContextCompat.getColor(context, R.color.black))
        TextViewCompat.setCompoundDrawableTintList(
            button,
            ColorStateList.valueOf(
                ContextCompat.getColor(
                    context,
                    R.color.black
                )
            )
        )
    }

    private fun setupBlackButton(button: MaterialButton) {
        button.setBackgroundColor(
            ContextCompat.getColor(
                context,
                R.color.black
            )
        )
        button.setTextColor(ContextCompat.getColor(context, R.color.white))
        button.setIconTintResource(R.color.white)
    }

    private fun setupTransparentButton(button: MaterialButton) {
        button.setBackgroundColor(
            ContextCompat.getColor(
                context,
                R.color.button_two_icons_semi_transparent
            )
        )
        button.setTextColor(ContextCompat.getColor(context, R.color.white))
        button.setIconTintResource(R.color.white)
    }

    private fun setupTransparentOrangeButton(button: MaterialButton) {
        button.setBackgroundColor(
            ContextCompat.getColor(
                context,
                R.color.white
            )
        )
        button.setTextColor(ContextCompat.getColor(context, R.color.app_color))
        button.setIconTintResource(R.color.app_color)
    }
}

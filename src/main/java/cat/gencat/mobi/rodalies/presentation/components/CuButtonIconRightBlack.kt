/*
 * A black variant of the right-icon button. The base constructor inflates its layout, and setData
 * sets the text and, when one is given, the end drawable.
 */
package cat.gencat.mobi.rodalies.presentation.components

import android.content.Context
import android.util.AttributeSet
import cat.gencat.mobi.rodalies.R
import com.google.android.material.button.MaterialButton

class CuButtonIconRightBlack @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : BaseButtonComponent(context, attrs, defStyleAttr) {

    override fun setData(text: String, resourceEnd: Int?) {
        val materialButton = findViewById<MaterialButton>(R.id.button_with_arrow)
        materialButton.text = text
        resourceEnd?.let {
            // The zeros leave the start, top and bottom drawables empty, and a null resourceEnd
            // keeps the layout's own drawable.
            materialButton.setCompoundDrawablesWithIntrinsicBounds(0, 0, it, 0)
        }
    }

    override fun getLayoutId(): Int = R.layout.component_button_icon_right_black
}

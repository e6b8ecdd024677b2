/*
 * A button component whose layout, inflated by the base-class constructor, shows an image to the
 * left of the text. setData looks up both views on every call.
 */
package cat.gencat.mobi.rodalies.presentation.components

import android.content.Context
import android.util.AttributeSet
import android.widget.ImageView
import cat.gencat.mobi.rodalies.R
import com.google.android.material.button.MaterialButton

class CuButtonIconLeft @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : BaseButtonComponent(context, attrs, defStyleAttr) {

    override fun setData(text: String, resourceInit: Int?) {
        val buttonImageStart = findViewById<MaterialButton>(R.id.button_with_arrow_left)
        val buttonImage = findViewById<ImageView>(R.id.button_with_arrow_left_iv)
        // A null resource keeps whatever image the layout declares; only the text is always
        // replaced.
        resourceInit?.let {
            buttonImage.setImageResource(it)
        }

        buttonImageStart.text = text
    }

    override fun getLayoutId(): Int = R.layout.component_button_icon_left
}

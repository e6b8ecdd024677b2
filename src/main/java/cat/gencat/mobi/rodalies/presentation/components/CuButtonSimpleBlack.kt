/*
 * A plain black button component that exposes its MaterialButton through getClickItem.
 */
package cat.gencat.mobi.rodalies.presentation.components

import android.content.Context
import android.util.AttributeSet
import android.view.View
import cat.gencat.mobi.rodalies.R
import com.google.android.material.button.MaterialButton

class CuButtonSimpleBlack @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : BaseButtonComponent(context, attrs, defStyleAttr) {

    /**
     * The view can be found here because the superclass init, which inflates the layout, runs
     * before this subclass property initializer.
     */
    var button = findViewById<MaterialButton>(R.id.simple_black_button)

    /**
     * Only the text is applied; resourceEnd has no effect on this button.
     */
    override fun setData(text: String, resourceEnd: Int?) {
        findViewById<View>(R.id.simple_black_button)
        button.text = text
    }

    fun getClickItem(): MaterialButton = button

    override fun getLayoutId(): Int = R.layout.component_button_simple_black
}

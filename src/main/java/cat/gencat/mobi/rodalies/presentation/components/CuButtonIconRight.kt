package cat.gencat.mobi.rodalies.presentation.components

import android.content.Context
import android.util.AttributeSet
import cat.gencat.mobi.rodalies.R
import com.google.android.material.button.MaterialButton

class CuButtonIconRight @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : BaseButtonComponent(context, attrs, defStyleAttr) {

    override fun setData(text: String, resourceEnd: Int?) {
        val materialButton = findViewById<MaterialButton>(R.id.button_with_arrow)
        materialButton.text = text
        resourceEnd?.let { //Si nos llega este valor sabemos que hay que ajustarlo si no aparecerá el por defecto.
            // The zeros clear any start, top and bottom drawables. Only the end slot gets this
            // resource.
            materialButton.setCompoundDrawablesWithIntrinsicBounds(0, 0,resourceEnd,0)
        }

    }

    override fun getLayoutId(): Int = R.layout.component_button_icon_right
}

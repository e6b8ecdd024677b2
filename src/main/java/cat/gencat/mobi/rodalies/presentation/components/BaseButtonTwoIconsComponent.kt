package cat.gencat.mobi.rodalies.presentation.components

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.FrameLayout
import androidx.annotation.LayoutRes

/**
 * Base component for buttons that uses inflate to have access to the component's View associated
 * with the corresponding XML.
 */
abstract class BaseButtonTwoIconsComponent @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : FrameLayout(context, attrs, defStyleAttr) {

    init {
        // The layout id is resolved lazily; nothing is inflated when it is 0.
        val layoutId by lazy { getLayoutId() }

        when (layoutId) {
            0 -> {
            }
            else -> {
                val inflater = context.getSystemService(
                    Context.LAYOUT_INFLATER_SERVICE
                ) as LayoutInflater

                inflater.inflate(layoutId, this, true)
            }
        }
    }

    /**
     * This is called from the superclass constructor. An override must not read subclass fields,
     * which are still unset.
     */
    @LayoutRes
    protected abstract fun getLayoutId(): Int

    /**
     * buttonType has no default and follows the defaulted icons. Callers that omit an icon must
     * pass buttonType by name.
     */
    abstract fun setData(
        text: String,
        resourceStart: Int? = null,
        resourceEnd: Int? = null,
        buttonType: ButtonTwoIconsEnum
    )

}

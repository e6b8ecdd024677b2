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
abstract class BaseButtonComponent @JvmOverloads constructor(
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

                // attachToRoot true makes the inflated views children of this FrameLayout, so
                // subclass findViewById calls find them.
                inflater.inflate(layoutId, this, true)
            }
        }
    }

    /**
     * This is called from init inside the superclass constructor. Subclass fields are not set yet,
     * so overrides must return a constant.
     */
    @LayoutRes
    protected abstract fun getLayoutId(): Int

    //Shared by the button components
    abstract fun setData(text: String, resourceEnd: Int? =  null)

}

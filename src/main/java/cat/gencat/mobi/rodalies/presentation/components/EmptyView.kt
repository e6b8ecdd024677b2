package cat.gencat.mobi.rodalies.presentation.components

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import android.widget.TextView

import cat.gencat.mobi.rodalies.R

/**
 * Message shown in place of a list that has no content or could not be loaded: a title and a
 * description, inflated from its own layout.
 */
class EmptyView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : FrameLayout(context, attrs, defStyleAttr) {

    init {
        (context.getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater)
            .inflate(R.layout.component_empty_view, this, true)
    }

    fun setData(title: String, description: String) {
        findViewById<TextView>(R.id.empty_view_title).run {
            text = title
            visibility = View.VISIBLE
        }
        findViewById<TextView>(R.id.empty_view_description).text = description
    }

    /**
     * Hides the title; a later setData shows it again.
     */
    fun setDataOnlyDescription(description: String) {
        findViewById<TextView>(R.id.empty_view_title).visibility = View.GONE
        findViewById<TextView>(R.id.empty_view_description).text = description
    }
}

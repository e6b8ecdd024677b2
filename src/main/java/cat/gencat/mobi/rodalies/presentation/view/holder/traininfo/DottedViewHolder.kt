package cat.gencat.mobi.rodalies.presentation.view.holder.traininfo

import android.view.View

import androidx.recyclerview.widget.RecyclerView

/**
 * Class that represents the dotted row of the real time monitoring: the stretch between the
 * origin and the next station, already run by the train.
 */
class DottedViewHolder(view: View) : GenericRTViewHolder(view) {

    /**
     * Takes the row out of the list, used when the train has not left its origin yet.
     */
    fun hide() {
        itemView.visibility = View.GONE
        val params = itemView.layoutParams as RecyclerView.LayoutParams
        params.height = 0
        params.width = 0
        params.bottomMargin = 0
        params.topMargin = 0
        itemView.layoutParams = params
        itemView.requestLayout()
    }
}

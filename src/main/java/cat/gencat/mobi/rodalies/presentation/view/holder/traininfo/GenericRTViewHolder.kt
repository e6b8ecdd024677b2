package cat.gencat.mobi.rodalies.presentation.view.holder.traininfo

import android.view.View

import androidx.recyclerview.widget.RecyclerView

/**
 * Base of every row of the real time monitoring list; gives the rows access to their view.
 */
abstract class GenericRTViewHolder(view: View) : RecyclerView.ViewHolder(view) {

    fun getView(): View = itemView
}

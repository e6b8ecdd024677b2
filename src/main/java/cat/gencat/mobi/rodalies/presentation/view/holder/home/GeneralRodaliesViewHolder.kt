/*
 * Base RecyclerView holder for home cards: subclasses bind an item of type T in decorate, and the
 * listener is set only through the secondary constructor, otherwise null.
 */
package cat.gencat.mobi.rodalies.presentation.view.holder.home

import android.view.View

import androidx.recyclerview.widget.RecyclerView

import cat.gencat.mobi.rodalies.presentation.view.adapter.HomeCardsAdapter

/**
 * A derivation from a general view holder
 */
abstract class GeneralRodaliesViewHolder<T>(view: View) : RecyclerView.ViewHolder(view){

    var rootView: View = view
    var listener: HomeCardsAdapter.HomeListener? = null

    constructor(view: View, listener: HomeCardsAdapter.HomeListener): this(view){
        this.listener = listener
    }

    abstract fun decorate(item: T, position: Int)
}

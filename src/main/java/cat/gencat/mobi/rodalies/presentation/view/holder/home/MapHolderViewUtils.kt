/*
 * Computes a map's pixel size once, at construction, from display metrics and a height in dp.
 */
package cat.gencat.mobi.rodalies.presentation.view.holder.home

import android.util.DisplayMetrics

class MapHolderViewUtils(private var displayMetrics: DisplayMetrics, private val heightDp: Int){
    var widthMap = 0
    var heightMap = 0

    init {
        compute()
    }

    private fun compute(){
        // Screen width minus 16 dp, e.g. width 1080 at density 2 gives 1048 px.
        widthMap = (displayMetrics.widthPixels - (16 * displayMetrics.density)).toInt()
        heightMap = (heightDp * displayMetrics.density).toInt()
    }
}

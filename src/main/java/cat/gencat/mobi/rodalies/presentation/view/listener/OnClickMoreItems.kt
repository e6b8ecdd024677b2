/*
 * Callbacks from the next-station toggle asking to show more or fewer stations.
 */
package cat.gencat.mobi.rodalies.presentation.view.listener

interface OnClickMoreItems {
    fun onClickMore()
    fun onClickLess()
}

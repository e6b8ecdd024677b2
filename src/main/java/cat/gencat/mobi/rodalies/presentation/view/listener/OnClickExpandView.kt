/*
 * Callbacks that expand or collapse the row at a given list position.
 */
package cat.gencat.mobi.rodalies.presentation.view.listener

interface OnClickExpandView {
    fun OnExpand(position: Int)
    fun OnCollapse(position: Int)
}

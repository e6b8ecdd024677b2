/*
 * Lists the styles a two-icon button's setData can apply.
 */
package cat.gencat.mobi.rodalies.presentation.components

enum class ButtonTwoIconsEnum {
    NONE,
    BLACK_BUTTON,
    TRANSPARENT_BUTTON,
    LIGHT_ORANGE_BUTTON,
    TRANSPARENT_ORANGE_BUTTON
}

/*
 * Declares six named constants with no fields or behaviour.
 */
package cat.gencat.mobi.rodalies.presentation.components

enum class InfoIconEnum {
    TWITTER,
    MOUTE,
    CONTACT,
    ATENCIO_CLIENT,
    PRICES,
    APP_ICON
}

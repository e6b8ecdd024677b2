/*
 * Holds file-private counts for favorite and other notifications, and a link constant.
 */
package cat.gencat.mobi.rodalies.presentation.view.fragment

private const val DEFAULT_FAVORITE_NOTIFICATIONS_DISPLAY_NUMBER = 5
private const val DEFAULT_OTHER_NOTIFICATIONS_DISPLAY_NUMBER = 3
private const val URL_TWITTER =  "https://twitter.com/rodalies"

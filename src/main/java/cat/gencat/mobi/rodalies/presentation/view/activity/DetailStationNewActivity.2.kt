package cat.gencat.mobi.rodalies.presentation.view.activity

/**
 * Refresh interval in milliseconds; 30000 ms is 30 seconds.
 */
private const val REFRESH_TIMER : Long = 30000

private const val NUMBER_ITEMS_INITIAL = 5

private const val INITIAL_BEARING = 0

private const val INITIAL_TILT = 0

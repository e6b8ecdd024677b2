package cat.gencat.mobi.rodalies.presentation.view.fragment

/**
 * 30_000 ms is 30 seconds.
 */
const val UPDATE_INFO_TIMER = 30_000L

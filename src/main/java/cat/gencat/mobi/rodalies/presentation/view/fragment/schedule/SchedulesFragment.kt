package cat.gencat.mobi.rodalies.presentation.view.fragment.schedule

/**
 * File-private default count of schedules; other files cannot reference it.
 */
private const val DEFAULT_SCHEDULES_NUMBER = 5

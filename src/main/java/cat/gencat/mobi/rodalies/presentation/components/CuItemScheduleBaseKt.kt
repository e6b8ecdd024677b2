/*
 * Shared marker strings; setTimes looks for '-' and 'h' in remaining-time text.
 */
@file:JvmName("CuItemScheduleBaseKt")

package cat.gencat.mobi.rodalies.presentation.components

const val NEGATIVE_VALUE = "-"
const val MIN_VALUE = "min"
const val MIN2_VALUE = "m"
const val HOUR_VALUE = "h"

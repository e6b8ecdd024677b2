/*
 * Holds the shared timestamp pattern, exposed to Java as DateGrsUtilsKt.
 */
@file:JvmName("DateGrsUtilsKt")

package cat.gencat.rodalies.domain.utils

const val FORMAT_DATE = "yyyy-MM-dd'T'HH:mm:ss"

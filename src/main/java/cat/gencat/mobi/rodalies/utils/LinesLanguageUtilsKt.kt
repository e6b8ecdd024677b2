/*
 * Language codes matched against the configured app language. JvmName fixes the class name that
 * Java callers see.
 */
@file:JvmName("LinesLanguageUtilsKt")

package cat.gencat.mobi.rodalies.utils

const val CATALAN = "ca"
const val SPANISH = "es"
const val ENGLISH = "en"

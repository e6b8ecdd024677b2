/*
 * Uppercases the first letter of each space-separated word using the default locale and keeps
 * empty words, so "a  bc" becomes "A  Bc".
 */
package cat.gencat.mobi.rodalies.utils

import java.util.Locale

class StringUtils {
    companion object {
        fun capitalizeWords(text: String): String {
            return text.split(" ").joinToString(" ") {
                word -> if (word.isNotEmpty()) word[0].run { if (isLowerCase()) titlecase(Locale.getDefault()) else toString() } + word.substring(1) else word
            }
        }
    }
}

/*
 * Strips accents by decomposing characters into base letters plus marks and then dropping every
 * non-ASCII character, so "Estació" becomes "Estacio".
 */
package cat.gencat.mobi.rodalies.presentation.utils

import java.text.Normalizer

class NormalizeUtils {
    companion object {
        fun normalizeString(ghString: String?): String? {
            var string = Normalizer.normalize(ghString, Normalizer.Form.NFD)
            return string.replace("[^\\p{ASCII}]".toRegex(), "")

        }
    }
}

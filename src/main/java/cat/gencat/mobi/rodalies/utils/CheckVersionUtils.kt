package cat.gencat.mobi.rodalies.utils

import java.util.regex.Pattern

import javax.inject.Inject

class CheckVersionUtils @Inject constructor() {


    /**
     * @param versionMinServer server's minimum version
     * @param versionApp       current version in app
     * @return true if the version in server is higher than version in application.
     */
    fun needUpdateVersion(versionMinServer: String?, versionApp: String): Boolean {
        // A missing minimum version never asks for an update.
        versionMinServer ?: return false
        if (isBadFormat(versionMinServer)) {
            return false
        }
        return compare(versionMinServer, versionApp)
    }


    private fun isBadFormat(version: String): Boolean {
        // LITERAL is needed because "." as a regex matches any character. Fewer than three parts,
        // or any non-numeric part, means no update is asked for.
        val ver = Pattern.compile(".", Pattern.LITERAL).split(version)
        // at least x.x.x
        if (ver.size < 3) return true

        ver.forEach {
            if (!isNumericData(it)) {
                return true
            }
        }
        return false
    }

    private fun isNumericData(toCheck: String): Boolean = toCheck.toDoubleOrNull() != null

    /**
     * it compares normalized version strings, returns true only
     * if the first string is greater than the second one
     */
    private fun compare(str1: String, str2: String): Boolean {
        // versionApp is not format-checked; if either string has no dot, the result is false.
        if (str1.contains(".") && str2.contains(".")) {
            val diff = normalisedVersion(str1).compareTo(normalisedVersion(str2))
            if (diff < 0) { // version in app is higher than version in server
                return false

            } else if (diff > 0) { // version in app is lower than version in server indicate to user for update
                return true
            }
        }
        return false
    }


    /**
     * it normalize the version to compare through string comparison
     */
    private fun normalisedVersion(str: String): String {
        // Each part is padded on the left to width 4, so the strings compare like numbers for
        // parts up to 4 characters. For example, "1.10.0" gives "   1  10   0", which is greater
        // than "   1   9   0" because a space sorts before digits.
        val strVer = Pattern.compile(".", Pattern.LITERAL).split(str)
        val sb = StringBuilder()
        for (i in strVer.indices) {
            val item = strVer[i]
            sb.append(String.format("%4s", item))
        }
        return sb.toString()
    }

}

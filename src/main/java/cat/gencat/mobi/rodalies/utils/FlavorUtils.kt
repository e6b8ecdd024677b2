/*
 * Maps a flavor name to FlavorRodalies, and any unknown name falls back to PRO.
 */
package cat.gencat.mobi.rodalies.utils

import cat.gencat.rodalies.domain.model.flavors.FlavorRodalies

class FlavorUtils {
    companion object {
        fun getCurrentFlavour(): FlavorRodalies {
            // The subject is the fixed string "production", so the PRO branch is the one taken.
            return when ("production") {
                "dev" -> FlavorRodalies.DEV
                "pre" -> FlavorRodalies.PRE
                "production" -> FlavorRodalies.PRO
                else -> FlavorRodalies.PRO
            }
        }
    }

}

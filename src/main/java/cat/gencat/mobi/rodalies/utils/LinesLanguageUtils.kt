/*
 * Picks the text in the configured app language from a description. The language code is read from
 * the shared FrontControllerRodalies configuration on every call and matched against the ca, es
 * and en constants.
 */
package cat.gencat.mobi.rodalies.utils

import android.content.Context

import cat.gencat.mobi.rodalies.domain.controller.FrontControllerRodalies
import cat.gencat.mobi.rodalies.domain.model.Description
import cat.gencat.rodalies.domain.model.general.DescriptionDto

class LinesLanguageUtils {

    companion object {
        /**
         * Returns null for an unrecognised language code or when the chosen language field is
         * null.
         */
        fun getDescriptionByLanguage(description: Description, context: Context): String? {
            return when (FrontControllerRodalies.getInstance().configurationBO.getConfigurationLanguage(context)) {
                CATALAN -> description.catalan
                SPANISH -> description.spanish
                ENGLISH -> description.english
                else -> null
            }
        }

        /**
         * This variant and the Dto one differ only in the description type. Both return an empty
         * string for a null description, a null field or an unknown code.
         */
        fun getDescriptionByLanguageEmpty(description: Description?, context: Context): String {
            return when (FrontControllerRodalies.getInstance().configurationBO.getConfigurationLanguage(context)) {
                CATALAN -> description?.catalan ?: ""
                SPANISH -> description?.spanish ?: ""
                ENGLISH -> description?.english ?: ""
                else -> ""
            }
        }

        fun getDescriptionByLanguageEmptyDto(description: DescriptionDto?, context: Context): String {
            return when (FrontControllerRodalies.getInstance().configurationBO.getConfigurationLanguage(context)) {
                CATALAN -> description?.catalan ?: ""
                SPANISH -> description?.spanish ?: ""
                ENGLISH -> description?.english ?: ""
                else -> ""
            }
        }
    }
}

/*
 * Picks the language variant of two fixed web links, a contact form and a customer support page,
 * from the configured app language.
 */
package cat.gencat.mobi.rodalies.presentation.utils

import android.content.Context

import cat.gencat.mobi.rodalies.domain.controller.FrontControllerRodalies

class ContactUtils() {

    fun getUrlBustiaByLanguage(context: Context): String {
        // A null language falls back to "ca". Any code other than "es" or "ca", such as "fr", gets
        // the English link.
        val language =FrontControllerRodalies.getInstance().configurationBO.getConfigurationLanguage(context)?:"ca"
        return when(language){
            "es"-> "https://ovt.gencat.cat/gsitfc/AppJava/generic/conqxsGeneric.do?webFormId=04&set-locale=es_ES"
            "ca"-> "https://ovt.gencat.cat/gsitfc/AppJava/generic/conqxsGeneric.do?webFormId=04&set-locale=ca_ES"
            else-> "https://ovt.gencat.cat/gsitfc/AppJava/generic/conqxsGeneric.do?webFormId=04&set-locale=en_GB"
        }
    }

    fun getCustomerSupportLink(context: Context):String{
        // Uses the same language choice and "ca" fallback as getUrlBustiaByLanguage.
        val language =FrontControllerRodalies.getInstance().configurationBO.getConfigurationLanguage(context)?:"ca"

        return when(language)
        {
            "es"-> "http://rodalies.gencat.cat/es/atencio_al_client/index.html"
            "ca"-> "http://rodalies.gencat.cat/ca/atencio_al_client/index.html"
            else -> ("http://rodalies.gencat.cat/en/atencio_al_client/index.html")
        }

    }



}

/*
 * Turns a NoticeDto into a NotificationRodalies by copying the external id, picking the title and
 * description text for the configured app language, and formatting the notice date and time
 * through DateUtilsRodalies. The language is looked up again for each text field.
 */
package cat.gencat.mobi.rodalies.mapper

import android.app.Application
import cat.gencat.mobi.rodalies.domain.controller.FrontControllerRodalies
import cat.gencat.mobi.rodalies.domain.model.NotificationRodalies
import cat.gencat.mobi.rodalies.presentation.utils.DateUtilsRodalies
import cat.gencat.rodalies.domain.model.general.DescriptionDto
import cat.gencat.rodalies.domain.model.notice.NoticeDto
import javax.inject.Inject

class NotificationMapper @Inject constructor(val application: Application) :
    BaseMapper<NoticeDto, NotificationRodalies>() {

    override fun convert(t: NoticeDto): NotificationRodalies {
        val rodalies = NotificationRodalies()
        rodalies.idMessage = t.externalId
        rodalies.title = getLocalizedText(t.title)
        rodalies.description = getLocalizedText(t.description)
        rodalies.date =
            DateUtilsRodalies.getInstance().getNotificationFormattedDate(t.date, t.time)
        return rodalies
    }

    /**
     * Returns null when no language is configured, when the code is not "ca", "es" or "en", or
     * when the DTO itself is null. For "es" it returns description.spanish.
     */
    private fun getLocalizedText(description: DescriptionDto?): String? {
        val languageSelected =
            FrontControllerRodalies.getInstance().configurationBO.getConfigurationLanguage(application.applicationContext)
                ?: return null
        return when (languageSelected) {
            "ca" -> description?.catalan
            "es" -> description?.spanish
            "en" -> description?.english
            else -> null
        }
    }
}

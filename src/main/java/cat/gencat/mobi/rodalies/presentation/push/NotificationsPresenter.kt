/*
 * Builds the push tag set from the user's line configurations, sends it to gencatPush and saves
 * the configurations; it also relays the language and the push identifier. gencatPush is
 * field-injected, so it must be set before any method that uses it runs. The identifier is written
 * and read under one shared-preferences key through sharedDataRodalies, with view.context as the
 * context.
 */
package cat.gencat.mobi.rodalies.presentation.push

import android.util.Log

import cat.gencat.business.pushlibrary.GencatPush
import cat.gencat.mobi.rodalies.data.storage.sharedpreferences.SharedDataRodalies
import cat.gencat.mobi.rodalies.domain.controller.FrontControllerRodalies
import cat.gencat.mobi.rodalies.domain.model.LineConfiguration

import java.util.Locale

import javax.inject.Inject

class NotificationsPresenter @Inject constructor(private val view: NotificationsMvp.View) :
  NotificationsMvp.Presenter {

  @Inject
  lateinit var gencatPush: GencatPush

  private val pushList: MutableList<String> = ArrayList()

  private val sharedDataRodalies = SharedDataRodalies()


  override fun getDataFromServer(): MutableList<String> {
    return pushList
  }

  override fun sendNotificationsToServer(
    interestDataList: List<LineConfiguration>,
  ) {

    // The general tag always comes first. Each line with notifications active adds its id,
    // uppercased in the default locale, so active "r1" and "r2" with "r3" inactive give GE, R1 and
    // R2.
    val tagsList: MutableList<String> = mutableListOf()

    //always subscribe to general
    tagsList.add(GENERAL_SUBSCRIPTION)

    for (lineConfiguration in interestDataList) {
      if (lineConfiguration.notificationActive) {
        val id = lineConfiguration.id.toString()
        tagsList.add(id.uppercase(Locale.getDefault()))
      }
    }

    // Converting to a HashSet drops duplicate ids before subscribing.
    gencatPush.setSubscriptions(HashSet(tagsList))
    Log.d("Gencat push id", gencatPush.id)

    //save data in BD
    FrontControllerRodalies.getInstance().configurationBO.setNotifications(view.context, interestDataList)

  }


  override fun getInterestData() {
    gencatPush.getSubscriptions()

  }

  override fun sendLanguageToAirship(language: String) {
    gencatPush.setLanguage(Locale (language))
  }

  override fun getAccengageId(): String {
    return sharedDataRodalies.getStringValue(
      "cat.gencat.mobi.rodalies.data.storage.sharedpreferences.SharedDataRodales.KEY_ACCENGAGE_ID",
      view.context
    )
  }

  override fun setAirshipId(id: String) {
    sharedDataRodalies.setStringValue(
      "cat.gencat.mobi.rodalies.data.storage.sharedpreferences.SharedDataRodales.KEY_ACCENGAGE_ID",
      id,
      view.context
    )
    Log.d("Gencat push id", gencatPush.id)
  }


  companion object {
    private const val GENERAL_SUBSCRIPTION = "GE"
  }

}

/*
 * Loads all notices over Retrofit and reports them through a BaseListener. DEV reads the static
 * notices.json, while other flavors query /api/notices with up to 500 results. The request runs
 * synchronously, and its outcome becomes onData or an ErrorRodaliesDto.
 */
package cat.gencat.rodalies.data.repository

import cat.gencat.rodalies.data.api.NoticesApi
import cat.gencat.rodalies.domain.model.error.ErrorRodaliesDto
import cat.gencat.rodalies.domain.model.flavors.FlavorRodalies
import cat.gencat.rodalies.domain.model.notice.NoticesDto
import cat.gencat.rodalies.domain.repository.NoticeRepo
import cat.gencat.rodalies.domain.repository.base.BaseListener
import javax.inject.Inject

class NoticesRepoImpl @Inject constructor(
  private  val noticesApi: NoticesApi,
  private val flavorRodalies: FlavorRodalies
) : NoticeRepo {
  override fun getAllNotices(listener: BaseListener<NoticesDto>) {
    val call = if(flavorRodalies == FlavorRodalies.DEV) {
      noticesApi.getAllNoticesDevEnvironment()
    } else {
      noticesApi.getAllNotices()
    }

    try {
      // Blocks the calling thread until the response arrives or an exception is thrown.
      val response = call.execute()
      if (response != null && response.isSuccessful) {
        listener.onData(response.body()!!)
      } else if (response != null) {
        listener.onError(
          ErrorRodaliesDto(
            response.code(),
          )
        )
      } else {
        // -1 marks a missing response, distinct from any HTTP status code.
        listener.onError(
          ErrorRodaliesDto(
            -1
          )
        )
      }
    } catch (e: Exception) {
      // Thrown exceptions map to code 1 with the exception message.
      listener.onError(
        ErrorRodaliesDto(
          1,
          e.localizedMessage
        )
      )
    }
  }
}

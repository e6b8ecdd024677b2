/*
 * Requests timetables between two stations for a date and passes the outcome to a BaseListener.
 * The call is built with a fixed fromTime and executed synchronously. It maps to onData on
 * success, or to an ErrorRodaliesDto carrying the HTTP status, -1 for no response, or 1 for an
 * exception.
 */
package cat.gencat.rodalies.data.repository

import cat.gencat.rodalies.data.api.TimetablesApi
import cat.gencat.rodalies.domain.model.error.ErrorRodaliesDto
import cat.gencat.rodalies.domain.model.flavors.FlavorRodalies
import cat.gencat.rodalies.domain.model.timetables.TimetableDto
import cat.gencat.rodalies.domain.repository.TimetablesRepo
import cat.gencat.rodalies.domain.repository.base.BaseListener
import javax.inject.Inject

class TimetablesRepoImpl @Inject constructor(
  private val api: TimetablesApi,
  private val flavorRodalies: FlavorRodalies
) : TimetablesRepo {
  override fun getTimetables(
    idOrigin: String,
    idDestination: String,
    date: String,
    listener: BaseListener<TimetableDto>
  ) {
    // fromTime is always sent as "0", whatever the caller passes; only origin, destination and
    // date vary.
    val timetables = api.getTimetables(idOrigin, idDestination, date, "0")
    try {
      // Synchronous execution; the calling thread waits for the network round trip.
      val response = timetables.execute()
      if (response != null && response.isSuccessful) {
        listener.onData(response.body()!!)
      } else if (response != null) {
        listener.onError(
          ErrorRodaliesDto(
            response.code(),
          )
        )
      } else {
        listener.onError(
          ErrorRodaliesDto(
            -1
          )
        )
      }
    } catch (e: Exception) {
      // Covers network failures and a null body at !!, reporting code 1 with the message.
      listener.onError(
        ErrorRodaliesDto(
          1,
          e.localizedMessage
        )
      )
    }

  }
}

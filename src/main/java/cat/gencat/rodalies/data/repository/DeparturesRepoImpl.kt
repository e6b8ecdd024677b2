/*
 * Fetches departures for one station and reports the result through a BaseListener instead of
 * returning it. The Retrofit call is built, executed on the calling thread, and its outcome mapped
 * to onData or to onError with an ErrorRodaliesDto.
 */
package cat.gencat.rodalies.data.repository

import cat.gencat.rodalies.data.api.DeparturesApi
import cat.gencat.rodalies.domain.model.departures.DeparturesDTO
import cat.gencat.rodalies.domain.model.error.ErrorRodaliesDto
import cat.gencat.rodalies.domain.repository.DeparturesRepo
import cat.gencat.rodalies.domain.repository.base.BaseListener
import javax.inject.Inject

class DeparturesRepoImpl @Inject constructor(
  private val departuresApi: DeparturesApi
) : DeparturesRepo {
  override fun getDepartures(listener: BaseListener<DeparturesDTO>, stationID: String) {
    val departures = departuresApi.getDepartures(stationID)
    try {
      // execute() runs the request synchronously, blocking the calling thread until it completes
      // or throws.
      val response = departures.execute()
      // A non-success status passes its HTTP code on, and -1 marks a missing response.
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
      // Any exception, including a null body hitting !! or one thrown inside onData, becomes error
      // code 1 with the exception's message.
      listener.onError(
        ErrorRodaliesDto(
          1,
          e.localizedMessage
        )
      )
    }
  }


}

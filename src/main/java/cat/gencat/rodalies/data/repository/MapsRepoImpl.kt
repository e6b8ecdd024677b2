/*
 * Loads map data over Retrofit and reports the outcome through a listener. The static maps.json
 * path serves the DEV flavor and /api/maps serves the others, with the call run synchronously on
 * the calling thread.
 */
package cat.gencat.rodalies.data.repository

import cat.gencat.rodalies.data.api.MapsApi
import cat.gencat.rodalies.domain.model.error.ErrorRodaliesDto
import cat.gencat.rodalies.domain.model.flavors.FlavorRodalies
import cat.gencat.rodalies.domain.model.maps.MapDto
import cat.gencat.rodalies.domain.repository.MapsRepo
import cat.gencat.rodalies.domain.repository.base.BaseListener
import javax.inject.Inject

class MapsRepoImpl @Inject constructor(
  private val mapsApi: MapsApi,
  private val flavorRodalies: FlavorRodalies,
) : MapsRepo {
  override fun getMaps(listener: BaseListener<MapDto>) {

    val call = if(flavorRodalies == FlavorRodalies.DEV) {
      mapsApi.getMapsDevEnvironment()
    } else {
      mapsApi.getMaps()
    }

    try {
      val response = call.execute()
      // There is no null check on the response here; a non-success status sends its HTTP code to
      // onError.
      if (response.isSuccessful) {
        listener.onData(response.body()!!)
      } else {
        listener.onError(
          ErrorRodaliesDto(
            response.code(),
          )
        )
      }
    } catch (e: Exception) {
      // Exceptions, including a null body at !!, become error code 1 with the exception's message.
      listener.onError(
        ErrorRodaliesDto(
          1,
          e.localizedMessage
        )
      )
    }

  }


}

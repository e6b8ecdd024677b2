/*
 * Loads the init payload over Retrofit and keeps a lines timestamp in shared preferences. getInit
 * picks the endpoint from the build flavor, runs the call synchronously and reports through the
 * listener. The timestamp methods read and write the single KEY_TIMESTAMP_LINES entry, so what
 * saveTimestampLines stores is what getTimestampLinesStored later returns.
 */
package cat.gencat.rodalies.data.repository

import cat.gencat.mobi.fileandsharedprefstorage.sharedPref.SharedPrefRepository
import cat.gencat.rodalies.data.api.InitApi
import cat.gencat.rodalies.domain.model.error.ErrorRodaliesDto
import cat.gencat.rodalies.domain.model.flavors.FlavorRodalies
import cat.gencat.rodalies.domain.model.init.InitDto
import cat.gencat.rodalies.domain.repository.InitRepo
import cat.gencat.rodalies.domain.repository.base.BaseListener
import javax.inject.Inject

class InitRepoImpl @Inject constructor(
  private val api: InitApi,
  private val flavorRodalies: FlavorRodalies,
  private val sharedPrefRepository: SharedPrefRepository
) : InitRepo {

  override fun getInit(listener: BaseListener<InitDto>) {
    // The DEV flavor reads the static init.json path; every other flavor uses /api/init.
    val call = if(flavorRodalies == FlavorRodalies.DEV) {
      api.getInitDevEnvironment()
    } else {
      api.getInit()
    }

    try {
      // Blocks the calling thread; outcomes map to onData, the HTTP status, -1 for no response, or
      // 1 for an exception.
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
        listener.onError(
          ErrorRodaliesDto(
            -1
          )
        )
      }
    } catch (e: Exception) {
      listener.onError(
        ErrorRodaliesDto(
          1,
          e.localizedMessage
        )
      )
    }
  }

  override fun getTimestampLinesStored(): Long? {
    val localData = sharedPrefRepository.getLongValue(KEY_TIMESTAMP_LINES)
    // Values of zero or below count as not stored, so a saved timestamp of 0 reads back as null.
    return if(localData > 0) {
      localData
    } else {
      null
    }
  }

  override fun saveTimestampLines(timestamp: Long) {
    sharedPrefRepository.saveValue(KEY_TIMESTAMP_LINES,timestamp)
  }


}

/*
 * Fetches one train's data by ID and reports it through a BaseListener. The Retrofit call goes to
 * /api/trains/{id} and runs synchronously. Its result maps like the other repositories': HTTP
 * errors pass their status code, a missing response gives -1, and an exception gives 1.
 */
package cat.gencat.rodalies.data.repository

import cat.gencat.rodalies.data.api.TrainsApi
import cat.gencat.rodalies.domain.model.error.ErrorRodaliesDto
import cat.gencat.rodalies.domain.model.trains.TrainDTO
import cat.gencat.rodalies.domain.repository.TrainsRepo
import cat.gencat.rodalies.domain.repository.base.BaseListener
import javax.inject.Inject
import retrofit2.Call
import retrofit2.Response

class TrainsRepoImpl @Inject constructor(
  private val trainsApi: TrainsApi
) : TrainsRepo {
  override fun getTrainInfo(id: String, listener: BaseListener<TrainDTO>) {
    // The id fills the {id} path segment, so this request targets a single train.
    val allTrains: Call<TrainDTO> = trainsApi.getAllTrains(id)
    try {
      val response: Response<TrainDTO> = allTrains.execute()
      // Success with a body goes to onData; a null body throws at !! and lands in the catch.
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
      // Any exception, including one raised inside onData, becomes code 1 with its message.
      listener.onError(
        ErrorRodaliesDto(
          1,
          e.localizedMessage
        )
      )
    }
  }

}

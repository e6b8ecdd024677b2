/*
 * Fetches the line list over Retrofit and keeps a copy in file storage, falling back to bundled
 * assets. getAllLines reports the network result through a listener. saveAllLines writes the list
 * under KEY_ALL_LINES, and getAllLinesFromStorage reads it back, using the asset file when nothing
 * stored is found.
 */
package cat.gencat.rodalies.data.repository

import cat.gencat.mobi.fileandsharedprefstorage.file.FileStorageRepository
import cat.gencat.rodalies.data.api.LinesApi
import cat.gencat.rodalies.data.storage.AssetsStorage
import cat.gencat.rodalies.domain.model.error.ErrorRodaliesDto
import cat.gencat.rodalies.domain.model.flavors.FlavorRodalies
import cat.gencat.rodalies.domain.model.line.LineDto
import cat.gencat.rodalies.domain.model.line.LinesDto
import cat.gencat.rodalies.domain.repository.LinesRepo
import cat.gencat.rodalies.domain.repository.base.BaseListener
import java.io.IOException
import javax.inject.Inject

class LinesRepoImpl @Inject constructor(
  private val linesApi: LinesApi?,
  private val flavorRodalies: FlavorRodalies,
  private val fileStorageRepository: FileStorageRepository,
  private val assetsStorage: AssetsStorage
) : LinesRepo {
  override fun getAllLines(listener: BaseListener<LinesDto>) {
    // DEV reads the static lines.json; other flavors query /api/lines with limit=100.
    val call = if (flavorRodalies == FlavorRodalies.DEV) {
      linesApi?.getAllTrainsDevEnvironment()
    } else {
      linesApi?.getAllTrains()
    }
    try {
      val response = call?.execute()
      if (response != null && response.isSuccessful) {
        // A null body throws at !!, which the catch below turns into error code 1.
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

  /**
   * Declared to throw IOException, so callers handle write failures themselves rather than through
   * a listener.
   */
  @Throws(IOException::class)
  override fun saveAllLines(list: List<LineDto>) {
    saveLinesInFiles(list)
  }

  override fun getAllLinesFromStorage(): List<LineDto> {
    val result: List<LineDto>? = getLinesFromFiles()
    // Only a null from the files falls back to assets; a stored empty list is returned as is.
    return if(result == null)
      getAllLinesFromStaticFile()
    else
      result
  }

  override fun getAllLinesFromStaticFile(): List<LineDto> {
    val localData = assetsStorage.getLinesFromAssets()
    // Missing asset data yields an empty list rather than null.
    return localData?.lines ?: mutableListOf()
  }

  override fun existsLinesSaved(): Boolean {
    // Because storage falls back to assets, this is true whenever the asset list has lines, even
    // if nothing was ever saved.
    return getAllLinesFromStorage().isNotEmpty()
  }

  @Throws(IOException::class)
  private fun saveLinesInFiles(list: List<LineDto>) {
    fileStorageRepository.saveObject(KEY_ALL_LINES, list)
  }

  private fun getLinesFromFiles(): List<LineDto>? {
    // Reads the KEY_ALL_LINES entry as Array<LineDto> and wraps it as a list; a null from
    // getObject stays null.
    return fileStorageRepository.getObject(KEY_ALL_LINES, Array<LineDto>::class.java)?.asList()
  }

}

/*
 * Reads a bundled asset file into a string and, for the lines file, parses that text with Gson
 * into a LinesDto. getLinesFromAssets depends on loadDataFromAssets, so any read failure gives
 * null text and therefore a null LinesDto.
 */
package cat.gencat.rodalies.data.storage

import android.content.Context

import cat.gencat.rodalies.domain.model.line.LinesDto

import com.google.gson.Gson

import java.io.IOException
import java.nio.charset.Charset

import javax.inject.Inject

class AssetsStorage @Inject constructor(private val context: Context) {

    fun getLinesFromAssets(): LinesDto? {
        val json = loadDataFromAssets(FILE_LINES_STATIC_NAME)
        return json?.let { Gson().fromJson<LinesDto>(it, LinesDto::class.java) }
    }

    fun loadDataFromAssets(fileName: String): String? {
        var json: String? = null
        try {
            val inputStream = context.assets.open(fileName)
            val size: Int = inputStream.available()
            val buffer = ByteArray(size)
            inputStream.read(buffer)
            inputStream.close()
            val charset = Charset.defaultCharset()
            json = String(buffer, charset)
        } catch (e: IOException) {
            // The IOException is printed and swallowed, so the method returns null instead of
            // throwing.
            e.printStackTrace()
        }
        return json
    }
}

/*
 * Stores text, Gson JSON and JPEG images as files whose names resolve against a base directory,
 * which starts as the app's internal files directory and can be replaced through setFile.
 * saveObject and getObject only add JSON conversion on top of saveData and getDataString, so
 * objects end up as UTF-8 text files. Image reads and writes catch and print their exceptions,
 * while saveData lets IOException reach the caller.
 */
package cat.gencat.mobi.fileandsharedprefstorage.file

import android.content.Context
import android.graphics.Bitmap
import android.graphics.BitmapFactory

import com.google.gson.Gson

import java.io.File
import java.io.FileInputStream
import java.io.FileOutputStream
import java.io.IOException

class FileStorageRepositoryImpl(private var context: Context) :
    FileStorageRepository {
    private val TAG = FileStorageRepositoryImpl::class.java.name
    /**
     * Base directory for every file name; after setFile, all later calls read and write under the
     * new directory.
     */
    private var file: File? = context.filesDir
    override fun setFile(file: File) {
        this.file = file
    }

    @Throws(IOException::class)
    override fun saveData(fileName: String, data: String) {
        // If there is no base directory, the write is skipped silently and no file is created.
        if (file == null) return

        val file = File(file, fileName)
        FileOutputStream(file).use {
            it.write(data.toByteArray(charset("UTF-8")))
        }
    }

    override fun getDataString(fileName: String): String? {
        val file = File(file, fileName)
        if (!file.exists()) {
            return null
        }
        // Sizes the buffer to the file's byte length so the whole content goes into a single
        // array.
        val text = ByteArray(file.length().toInt())
        FileInputStream(file).use {
            it.read(text)
        }
        // Decodes as UTF-8, the same charset saveData uses to encode.
        return text.toString(charset = Charsets.UTF_8)
    }

    @Throws(IOException::class)
    override fun <T> saveObject(fileName: String, `object`: T) {
        val fileData = Gson().toJson(`object`)
        saveData(fileName, fileData)
    }

    override fun <T> getObject(fileName: String, c: Class<T>): T? {
        val dataString = getDataString(fileName)
        // A missing file makes getDataString return null, and Gson's fromJson turns a null string
        // into a null result instead of throwing.
        return Gson().fromJson<T>(dataString, c)
    }

    override fun saveImage(fileName: String, bitmap: Bitmap) {
        try {
            // Writes into the directory set by setFile. Failures are only printed.
            FileOutputStream(File(file, fileName)).use { fos ->
                bitmap.compress(Bitmap.CompressFormat.JPEG, 90, fos)
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    override fun getImage(fileName: String): Bitmap? {
        var pictureBitmap: Bitmap? = null
        try {
            val fis = FileInputStream(File(file, fileName))
            // decodeStream returns null for data it cannot decode, and a missing file throws and
            // is caught here, so both cases return null.
            pictureBitmap = BitmapFactory.decodeStream(fis)
            fis.close()
        } catch (e: Exception) {
            e.printStackTrace()
        }
        return pictureBitmap
    }

    override fun deleteFile(fileName: String) {
        val aux = File(file, fileName)
        // Absent names are skipped, so deleting the same file twice has no further effect.
        if (aux.exists()) {
            aux.delete()
        }
    }
}

/*
 * Declares a store that keeps text, objects and bitmaps as named files under a base location
 * chosen with setFile; the text and object writes declare IOException.
 */
package cat.gencat.mobi.fileandsharedprefstorage.file

import android.graphics.Bitmap

import java.io.File
import java.io.IOException

interface FileStorageRepository {
    fun setFile(file: File)

    @Throws(IOException::class)
    fun saveData(fileName:String, data: String)

    fun getDataString(fileName: String): String?

    @Throws(IOException::class)
    fun <T> saveObject(fileName:String, `object`: T)

    fun <T> getObject(fileName:String, c: Class<T>): T?

    fun saveImage(fileName: String, bitmap: Bitmap)

    fun getImage(fileName: String): Bitmap?

    fun deleteFile(fileName: String)
}

/*
 * Holds the asset file name that AssetsStorage.getLinesFromAssets reads and parses.
 */
@file:JvmName("AssetsStorageKt")

package cat.gencat.rodalies.data.storage

internal const val FILE_LINES_STATIC_NAME = "allLines.json"

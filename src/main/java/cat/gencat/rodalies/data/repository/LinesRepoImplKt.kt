/*
 * Holds the file-storage key under which LinesRepoImpl saves and reads the line list.
 */
@file:JvmName("LinesRepoImplKt")

package cat.gencat.rodalies.data.repository

const val KEY_ALL_LINES = "ALL_LINES"

/*
 * Holds the shared-preferences key under which InitRepoImpl stores the lines timestamp.
 */
@file:JvmName("InitRepoImplKt")

package cat.gencat.rodalies.data.repository

const val KEY_TIMESTAMP_LINES = "TIMESTAMP_LINES"

/*
 * Supplies SharedPrefRepository and FileStorageRepository from the application context. Neither
 * provider is scoped, so Dagger builds a new repository for each injection.
 */
package cat.gencat.mobi.fileandsharedprefstorage.di

import android.content.Context

import cat.gencat.mobi.fileandsharedprefstorage.file.FileStorageRepository
import cat.gencat.mobi.fileandsharedprefstorage.file.FileStorageRepositoryImpl
import cat.gencat.mobi.fileandsharedprefstorage.sharedPref.SharedPrefRepository
import cat.gencat.mobi.fileandsharedprefstorage.sharedPref.SharedPrefRepositoryImpl

import dagger.Module
import dagger.Provides
import dagger.hilt.android.qualifiers.ApplicationContext

@Module
object StorageModule {

    @Provides
    fun providesharePrefRepository(@ApplicationContext context: Context): SharedPrefRepository {
        // The second argument is the fully qualified class name of SharedPrefRepositoryImpl, so
        // every instance this provider creates gets the same string.
        return SharedPrefRepositoryImpl(context, SharedPrefRepositoryImpl::class.java.name, true)
    }

    @Provides
    fun providesFileRepository(@ApplicationContext context: Context): FileStorageRepository {
        return FileStorageRepositoryImpl(context)
    }
}

/*
 * Dagger module that wires the networking and data layer. An OkHttp client with body logging and
 * ten-second timeouts, plus one Gson converter factory, is handed to a separate Retrofit instance
 * for each API interface, all aimed at the build's base URL. Every repository is a singleton built
 * from its API. Five of the seven also take the build flavour, which is read from BuildConfig. The
 * lines and init repositories also get local storage built from the application context.
 */
package cat.gencat.mobi.rodalies.di.base

import android.app.Application
import cat.gencat.mobi.fileandsharedprefstorage.file.FileStorageRepository
import cat.gencat.mobi.fileandsharedprefstorage.file.FileStorageRepositoryImpl
import cat.gencat.mobi.fileandsharedprefstorage.sharedPref.SharedPrefRepository
import cat.gencat.mobi.fileandsharedprefstorage.sharedPref.SharedPrefRepositoryImpl
import cat.gencat.mobi.rodalies.BuildConfig
import cat.gencat.mobi.rodalies.di.NamedProperties
import cat.gencat.rodalies.data.api.DeparturesApi
import cat.gencat.rodalies.data.api.InitApi
import cat.gencat.rodalies.data.api.LinesApi
import cat.gencat.rodalies.data.api.MapsApi
import cat.gencat.rodalies.data.api.NoticesApi
import cat.gencat.rodalies.data.api.TimetablesApi
import cat.gencat.rodalies.data.api.TrainsApi
import cat.gencat.rodalies.data.repository.DeparturesRepoImpl
import cat.gencat.rodalies.data.repository.InitRepoImpl
import cat.gencat.rodalies.data.repository.LinesRepoImpl
import cat.gencat.rodalies.data.repository.MapsRepoImpl
import cat.gencat.rodalies.data.repository.NoticesRepoImpl
import cat.gencat.rodalies.data.repository.TimetablesRepoImpl
import cat.gencat.rodalies.data.repository.TrainsRepoImpl
import cat.gencat.rodalies.data.storage.AssetsStorage
import cat.gencat.rodalies.domain.model.flavors.FlavorRodalies
import cat.gencat.rodalies.domain.repository.DeparturesRepo
import cat.gencat.rodalies.domain.repository.InitRepo
import cat.gencat.rodalies.domain.repository.LinesRepo
import cat.gencat.rodalies.domain.repository.MapsRepo
import cat.gencat.rodalies.domain.repository.NoticeRepo
import cat.gencat.rodalies.domain.repository.TimetablesRepo
import cat.gencat.rodalies.domain.repository.TrainsRepo
import dagger.Module
import dagger.Provides
import javax.inject.Named
import javax.inject.Singleton
import okhttp3.OkHttpClient
import okhttp3.logging.HttpLoggingInterceptor
import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory
import java.util.concurrent.TimeUnit

@Module
class ApiAppModule {

    /**
     * Value is in seconds and is applied separately to connect, read and write in
     * provideBaseHttpClient, so each phase may take up to 10 s.
     */
    private val TIME_OUT: Long = 10

    /**
     * Unscoped, so each client built gets its own interceptor; BODY level logs request and
     * response lines, headers and bodies for every call.
     */
    @Provides
    fun provideHttpLoggingInterceptor(): HttpLoggingInterceptor {
        val interceptor = HttpLoggingInterceptor()
        interceptor.level = HttpLoggingInterceptor.Level.BODY
        return interceptor
    }

    /**
     * A single converter factory is shared by every Retrofit instance this module builds.
     */
    @Singleton
    @Provides
    fun provideGsonConverterFactory(): GsonConverterFactory {
        return GsonConverterFactory.create()
    }

    /**
     * Unscoped: each consumer, such as each Api provider below, receives a freshly built client
     * rather than one shared instance.
     */
    @Provides
    fun provideBaseHttpClient(loggingInterceptor: HttpLoggingInterceptor): OkHttpClient {
        return OkHttpClient().newBuilder()
            .addInterceptor(loggingInterceptor)
            .connectTimeout(TIME_OUT, TimeUnit.SECONDS)
            .readTimeout(TIME_OUT, TimeUnit.SECONDS)
            .writeTimeout(TIME_OUT, TimeUnit.SECONDS)
            .build()
    }

    /**
     * Builds a Retrofit service for interface T. reified is needed so T::class.java can be read
     * inside the function. Retrofit rejects a base URL whose path does not end in '/'.
     */
    private inline fun <reified T> createApiService(
        endpoint: String,
        okHttpClient: OkHttpClient,
        gsonConverterFactory: GsonConverterFactory
    ): T {
        val retrofit = Retrofit.Builder()
            .baseUrl(endpoint)
            .addConverterFactory(gsonConverterFactory)
            .client(okHttpClient)
            .build()

        // Retrofit returns a generated implementation of T, driven by the interface's annotated
        // methods.
        return retrofit.create(T::class.java)
    }

    /**
     * Matches BuildConfig.FLAVOR by exact string. Any other name, for example "qa", falls through
     * to FlavorRodalies.PRO, so a new flavour must be added here to get its own value.
     */
    @Singleton
    @Provides
    fun providesFlavor(): FlavorRodalies {
        return when (BuildConfig.FLAVOR) {
            "dev" -> FlavorRodalies.DEV
            "pre" -> FlavorRodalies.PRE
            else -> FlavorRodalies.PRO
        }
    }

    /**
     * The qualifier keeps this String apart from any other String binding; each Api provider
     * requests it with the same NamedProperties.BASE_URL key.
     */
    @Provides
    @Named(NamedProperties.BASE_URL)
    internal fun provideBaseUrl(): String {
        return BuildConfig.BASE_URL
    }

    /**
     * The application context is used so these singletons hold no shorter-lived context.
     */
    @Provides
    @Singleton
    fun sharedPrefProvider(application: Application): SharedPrefRepository =
        SharedPrefRepositoryImpl(application.applicationContext, "RODALIES", true)

    @Provides
    @Singleton
    fun fileSystemProvider(application: Application): FileStorageRepository =
        FileStorageRepositoryImpl(application.applicationContext)

    @Provides
    @Singleton
    fun assetsStorageProvider(application: Application) =
        AssetsStorage(application.applicationContext)

    /**
     * Singleton scope means the Api, flavour and storage passed in here are captured once for the
     * component's lifetime.
     */
    @Provides
    @Singleton
    fun linesRepositoryProvider(
        api: LinesApi,
        flavorRodalies: FlavorRodalies,
        fileStorageRepository: FileStorageRepository,
        assetsStorage: AssetsStorage
    ): LinesRepo =
        LinesRepoImpl(api, flavorRodalies, fileStorageRepository, assetsStorage)

    @Provides
    @Singleton
    fun noticesRepositoryProvider(api: NoticesApi, flavorRodalies: FlavorRodalies): NoticeRepo =
        NoticesRepoImpl(api, flavorRodalies)

    /**
     * Unlike the other repositories, trains and departures receive only their Api, with no
     * flavour.
     */
    @Provides
    @Singleton
    fun trainsRepositoryProvider(api: TrainsApi): TrainsRepo = TrainsRepoImpl(api)

    /**
     * This is the only repository given the shared-preferences storage.
     */
    @Provides
    @Singleton
    fun initRepositoryProvider(
        api: InitApi,
        flavorRodalies: FlavorRodalies,
        sharedPrefRepository: SharedPrefRepository
    ): InitRepo =
        InitRepoImpl(api, flavorRodalies, sharedPrefRepository)

    @Provides
    @Singleton
    fun mapsRepositoryProvider(api: MapsApi, flavorRodalies: FlavorRodalies): MapsRepo =
        MapsRepoImpl(api, flavorRodalies)

    @Provides
    @Singleton
    fun timetablesRepositoryProvider(api: TimetablesApi, flavorRodalies: FlavorRodalies): TimetablesRepo =
        TimetablesRepoImpl(api, flavorRodalies)

    @Provides
    @Singleton
    fun departuresRepositoryProvider(api: DeparturesApi): DeparturesRepo =
        DeparturesRepoImpl(api)

    /**
     * Every Api provider follows the same pattern: the same base URL, client and converter, with
     * only the interface type changing.
     */
    @Provides
    fun providesLinesApi(
        @Named(NamedProperties.BASE_URL) baseUrl: String,
        okHttpClient: OkHttpClient,
        gsonConverterFactory: GsonConverterFactory
    ): LinesApi {
        // T is inferred as LinesApi from the declared return type.
        return createApiService(baseUrl, okHttpClient, gsonConverterFactory)
    }

    @Provides
    fun providesInitApi(
        @Named(NamedProperties.BASE_URL) baseUrl: String,
        okHttpClient: OkHttpClient,
        gsonConverterFactory: GsonConverterFactory
    ): InitApi {
        return createApiService(baseUrl, okHttpClient, gsonConverterFactory)
    }

    @Provides
    fun providesNoticesApi(
        @Named(NamedProperties.BASE_URL) baseUrl: String,
        okHttpClient: OkHttpClient,
        gsonConverterFactory: GsonConverterFactory
    ): NoticesApi {
        return createApiService(baseUrl, okHttpClient, gsonConverterFactory)
    }

    @Provides
    fun providesMapsApi(
        @Named(NamedProperties.BASE_URL) baseUrl: String,
        okHttpClient: OkHttpClient,
        gsonConverterFactory: GsonConverterFactory
    ): MapsApi {
        return createApiService(baseUrl, okHttpClient, gsonConverterFactory)
    }

    @Provides
    fun providesTimetablesApi(
        @Named(NamedProperties.BASE_URL) baseUrl: String,
        okHttpClient: OkHttpClient,
        gsonConverterFactory: GsonConverterFactory
    ): TimetablesApi {
        return createApiService(baseUrl, okHttpClient, gsonConverterFactory)
    }

    @Provides
    fun providesDeparturesApi(
        @Named(NamedProperties.BASE_URL) baseUrl: String,
        okHttpClient: OkHttpClient,
        gsonConverterFactory: GsonConverterFactory
    ): DeparturesApi {
        return createApiService(baseUrl, okHttpClient, gsonConverterFactory)
    }

    @Provides
    fun providesTrainsApi(
        @Named(NamedProperties.BASE_URL) baseUrl: String,
        okHttpClient: OkHttpClient,
        gsonConverterFactory: GsonConverterFactory
    ): TrainsApi {
        // Being unscoped, every injection of TrainsApi builds a new Retrofit instance and, through
        // provideBaseHttpClient, a new OkHttpClient.
        return createApiService(baseUrl, okHttpClient, gsonConverterFactory)
    }
}

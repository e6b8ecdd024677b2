/*
 * Produces the TimetablesApi binding. Each get() asks the base URL, OkHttpClient and
 * GsonConverterFactory providers for values, in that order, and passes them with the stored
 * ApiAppModule to providesTimetablesApi. The class holds no result, so each get() call performs a
 * new module call. checkNotNullFromProvides throws a NullPointerException when the module returns
 * null.
 */
package cat.gencat.mobi.rodalies.di.base;

import cat.gencat.rodalies.data.api.TimetablesApi;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.Provider;

import okhttp3.OkHttpClient;

import retrofit2.converter.gson.GsonConverterFactory;

public final class ApiAppModule_ProvidesTimetablesApiFactory implements Factory<TimetablesApi> {
  private final ApiAppModule module;

  /**
   * Resolved on each get(), so the string in effect at that moment is used, not a value captured
   * when the factory was built.
   */
  private final Provider<String> baseUrlProvider;

  private final Provider<OkHttpClient> okHttpClientProvider;

  private final Provider<GsonConverterFactory> gsonConverterFactoryProvider;

  private ApiAppModule_ProvidesTimetablesApiFactory(ApiAppModule module,
      Provider<String> baseUrlProvider, Provider<OkHttpClient> okHttpClientProvider,
      Provider<GsonConverterFactory> gsonConverterFactoryProvider) {
    this.module = module;
    this.baseUrlProvider = baseUrlProvider;
    this.okHttpClientProvider = okHttpClientProvider;
    this.gsonConverterFactoryProvider = gsonConverterFactoryProvider;
  }

  @Override
  public TimetablesApi get() {
    // Arguments map by position to baseUrl, okHttpClient and gsonConverterFactory; the providers
    // are queried left to right.
    return providesTimetablesApi(module, baseUrlProvider.get(), okHttpClientProvider.get(), gsonConverterFactoryProvider.get());
  }

  public static ApiAppModule_ProvidesTimetablesApiFactory create(ApiAppModule module,
      Provider<String> baseUrlProvider, Provider<OkHttpClient> okHttpClientProvider,
      Provider<GsonConverterFactory> gsonConverterFactoryProvider) {
    return new ApiAppModule_ProvidesTimetablesApiFactory(module, baseUrlProvider, okHttpClientProvider, gsonConverterFactoryProvider);
  }

  public static TimetablesApi providesTimetablesApi(ApiAppModule instance, String baseUrl,
      OkHttpClient okHttpClient, GsonConverterFactory gsonConverterFactory) {
    return Preconditions.checkNotNullFromProvides(instance.providesTimetablesApi(baseUrl, okHttpClient, gsonConverterFactory));
  }
}

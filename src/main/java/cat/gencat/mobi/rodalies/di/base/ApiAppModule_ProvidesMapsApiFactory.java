/*
 * Produces the MapsApi binding. On each get(), the base URL, OkHttpClient and GsonConverterFactory
 * providers are queried, and their values are passed with the held ApiAppModule to
 * providesMapsApi. Nothing is memoized in this class, so each get() call performs a fresh module
 * call. A null return is rejected by checkNotNullFromProvides with a NullPointerException.
 */
package cat.gencat.mobi.rodalies.di.base;

import cat.gencat.rodalies.data.api.MapsApi;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.Provider;

import okhttp3.OkHttpClient;

import retrofit2.converter.gson.GsonConverterFactory;

public final class ApiAppModule_ProvidesMapsApiFactory implements Factory<MapsApi> {
  private final ApiAppModule module;

  /**
   * Kept as a Provider rather than a String, so the URL is read at get() time instead of when the
   * factory is created.
   */
  private final Provider<String> baseUrlProvider;

  private final Provider<OkHttpClient> okHttpClientProvider;

  private final Provider<GsonConverterFactory> gsonConverterFactoryProvider;

  private ApiAppModule_ProvidesMapsApiFactory(ApiAppModule module,
      Provider<String> baseUrlProvider, Provider<OkHttpClient> okHttpClientProvider,
      Provider<GsonConverterFactory> gsonConverterFactoryProvider) {
    this.module = module;
    this.baseUrlProvider = baseUrlProvider;
    this.okHttpClientProvider = okHttpClientProvider;
    this.gsonConverterFactoryProvider = gsonConverterFactoryProvider;
  }

  @Override
  public MapsApi get() {
    // Positional mapping: the first provider value is baseUrl, the second okHttpClient and the
    // third gsonConverterFactory.
    return providesMapsApi(module, baseUrlProvider.get(), okHttpClientProvider.get(), gsonConverterFactoryProvider.get());
  }

  public static ApiAppModule_ProvidesMapsApiFactory create(ApiAppModule module,
      Provider<String> baseUrlProvider, Provider<OkHttpClient> okHttpClientProvider,
      Provider<GsonConverterFactory> gsonConverterFactoryProvider) {
    return new ApiAppModule_ProvidesMapsApiFactory(module, baseUrlProvider, okHttpClientProvider, gsonConverterFactoryProvider);
  }

  public static MapsApi providesMapsApi(ApiAppModule instance, String baseUrl,
      OkHttpClient okHttpClient, GsonConverterFactory gsonConverterFactory) {
    return Preconditions.checkNotNullFromProvides(instance.providesMapsApi(baseUrl, okHttpClient, gsonConverterFactory));
  }
}

/*
 * Produces the TrainsApi binding. get() resolves a base URL, an OkHttpClient and a
 * GsonConverterFactory through stored providers and forwards them with the ApiAppModule to
 * providesTrainsApi. Since providers are kept instead of values, resolution is deferred until
 * get() and repeated on each call. A null module result makes checkNotNullFromProvides throw a
 * NullPointerException.
 */
package cat.gencat.mobi.rodalies.di.base;

import cat.gencat.rodalies.data.api.TrainsApi;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.Provider;

import okhttp3.OkHttpClient;

import retrofit2.converter.gson.GsonConverterFactory;

public final class ApiAppModule_ProvidesTrainsApiFactory implements Factory<TrainsApi> {
  private final ApiAppModule module;

  private final Provider<String> baseUrlProvider;

  private final Provider<OkHttpClient> okHttpClientProvider;

  private final Provider<GsonConverterFactory> gsonConverterFactoryProvider;

  /**
   * Private, so create is the only path to an instance; the fields are final and set only here.
   */
  private ApiAppModule_ProvidesTrainsApiFactory(ApiAppModule module,
      Provider<String> baseUrlProvider, Provider<OkHttpClient> okHttpClientProvider,
      Provider<GsonConverterFactory> gsonConverterFactoryProvider) {
    this.module = module;
    this.baseUrlProvider = baseUrlProvider;
    this.okHttpClientProvider = okHttpClientProvider;
    this.gsonConverterFactoryProvider = gsonConverterFactoryProvider;
  }

  @Override
  public TrainsApi get() {
    return providesTrainsApi(module, baseUrlProvider.get(), okHttpClientProvider.get(), gsonConverterFactoryProvider.get());
  }

  public static ApiAppModule_ProvidesTrainsApiFactory create(ApiAppModule module,
      Provider<String> baseUrlProvider, Provider<OkHttpClient> okHttpClientProvider,
      Provider<GsonConverterFactory> gsonConverterFactoryProvider) {
    return new ApiAppModule_ProvidesTrainsApiFactory(module, baseUrlProvider, okHttpClientProvider, gsonConverterFactoryProvider);
  }

  /**
   * Callable with resolved values directly; it performs the same module call and null check as
   * get().
   */
  public static TrainsApi providesTrainsApi(ApiAppModule instance, String baseUrl,
      OkHttpClient okHttpClient, GsonConverterFactory gsonConverterFactory) {
    return Preconditions.checkNotNullFromProvides(instance.providesTrainsApi(baseUrl, okHttpClient, gsonConverterFactory));
  }
}

/*
 * Produces the InitApi binding. Each get() resolves a base URL, an OkHttpClient and a
 * GsonConverterFactory from the stored providers, then calls the module's providesInitApi with
 * them. No result is cached here, so repeated get() calls rebuild the dependencies and call the
 * module each time. checkNotNullFromProvides turns a null module result into a
 * NullPointerException.
 */
package cat.gencat.mobi.rodalies.di.base;

import cat.gencat.rodalies.data.api.InitApi;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.Provider;

import okhttp3.OkHttpClient;

import retrofit2.converter.gson.GsonConverterFactory;

public final class ApiAppModule_ProvidesInitApiFactory implements Factory<InitApi> {
  private final ApiAppModule module;

  /**
   * Read on every get(); whatever string this provider yields at that moment becomes the baseUrl
   * argument.
   */
  private final Provider<String> baseUrlProvider;

  private final Provider<OkHttpClient> okHttpClientProvider;

  private final Provider<GsonConverterFactory> gsonConverterFactoryProvider;

  private ApiAppModule_ProvidesInitApiFactory(ApiAppModule module,
      Provider<String> baseUrlProvider, Provider<OkHttpClient> okHttpClientProvider,
      Provider<GsonConverterFactory> gsonConverterFactoryProvider) {
    this.module = module;
    this.baseUrlProvider = baseUrlProvider;
    this.okHttpClientProvider = okHttpClientProvider;
    this.gsonConverterFactoryProvider = gsonConverterFactoryProvider;
  }

  @Override
  public InitApi get() {
    return providesInitApi(module, baseUrlProvider.get(), okHttpClientProvider.get(), gsonConverterFactoryProvider.get());
  }

  public static ApiAppModule_ProvidesInitApiFactory create(ApiAppModule module,
      Provider<String> baseUrlProvider, Provider<OkHttpClient> okHttpClientProvider,
      Provider<GsonConverterFactory> gsonConverterFactoryProvider) {
    return new ApiAppModule_ProvidesInitApiFactory(module, baseUrlProvider, okHttpClientProvider, gsonConverterFactoryProvider);
  }

  /**
   * Static entry point taking already-resolved values, for callers that have the arguments and
   * want the module call plus the null check without a provider-backed factory.
   */
  public static InitApi providesInitApi(ApiAppModule instance, String baseUrl,
      OkHttpClient okHttpClient, GsonConverterFactory gsonConverterFactory) {
    return Preconditions.checkNotNullFromProvides(instance.providesInitApi(baseUrl, okHttpClient, gsonConverterFactory));
  }
}

/*
 * Produces the LinesApi binding. get() fetches the base URL, HTTP client and Gson converter
 * factory from three providers, in that order, and forwards them with the stored ApiAppModule to
 * providesLinesApi. Because only providers are held, nothing is resolved until get() runs, and
 * each call resolves again. A null return from the module becomes a NullPointerException through
 * checkNotNullFromProvides.
 */
package cat.gencat.mobi.rodalies.di.base;

import cat.gencat.rodalies.data.api.LinesApi;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.Provider;

import okhttp3.OkHttpClient;

import retrofit2.converter.gson.GsonConverterFactory;

public final class ApiAppModule_ProvidesLinesApiFactory implements Factory<LinesApi> {
  private final ApiAppModule module;

  private final Provider<String> baseUrlProvider;

  private final Provider<OkHttpClient> okHttpClientProvider;

  private final Provider<GsonConverterFactory> gsonConverterFactoryProvider;

  /**
   * Private constructor; instances come only from create, which takes the same four arguments.
   */
  private ApiAppModule_ProvidesLinesApiFactory(ApiAppModule module,
      Provider<String> baseUrlProvider, Provider<OkHttpClient> okHttpClientProvider,
      Provider<GsonConverterFactory> gsonConverterFactoryProvider) {
    this.module = module;
    this.baseUrlProvider = baseUrlProvider;
    this.okHttpClientProvider = okHttpClientProvider;
    this.gsonConverterFactoryProvider = gsonConverterFactoryProvider;
  }

  @Override
  public LinesApi get() {
    // Evaluation order is base URL, then client, then converter factory, following Java's
    // left-to-right argument evaluation.
    return providesLinesApi(module, baseUrlProvider.get(), okHttpClientProvider.get(), gsonConverterFactoryProvider.get());
  }

  public static ApiAppModule_ProvidesLinesApiFactory create(ApiAppModule module,
      Provider<String> baseUrlProvider, Provider<OkHttpClient> okHttpClientProvider,
      Provider<GsonConverterFactory> gsonConverterFactoryProvider) {
    return new ApiAppModule_ProvidesLinesApiFactory(module, baseUrlProvider, okHttpClientProvider, gsonConverterFactoryProvider);
  }

  public static LinesApi providesLinesApi(ApiAppModule instance, String baseUrl,
      OkHttpClient okHttpClient, GsonConverterFactory gsonConverterFactory) {
    return Preconditions.checkNotNullFromProvides(instance.providesLinesApi(baseUrl, okHttpClient, gsonConverterFactory));
  }
}

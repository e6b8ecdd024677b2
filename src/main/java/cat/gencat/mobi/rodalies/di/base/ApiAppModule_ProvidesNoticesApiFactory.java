/*
 * Produces the NoticesApi binding. get() resolves three dependencies from providers (base URL,
 * OkHttpClient, GsonConverterFactory) and hands them, with the ApiAppModule stored at creation, to
 * providesNoticesApi. Dependencies are fetched per call, never at construction, so the factory
 * itself can be created before they are available. A null from the module triggers a
 * NullPointerException in checkNotNullFromProvides.
 */
package cat.gencat.mobi.rodalies.di.base;

import cat.gencat.rodalies.data.api.NoticesApi;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.Provider;

import okhttp3.OkHttpClient;

import retrofit2.converter.gson.GsonConverterFactory;

public final class ApiAppModule_ProvidesNoticesApiFactory implements Factory<NoticesApi> {
  private final ApiAppModule module;

  private final Provider<String> baseUrlProvider;

  private final Provider<OkHttpClient> okHttpClientProvider;

  private final Provider<GsonConverterFactory> gsonConverterFactoryProvider;

  /**
   * Only reachable through create; the four arguments are stored unchanged.
   */
  private ApiAppModule_ProvidesNoticesApiFactory(ApiAppModule module,
      Provider<String> baseUrlProvider, Provider<OkHttpClient> okHttpClientProvider,
      Provider<GsonConverterFactory> gsonConverterFactoryProvider) {
    this.module = module;
    this.baseUrlProvider = baseUrlProvider;
    this.okHttpClientProvider = okHttpClientProvider;
    this.gsonConverterFactoryProvider = gsonConverterFactoryProvider;
  }

  @Override
  public NoticesApi get() {
    return providesNoticesApi(module, baseUrlProvider.get(), okHttpClientProvider.get(), gsonConverterFactoryProvider.get());
  }

  public static ApiAppModule_ProvidesNoticesApiFactory create(ApiAppModule module,
      Provider<String> baseUrlProvider, Provider<OkHttpClient> okHttpClientProvider,
      Provider<GsonConverterFactory> gsonConverterFactoryProvider) {
    return new ApiAppModule_ProvidesNoticesApiFactory(module, baseUrlProvider, okHttpClientProvider, gsonConverterFactoryProvider);
  }

  /**
   * The static form skips the providers entirely: callers pass concrete values, and the module
   * call and null check are the same as in get().
   */
  public static NoticesApi providesNoticesApi(ApiAppModule instance, String baseUrl,
      OkHttpClient okHttpClient, GsonConverterFactory gsonConverterFactory) {
    return Preconditions.checkNotNullFromProvides(instance.providesNoticesApi(baseUrl, okHttpClient, gsonConverterFactory));
  }
}

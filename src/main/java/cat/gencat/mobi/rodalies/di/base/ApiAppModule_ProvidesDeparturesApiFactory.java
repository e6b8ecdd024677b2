/*
 * Produces the DeparturesApi binding. get() pulls a base URL string, an OkHttpClient and a
 * GsonConverterFactory from their providers, in that order, and passes them with the stored
 * ApiAppModule to providesDeparturesApi. The factory stores providers rather than values, so the
 * dependencies are looked up again on every get() instead of once at construction. A null from the
 * module method makes checkNotNullFromProvides throw a NullPointerException.
 */
package cat.gencat.mobi.rodalies.di.base;

import cat.gencat.rodalies.data.api.DeparturesApi;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.Provider;

import okhttp3.OkHttpClient;

import retrofit2.converter.gson.GsonConverterFactory;

public final class ApiAppModule_ProvidesDeparturesApiFactory implements Factory<DeparturesApi> {
  private final ApiAppModule module;

  private final Provider<String> baseUrlProvider;

  private final Provider<OkHttpClient> okHttpClientProvider;

  private final Provider<GsonConverterFactory> gsonConverterFactoryProvider;

  /**
   * Private, so create is the only way to obtain an instance.
   */
  private ApiAppModule_ProvidesDeparturesApiFactory(ApiAppModule module,
      Provider<String> baseUrlProvider, Provider<OkHttpClient> okHttpClientProvider,
      Provider<GsonConverterFactory> gsonConverterFactoryProvider) {
    this.module = module;
    this.baseUrlProvider = baseUrlProvider;
    this.okHttpClientProvider = okHttpClientProvider;
    this.gsonConverterFactoryProvider = gsonConverterFactoryProvider;
  }

  @Override
  public DeparturesApi get() {
    // The three provider results map by position onto the baseUrl, okHttpClient and
    // gsonConverterFactory parameters, so swapping provider arguments in create would hand the
    // module the wrong values.
    return providesDeparturesApi(module, baseUrlProvider.get(), okHttpClientProvider.get(), gsonConverterFactoryProvider.get());
  }

  public static ApiAppModule_ProvidesDeparturesApiFactory create(ApiAppModule module,
      Provider<String> baseUrlProvider, Provider<OkHttpClient> okHttpClientProvider,
      Provider<GsonConverterFactory> gsonConverterFactoryProvider) {
    return new ApiAppModule_ProvidesDeparturesApiFactory(module, baseUrlProvider, okHttpClientProvider, gsonConverterFactoryProvider);
  }

  public static DeparturesApi providesDeparturesApi(ApiAppModule instance, String baseUrl,
      OkHttpClient okHttpClient, GsonConverterFactory gsonConverterFactory) {
    return Preconditions.checkNotNullFromProvides(instance.providesDeparturesApi(baseUrl, okHttpClient, gsonConverterFactory));
  }
}

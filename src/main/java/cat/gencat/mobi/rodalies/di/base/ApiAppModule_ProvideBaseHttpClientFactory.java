/*
 * Provides the base OkHttpClient by passing an HttpLoggingInterceptor to
 * ApiAppModule.provideBaseHttpClient. The interceptor comes from its own provider and is resolved
 * only when get() runs. The module's result is checked for null before it is returned.
 */
package cat.gencat.mobi.rodalies.di.base;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.Provider;

import okhttp3.OkHttpClient;
import okhttp3.logging.HttpLoggingInterceptor;

public final class ApiAppModule_ProvideBaseHttpClientFactory implements Factory<OkHttpClient> {
  private final ApiAppModule module;

  private final Provider<HttpLoggingInterceptor> loggingInterceptorProvider;

  private ApiAppModule_ProvideBaseHttpClientFactory(
      ApiAppModule module, Provider<HttpLoggingInterceptor> loggingInterceptorProvider) {
    this.module = module;
    this.loggingInterceptorProvider = loggingInterceptorProvider;
  }

  @Override
  public OkHttpClient get() {
    // Every call asks the module for a client again, so whether one client is reused depends on
    // how this factory is scoped where it is wired.
    return provideBaseHttpClient(module, loggingInterceptorProvider.get());
  }

  public static ApiAppModule_ProvideBaseHttpClientFactory create(
      ApiAppModule module, Provider<HttpLoggingInterceptor> loggingInterceptorProvider) {
    return new ApiAppModule_ProvideBaseHttpClientFactory(module, loggingInterceptorProvider);
  }

  public static OkHttpClient provideBaseHttpClient(
      ApiAppModule module, HttpLoggingInterceptor loggingInterceptor) {
    return Preconditions.checkNotNullFromProvides(
        module.provideBaseHttpClient(loggingInterceptor));
  }
}

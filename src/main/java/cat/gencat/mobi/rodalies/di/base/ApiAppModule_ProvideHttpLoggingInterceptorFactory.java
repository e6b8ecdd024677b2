/*
 * Supplies an HttpLoggingInterceptor by calling provideHttpLoggingInterceptor on the ApiAppModule
 * kept from create. Each get() call repeats that module call. If the module returns null,
 * checkNotNullFromProvides throws a NullPointerException.
 */
package cat.gencat.mobi.rodalies.di.base;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import okhttp3.logging.HttpLoggingInterceptor;

public final class ApiAppModule_ProvideHttpLoggingInterceptorFactory implements Factory<HttpLoggingInterceptor> {
  private final ApiAppModule module;

  private ApiAppModule_ProvideHttpLoggingInterceptorFactory(ApiAppModule module) {
    this.module = module;
  }

  @Override
  public HttpLoggingInterceptor get() {
    return provideHttpLoggingInterceptor(module);
  }

  public static ApiAppModule_ProvideHttpLoggingInterceptorFactory create(ApiAppModule module) {
    return new ApiAppModule_ProvideHttpLoggingInterceptorFactory(module);
  }

  /**
   * Being static, this can be called with any module instance without building a factory, and it
   * applies the same null check as get().
   */
  public static HttpLoggingInterceptor provideHttpLoggingInterceptor(ApiAppModule instance) {
    return Preconditions.checkNotNullFromProvides(instance.provideHttpLoggingInterceptor());
  }
}

/*
 * Supplies the GsonConverterFactory that ApiAppModule creates, and needs nothing but the module.
 * get() goes through the static helper, which calls the module each time and throws if it returns
 * null.
 */
package cat.gencat.mobi.rodalies.di.base;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import retrofit2.converter.gson.GsonConverterFactory;

public final class ApiAppModule_ProvideGsonConverterFactoryFactory
    implements Factory<GsonConverterFactory> {
  private final ApiAppModule module;

  private ApiAppModule_ProvideGsonConverterFactoryFactory(ApiAppModule module) {
    this.module = module;
  }

  @Override
  public GsonConverterFactory get() {
    // The result is not kept, so each call may yield a new converter factory, depending on what
    // the module method returns.
    return provideGsonConverterFactory(module);
  }

  public static ApiAppModule_ProvideGsonConverterFactoryFactory create(ApiAppModule module) {
    return new ApiAppModule_ProvideGsonConverterFactoryFactory(module);
  }

  public static GsonConverterFactory provideGsonConverterFactory(ApiAppModule module) {
    return Preconditions.checkNotNullFromProvides(module.provideGsonConverterFactory());
  }
}

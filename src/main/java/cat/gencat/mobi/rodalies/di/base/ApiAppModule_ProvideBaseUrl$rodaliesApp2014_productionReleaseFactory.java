/*
 * Exposes the base URL string from ApiAppModule as a Dagger Factory<String>. Its only input is the
 * module, so get() forwards to the module method and rejects a null value.
 */
package cat.gencat.mobi.rodalies.di.base;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class ApiAppModule_ProvideBaseUrl$rodaliesApp2014_productionReleaseFactory implements Factory<String> {
  private final ApiAppModule module;

  private ApiAppModule_ProvideBaseUrl$rodaliesApp2014_productionReleaseFactory(
      ApiAppModule module) {
    this.module = module;
  }

  @Override
  public String get() {
    return provideBaseUrl$rodaliesApp2014_productionRelease(module);
  }

  public static ApiAppModule_ProvideBaseUrl$rodaliesApp2014_productionReleaseFactory create(
      ApiAppModule module) {
    return new ApiAppModule_ProvideBaseUrl$rodaliesApp2014_productionReleaseFactory(module);
  }

  /**
   * Throws rather than returning null, so code that consumes this String binding never receives
   * null from it.
   */
  public static String provideBaseUrl$rodaliesApp2014_productionRelease(ApiAppModule module) {
    return Preconditions.checkNotNullFromProvides(
        module.provideBaseUrl$rodaliesApp2014_productionRelease());
  }
}

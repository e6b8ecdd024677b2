/*
 * Dagger Factory for LinesMapper that, on each get, takes a StationsMapper from the held Provider
 * and passes it to the LinesMapper constructor.
 */
package cat.gencat.mobi.rodalies.mapper;

import dagger.internal.Factory;
import dagger.internal.Provider;

public final class LinesMapper_Factory implements Factory<LinesMapper> {
  private final Provider<StationsMapper> stationsMapperProvider;

  private LinesMapper_Factory(Provider<StationsMapper> stationsMapperProvider) {
    this.stationsMapperProvider = stationsMapperProvider;
  }

  @Override
  public LinesMapper get() {
    // The provider is asked on every call, so whether the StationsMapper is shared depends on that
    // provider's own scoping.
    return newInstance(stationsMapperProvider.get());
  }

  public static LinesMapper_Factory create(Provider<StationsMapper> stationsMapperProvider) {
    return new LinesMapper_Factory(stationsMapperProvider);
  }

  public static LinesMapper newInstance(StationsMapper stationsMapper) {
    return new LinesMapper(stationsMapper);
  }
}

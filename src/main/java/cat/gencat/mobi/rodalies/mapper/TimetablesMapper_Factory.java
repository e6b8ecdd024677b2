/*
 * Dagger Factory for TimetablesMapper that passes a PetjadesMapper, taken from its Provider, into
 * the TimetablesMapper constructor.
 */
package cat.gencat.mobi.rodalies.mapper;

import dagger.internal.Factory;
import dagger.internal.Provider;

public final class TimetablesMapper_Factory implements Factory<TimetablesMapper> {
  private final Provider<PetjadesMapper> petjadesMapperProvider;

  private TimetablesMapper_Factory(Provider<PetjadesMapper> petjadesMapperProvider) {
    this.petjadesMapperProvider = petjadesMapperProvider;
  }

  @Override
  public TimetablesMapper get() {
    // Both the PetjadesMapper lookup and the TimetablesMapper construction happen anew on each
    // get, so this factory caches nothing.
    return newInstance(petjadesMapperProvider.get());
  }

  /**
   * Because the factory holds a provider, each create call returns a new factory object.
   */
  public static TimetablesMapper_Factory create(Provider<PetjadesMapper> petjadesMapperProvider) {
    return new TimetablesMapper_Factory(petjadesMapperProvider);
  }

  public static TimetablesMapper newInstance(PetjadesMapper petjadesMapper) {
    return new TimetablesMapper(petjadesMapper);
  }
}

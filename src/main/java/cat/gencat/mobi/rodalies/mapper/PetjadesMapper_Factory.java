/*
 * Dagger Factory that builds a new PetjadesMapper through its no-argument constructor on each get;
 * create returns one shared factory.
 */
package cat.gencat.mobi.rodalies.mapper;

import dagger.internal.Factory;

public final class PetjadesMapper_Factory implements Factory<PetjadesMapper> {
  @Override
  public PetjadesMapper get() {
    return newInstance();
  }

  public static PetjadesMapper_Factory create() {
    return InstanceHolder.INSTANCE;
  }

  public static PetjadesMapper newInstance() {
    return new PetjadesMapper();
  }

  /**
   * Holder-class idiom: the JVM initialises INSTANCE once, on first access.
   */
  private static final class InstanceHolder {
    static final PetjadesMapper_Factory INSTANCE = new PetjadesMapper_Factory();
  }
}

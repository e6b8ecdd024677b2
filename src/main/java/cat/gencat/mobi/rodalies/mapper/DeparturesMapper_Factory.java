/*
 * Dagger Factory that builds a new DeparturesMapper with its no-argument constructor on every get,
 * while the factory itself is one shared instance.
 */
package cat.gencat.mobi.rodalies.mapper;

import dagger.internal.Factory;

public final class DeparturesMapper_Factory implements Factory<DeparturesMapper> {
  @Override
  public DeparturesMapper get() {
    return newInstance();
  }

  public static DeparturesMapper_Factory create() {
    return InstanceHolder.INSTANCE;
  }

  public static DeparturesMapper newInstance() {
    return new DeparturesMapper();
  }

  /**
   * The holder class is initialised only on the first create call, so INSTANCE is built exactly
   * once.
   */
  private static final class InstanceHolder {
    static final DeparturesMapper_Factory INSTANCE = new DeparturesMapper_Factory();
  }
}

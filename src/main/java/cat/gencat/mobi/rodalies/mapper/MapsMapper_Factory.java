/*
 * Dagger Factory that returns a new MapsMapper on each get; create hands out a single lazily built
 * factory instance.
 */
package cat.gencat.mobi.rodalies.mapper;

import dagger.internal.Factory;

public final class MapsMapper_Factory implements Factory<MapsMapper> {
  @Override
  public MapsMapper get() {
    return newInstance();
  }

  public static MapsMapper_Factory create() {
    return InstanceHolder.INSTANCE;
  }

  public static MapsMapper newInstance() {
    return new MapsMapper();
  }

  /**
   * Class initialisation of this holder creates the shared factory exactly once.
   */
  private static final class InstanceHolder {
    static final MapsMapper_Factory INSTANCE = new MapsMapper_Factory();
  }
}

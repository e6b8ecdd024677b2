/*
 * Dagger Factory that creates a fresh StationsMapper on every get; create returns one lazily built
 * shared factory.
 */
package cat.gencat.mobi.rodalies.mapper;

import dagger.internal.Factory;

public final class StationsMapper_Factory implements Factory<StationsMapper> {
  @Override
  public StationsMapper get() {
    return newInstance();
  }

  public static StationsMapper_Factory create() {
    return InstanceHolder.INSTANCE;
  }

  public static StationsMapper newInstance() {
    return new StationsMapper();
  }

  /**
   * The JVM builds INSTANCE the first time this holder is touched, and only once.
   */
  private static final class InstanceHolder {
    static final StationsMapper_Factory INSTANCE = new StationsMapper_Factory();
  }
}

/*
 * Dagger Factory that constructs a new TrainMapper on each get, while create returns a single
 * shared factory.
 */
package cat.gencat.mobi.rodalies.mapper;

import dagger.internal.Factory;

public final class TrainMapper_Factory implements Factory<TrainMapper> {
  @Override
  public TrainMapper get() {
    return newInstance();
  }

  public static TrainMapper_Factory create() {
    return InstanceHolder.INSTANCE;
  }

  public static TrainMapper newInstance() {
    return new TrainMapper();
  }

  /**
   * Initialised once, on first use of create.
   */
  private static final class InstanceHolder {
    static final TrainMapper_Factory INSTANCE = new TrainMapper_Factory();
  }
}

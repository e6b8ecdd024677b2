/*
 * Dagger Factory that constructs a fresh NoticesMapper on each get, while create always returns
 * the one shared factory.
 */
package cat.gencat.mobi.rodalies.mapper;

import dagger.internal.Factory;

public final class NoticesMapper_Factory implements Factory<NoticesMapper> {
  @Override
  public NoticesMapper get() {
    return newInstance();
  }

  public static NoticesMapper_Factory create() {
    return InstanceHolder.INSTANCE;
  }

  public static NoticesMapper newInstance() {
    return new NoticesMapper();
  }

  /**
   * Loaded only when create first runs, so the singleton factory is built lazily and once.
   */
  private static final class InstanceHolder {
    static final NoticesMapper_Factory INSTANCE = new NoticesMapper_Factory();
  }
}

package cat.gencat.rodalies.domain.utils;

import dagger.internal.Factory;

public final class DateGrsUtils_Factory implements Factory<DateGrsUtils> {
  /**
   * Builds a new DateGrsUtils on every call. The factory itself is shared but caches nothing.
   */
  @Override
  public DateGrsUtils get() {
    return newInstance();
  }

  /**
   * Always returns the one shared factory, created lazily on first use through InstanceHolder.
   */
  public static DateGrsUtils_Factory create() {
    return InstanceHolder.INSTANCE;
  }

  public static DateGrsUtils newInstance() {
    return new DateGrsUtils();
  }

  private static final class InstanceHolder {
    static final DateGrsUtils_Factory INSTANCE = new DateGrsUtils_Factory();
  }
}

/*
 * Supplies CheckVersionUtils objects to Dagger through one shared factory. Both get and
 * newInstance build a fresh object on every call.
 */
package cat.gencat.mobi.rodalies.utils;

import dagger.internal.Factory;

public final class CheckVersionUtils_Factory implements Factory<CheckVersionUtils> {
  @Override
  public CheckVersionUtils get() {
    return newInstance();
  }

  public static CheckVersionUtils_Factory create() {
    // The factory is created lazily and only once, when the nested holder class is first loaded.
    return InstanceHolder.INSTANCE;
  }

  public static CheckVersionUtils newInstance() {
    return new CheckVersionUtils();
  }

  private static final class InstanceHolder {
    static final CheckVersionUtils_Factory INSTANCE = new CheckVersionUtils_Factory();
  }
}

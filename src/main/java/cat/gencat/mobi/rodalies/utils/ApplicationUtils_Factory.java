/*
 * Supplies ApplicationUtils objects to Dagger through one shared factory. Both get and newInstance
 * build a fresh object on each call.
 */
package cat.gencat.mobi.rodalies.utils;

import dagger.internal.Factory;

public final class ApplicationUtils_Factory implements Factory<ApplicationUtils> {
  @Override
  public ApplicationUtils get() {
    return newInstance();
  }

  public static ApplicationUtils_Factory create() {
    // The holder class is loaded on first access, so the single factory is created once without
    // explicit locking.
    return InstanceHolder.INSTANCE;
  }

  public static ApplicationUtils newInstance() {
    return new ApplicationUtils();
  }

  private static final class InstanceHolder {
    static final ApplicationUtils_Factory INSTANCE = new ApplicationUtils_Factory();
  }
}

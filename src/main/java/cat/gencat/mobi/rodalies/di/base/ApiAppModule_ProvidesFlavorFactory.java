/*
 * Supplies the FlavorRodalies value by calling providesFlavor on the ApiAppModule kept from
 * create. get() needs no other dependency and repeats the module call on every invocation. A null
 * result makes checkNotNullFromProvides throw a NullPointerException.
 */
package cat.gencat.mobi.rodalies.di.base;

import cat.gencat.rodalies.domain.model.flavors.FlavorRodalies;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class ApiAppModule_ProvidesFlavorFactory implements Factory<FlavorRodalies> {
  private final ApiAppModule module;

  private ApiAppModule_ProvidesFlavorFactory(ApiAppModule module) {
    this.module = module;
  }

  @Override
  public FlavorRodalies get() {
    return providesFlavor(module);
  }

  public static ApiAppModule_ProvidesFlavorFactory create(ApiAppModule module) {
    return new ApiAppModule_ProvidesFlavorFactory(module);
  }

  public static FlavorRodalies providesFlavor(ApiAppModule instance) {
    return Preconditions.checkNotNullFromProvides(instance.providesFlavor());
  }
}

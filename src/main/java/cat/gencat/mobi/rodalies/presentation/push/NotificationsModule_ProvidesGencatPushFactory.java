/*
 * Dagger Factory that reads the GencatPush stored in a NotificationsModule. The module creates
 * that object in its constructor, so each get returns the same instance.
 */
package cat.gencat.mobi.rodalies.presentation.push;

import cat.gencat.business.pushlibrary.GencatPush;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class NotificationsModule_ProvidesGencatPushFactory
    implements Factory<GencatPush> {
  private final NotificationsModule module;

  private NotificationsModule_ProvidesGencatPushFactory(NotificationsModule module) {
    this.module = module;
  }

  @Override
  public GencatPush get() {
    return providesGencatPush(module);
  }

  public static NotificationsModule_ProvidesGencatPushFactory create(NotificationsModule module) {
    return new NotificationsModule_ProvidesGencatPushFactory(module);
  }

  public static GencatPush providesGencatPush(NotificationsModule instance) {
    // A null result from the module triggers a NullPointerException here rather than passing null
    // onward.
    return Preconditions.checkNotNullFromProvides(instance.providesGencatPush());
  }
}

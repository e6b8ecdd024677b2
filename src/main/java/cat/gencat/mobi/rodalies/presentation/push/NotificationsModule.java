/*
 * Supplies one NotificationsComponent with the view given to the constructor, a GencatPush built
 * once per module, and NotificationsPresenter exposed as the NotificationsMvp.Presenter interface.
 */
package cat.gencat.mobi.rodalies.presentation.push;

import cat.gencat.business.pushlibrary.GencatPush;
import cat.gencat.business.pushlibrary.GencatPushImpl;

import dagger.Module;
import dagger.Provides;

@Module
public class NotificationsModule {
    private final NotificationsMvp.View view;
    private final GencatPush gencatPush;

    public NotificationsModule(NotificationsMvp.View view) {
        this.view = view;
        // Created in the constructor, so every request through this module instance yields the
        // same GencatPushImpl.
        this.gencatPush = new GencatPushImpl();
    }

    @Provides
    @ActivityScope
    NotificationsMvp.View provideView() {
        return this.view;
    }

    @Provides
    @ActivityScope
    GencatPush providesGencatPush() {
        return this.gencatPush;
    }

    @Provides
    @ActivityScope
    NotificationsMvp.Presenter provideNotificationsPresenter(NotificationsPresenter presenter) {
        return presenter;
    }
}

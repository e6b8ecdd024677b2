/*
 * Child of ApplicationComponent, created by passing a NotificationsModule. It injects notification
 * dependencies into the configuration and main activities, the splash activity and the
 * configuration fragment. ActivityScope bindings are shared by everything one instance injects.
 */
package cat.gencat.mobi.rodalies.presentation.push;

import cat.gencat.mobi.rodalies.presentation.view.activity.ConfigNotificationsActivity;
import cat.gencat.mobi.rodalies.presentation.view.activity.MainActivity;
import cat.gencat.mobi.rodalies.presentation.view.activity.SplashActivity;
import cat.gencat.mobi.rodalies.presentation.view.fragment.ConfigurationFragment;

import dagger.Subcomponent;

@ActivityScope
@Subcomponent(modules = {NotificationsModule.class})
public interface NotificationsComponent {

    void inject(ConfigNotificationsActivity activity);

    void inject(MainActivity mainActivity);

    void inject(SplashActivity splashActivity);

    void inject(ConfigurationFragment configurationFragment);

}

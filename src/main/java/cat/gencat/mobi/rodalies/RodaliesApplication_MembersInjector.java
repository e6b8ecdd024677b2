/*
 * Dagger's field injector for RodaliesApplication. injectMembers takes one AppPresenter from the
 * provider on each call and assigns it to the application's package-private appPresenter field.
 * The constructor is private, so instances come only through create.
 */
package cat.gencat.mobi.rodalies;

import dagger.MembersInjector;
import dagger.internal.Provider;

public final class RodaliesApplication_MembersInjector implements MembersInjector<RodaliesApplication> {
    private final Provider<AppPresenter> appPresenterProvider;

    private RodaliesApplication_MembersInjector(
            Provider<AppPresenter> appPresenterProvider) {
        this.appPresenterProvider = appPresenterProvider;
    }

    @Override
    public void injectMembers(RodaliesApplication instance) {
        injectAppPresenter(instance, appPresenterProvider.get());
    }

    public static MembersInjector<RodaliesApplication> create(
            Provider<AppPresenter> appPresenterProvider) {
        return new RodaliesApplication_MembersInjector(appPresenterProvider);
    }

    /**
     * Direct field assignment with no null check; a second call replaces the earlier presenter.
     */
    public static void injectAppPresenter(RodaliesApplication instance, AppPresenter appPresenter) {
        instance.appPresenter = appPresenter;
    }
}

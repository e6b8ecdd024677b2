/*
 * Supplies AppPresenter objects for Dagger by holding one provider per constructor dependency.
 * Each call to get() asks both providers for an interactor and passes them, in constructor order,
 * to newInstance, which calls the AppPresenter constructor. The constructor is private, so
 * instances come only from create.
 */
package cat.gencat.mobi.rodalies;

import cat.gencat.rodalies.domain.interactor.init.SaveTimestampLastUpdateLinesInteractor;
import cat.gencat.rodalies.domain.interactor.lines.SyncAllLinesInteractor;

import dagger.internal.Factory;
import dagger.internal.Provider;

public final class AppPresenter_Factory implements Factory<AppPresenter> {
    private final Provider<SyncAllLinesInteractor> syncAllLinesInteractorProvider;

    private final Provider<SaveTimestampLastUpdateLinesInteractor> saveTimestampLastUpdateLinesInteractorProvider;

    private AppPresenter_Factory(
            Provider<SyncAllLinesInteractor> syncAllLinesInteractorProvider,
            Provider<SaveTimestampLastUpdateLinesInteractor> saveTimestampLastUpdateLinesInteractorProvider) {
        this.syncAllLinesInteractorProvider = syncAllLinesInteractorProvider;
        this.saveTimestampLastUpdateLinesInteractorProvider = saveTimestampLastUpdateLinesInteractorProvider;
    }

    /**
     * Asks both providers on every call, so whether two calls share interactors depends on how
     * those providers are scoped, not on this factory.
     */
    @Override
    public AppPresenter get() {
        return newInstance(syncAllLinesInteractorProvider.get(), saveTimestampLastUpdateLinesInteractorProvider.get());
    }

    public static AppPresenter_Factory create(
            Provider<SyncAllLinesInteractor> syncAllLinesInteractorProvider,
            Provider<SaveTimestampLastUpdateLinesInteractor> saveTimestampLastUpdateLinesInteractorProvider) {
        return new AppPresenter_Factory(syncAllLinesInteractorProvider, saveTimestampLastUpdateLinesInteractorProvider);
    }

    /**
     * Static so that generated component code can build a presenter from ready objects without
     * wrapping them in providers first.
     */
    public static AppPresenter newInstance(SyncAllLinesInteractor syncAllLinesInteractor, SaveTimestampLastUpdateLinesInteractor saveTimestampLastUpdateLinesInteractor) {
        return new AppPresenter(syncAllLinesInteractor, saveTimestampLastUpdateLinesInteractor);
    }
}

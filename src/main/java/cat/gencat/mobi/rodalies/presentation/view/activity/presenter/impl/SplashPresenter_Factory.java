/*
 * Supplies SplashPresenter instances by constructor injection of four dependencies: two
 * interactors and two utility objects. create captures one provider per dependency, get resolves
 * all four and forwards them to newInstance, and newInstance simply calls the constructor, so
 * there is no field injection step here.
 */
package cat.gencat.mobi.rodalies.presentation.view.activity.presenter.impl;

import cat.gencat.mobi.rodalies.utils.CheckVersionUtils;
import cat.gencat.rodalies.domain.interactor.init.GetInitInteractor;
import cat.gencat.rodalies.domain.interactor.init.GetTimestampLastUpdateLinesInteractor;
import cat.gencat.rodalies.domain.utils.DateGrsUtils;

import dagger.internal.Factory;
import dagger.internal.Provider;

public final class SplashPresenter_Factory implements Factory<SplashPresenter> {
  /**
   * Providers are stored rather than their values, so each dependency is resolved at every get
   * call instead of once when the factory is created.
   */
  private final Provider<GetInitInteractor> getInitInteractorProvider;

  private final Provider<GetTimestampLastUpdateLinesInteractor> getTimestampLastUpdateLinesInteractorProvider;

  private final Provider<DateGrsUtils> dateGrsUtilsProvider;

  private final Provider<CheckVersionUtils> checkVersionUtilsProvider;

  /**
   * Private, so instances come from create; the constructor only stores the providers and resolves
   * nothing.
   */
  private SplashPresenter_Factory(Provider<GetInitInteractor> getInitInteractorProvider,
      Provider<GetTimestampLastUpdateLinesInteractor> getTimestampLastUpdateLinesInteractorProvider,
      Provider<DateGrsUtils> dateGrsUtilsProvider,
      Provider<CheckVersionUtils> checkVersionUtilsProvider) {
    this.getInitInteractorProvider = getInitInteractorProvider;
    this.getTimestampLastUpdateLinesInteractorProvider = getTimestampLastUpdateLinesInteractorProvider;
    this.dateGrsUtilsProvider = dateGrsUtilsProvider;
    this.checkVersionUtilsProvider = checkVersionUtilsProvider;
  }

  @Override
  public SplashPresenter get() {
    // Arguments are resolved left to right in the constructor's parameter order, and each call
    // produces a new SplashPresenter.
    return newInstance(this.getInitInteractorProvider.get(), this.getTimestampLastUpdateLinesInteractorProvider.get(), this.dateGrsUtilsProvider.get(), this.checkVersionUtilsProvider.get());
  }

  public static SplashPresenter_Factory create(
      Provider<GetInitInteractor> getInitInteractorProvider,
      Provider<GetTimestampLastUpdateLinesInteractor> getTimestampLastUpdateLinesInteractorProvider,
      Provider<DateGrsUtils> dateGrsUtilsProvider,
      Provider<CheckVersionUtils> checkVersionUtilsProvider) {
    return new SplashPresenter_Factory(getInitInteractorProvider, getTimestampLastUpdateLinesInteractorProvider, dateGrsUtilsProvider, checkVersionUtilsProvider);
  }

  public static SplashPresenter newInstance(GetInitInteractor getInitInteractor,
      GetTimestampLastUpdateLinesInteractor getTimestampLastUpdateLinesInteractor,
      DateGrsUtils dateGrsUtils, CheckVersionUtils checkVersionUtils) {
    return new SplashPresenter(getInitInteractor, getTimestampLastUpdateLinesInteractor, dateGrsUtils, checkVersionUtils);
  }
}

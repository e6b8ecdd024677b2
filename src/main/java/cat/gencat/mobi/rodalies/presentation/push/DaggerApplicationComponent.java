/*
 * Builds the app's object graph with Dagger: a root component holds the network, storage and
 * repository providers, and a subcomponent per screen area turns a view from its module plus the
 * root's repositories into a presenter. A caller fills the Builder, whose build() requires an
 * ApplicationModule and supplies a default ApiAppModule, then reaches subcomponents through the
 * root's plus(...) methods. Every subcomponent keeps a reference to the root and reads its
 * provider fields directly, so repositories cached at the root are shared by all screens.
 * Providers wrapped in DoubleCheck return one instance per component; the others are not cached
 * here.
 */
package cat.gencat.mobi.rodalies.presentation.push;

import android.app.Application;

import cat.gencat.business.pushlibrary.GencatPush;
import cat.gencat.mobi.fileandsharedprefstorage.file.FileStorageRepository;
import cat.gencat.mobi.fileandsharedprefstorage.sharedPref.SharedPrefRepository;
import cat.gencat.mobi.rodalies.AppPresenter;
import cat.gencat.mobi.rodalies.RodaliesApplication;
import cat.gencat.mobi.rodalies.RodaliesApplication_MembersInjector;
import cat.gencat.mobi.rodalies.di.base.ApiAppModule;
import cat.gencat.mobi.rodalies.di.base.ApiAppModule_AssetsStorageProviderFactory;
import cat.gencat.mobi.rodalies.di.base.ApiAppModule_DeparturesRepositoryProviderFactory;
import cat.gencat.mobi.rodalies.di.base.ApiAppModule_FileSystemProviderFactory;
import cat.gencat.mobi.rodalies.di.base.ApiAppModule_InitRepositoryProviderFactory;
import cat.gencat.mobi.rodalies.di.base.ApiAppModule_LinesRepositoryProviderFactory;
import cat.gencat.mobi.rodalies.di.base.ApiAppModule_MapsRepositoryProviderFactory;
import cat.gencat.mobi.rodalies.di.base.ApiAppModule_NoticesRepositoryProviderFactory;
import cat.gencat.mobi.rodalies.di.base.ApiAppModule_ProvideBaseHttpClientFactory;
import cat.gencat.mobi.rodalies.di.base.ApiAppModule_ProvideBaseUrl$rodaliesApp2014_productionReleaseFactory;
import cat.gencat.mobi.rodalies.di.base.ApiAppModule_ProvideGsonConverterFactoryFactory;
import cat.gencat.mobi.rodalies.di.base.ApiAppModule_ProvideHttpLoggingInterceptorFactory;
import cat.gencat.mobi.rodalies.di.base.ApiAppModule_ProvidesDeparturesApiFactory;
import cat.gencat.mobi.rodalies.di.base.ApiAppModule_ProvidesFlavorFactory;
import cat.gencat.mobi.rodalies.di.base.ApiAppModule_ProvidesInitApiFactory;
import cat.gencat.mobi.rodalies.di.base.ApiAppModule_ProvidesLinesApiFactory;
import cat.gencat.mobi.rodalies.di.base.ApiAppModule_ProvidesMapsApiFactory;
import cat.gencat.mobi.rodalies.di.base.ApiAppModule_ProvidesNoticesApiFactory;
import cat.gencat.mobi.rodalies.di.base.ApiAppModule_ProvidesTimetablesApiFactory;
import cat.gencat.mobi.rodalies.di.base.ApiAppModule_ProvidesTrainsApiFactory;
import cat.gencat.mobi.rodalies.di.base.ApiAppModule_SharedPrefProviderFactory;
import cat.gencat.mobi.rodalies.di.base.ApiAppModule_TimetablesRepositoryProviderFactory;
import cat.gencat.mobi.rodalies.di.base.ApiAppModule_TrainsRepositoryProviderFactory;
import cat.gencat.mobi.rodalies.di.departures.DeparturesComponent;
import cat.gencat.mobi.rodalies.di.departures.DeparturesModule;
import cat.gencat.mobi.rodalies.di.departures.DeparturesModule_ProvidePresenterFactory;
import cat.gencat.mobi.rodalies.di.departures.DeparturesModule_ProvideViewFactory;
import cat.gencat.mobi.rodalies.di.home.HomeComponent;
import cat.gencat.mobi.rodalies.di.home.HomeModule;
import cat.gencat.mobi.rodalies.di.home.HomeModule_ProvidePresenterFactory;
import cat.gencat.mobi.rodalies.di.home.HomeModule_ProvideViewFactory;
import cat.gencat.mobi.rodalies.di.maps.MapsComponent;
import cat.gencat.mobi.rodalies.di.maps.MapsModule;
import cat.gencat.mobi.rodalies.di.maps.MapsModule_ProvideViewFactory;
import cat.gencat.mobi.rodalies.di.maps.MapsModule_ProvidesPresenterFactory;
import cat.gencat.mobi.rodalies.di.timetables.TimetablesComponent;
import cat.gencat.mobi.rodalies.di.timetables.TimetablesModule;
import cat.gencat.mobi.rodalies.di.timetables.TimetablesModule_ProvidePresenterFactory;
import cat.gencat.mobi.rodalies.di.timetables.TimetablesModule_ProvideViewFactory;
import cat.gencat.mobi.rodalies.di.train.TrainComponent;
import cat.gencat.mobi.rodalies.di.train.TrainModule;
import cat.gencat.mobi.rodalies.di.train.TrainModule_ProvidePresenterFactory;
import cat.gencat.mobi.rodalies.di.train.TrainModule_ProvideViewFactory;
import cat.gencat.mobi.rodalies.di.warnings.WarningsComponent;
import cat.gencat.mobi.rodalies.di.warnings.WarningsModule;
import cat.gencat.mobi.rodalies.di.warnings.WarningsModule_ProvideViewFactory;
import cat.gencat.mobi.rodalies.di.warnings.WarningsModule_ProvidesPresenterFactory;
import cat.gencat.mobi.rodalies.mapper.DeparturesMapper_Factory;
import cat.gencat.mobi.rodalies.mapper.MapsMapper_Factory;
import cat.gencat.mobi.rodalies.mapper.NoticesMapper_Factory;
import cat.gencat.mobi.rodalies.mapper.NotificationMapper;
import cat.gencat.mobi.rodalies.mapper.NotificationMapper_Factory;
import cat.gencat.mobi.rodalies.mapper.PetjadesMapper_Factory;
import cat.gencat.mobi.rodalies.mapper.TimetablesMapper;
import cat.gencat.mobi.rodalies.mapper.TimetablesMapper_Factory;
import cat.gencat.mobi.rodalies.mapper.TrainMapper_Factory;
import cat.gencat.mobi.rodalies.presentation.view.activity.ConfigNotificationsActivity;
import cat.gencat.mobi.rodalies.presentation.view.activity.ConfigNotificationsActivity_MembersInjector;
import cat.gencat.mobi.rodalies.presentation.view.activity.DetailStationNewActivity;
import cat.gencat.mobi.rodalies.presentation.view.activity.DetailStationNewActivity_MembersInjector;
import cat.gencat.mobi.rodalies.presentation.view.activity.MainActivity;
import cat.gencat.mobi.rodalies.presentation.view.activity.MainActivity_MembersInjector;
import cat.gencat.mobi.rodalies.presentation.view.activity.SplashActivity;
import cat.gencat.mobi.rodalies.presentation.view.activity.SplashActivity_MembersInjector;
import cat.gencat.mobi.rodalies.presentation.view.activity.TrainInfoActivity;
import cat.gencat.mobi.rodalies.presentation.view.activity.TrainInfoActivity_MembersInjector;
import cat.gencat.mobi.rodalies.presentation.view.activity.presenter.DetailStationNewMvp;
import cat.gencat.mobi.rodalies.presentation.view.activity.presenter.TrainInfoRealTimeMvp;
import cat.gencat.mobi.rodalies.presentation.view.activity.presenter.TrainInfoRealTimePresenter;
import cat.gencat.mobi.rodalies.presentation.view.activity.presenter.TrainInfoRealTimePresenter_Factory;
import cat.gencat.mobi.rodalies.presentation.view.activity.presenter.impl.DetailStationNewPresenter;
import cat.gencat.mobi.rodalies.presentation.view.activity.presenter.impl.DetailStationNewPresenter_Factory;
import cat.gencat.mobi.rodalies.presentation.view.activity.presenter.impl.SplashPresenter;
import cat.gencat.mobi.rodalies.presentation.view.fragment.ConfigurationFragment;
import cat.gencat.mobi.rodalies.presentation.view.fragment.ConfigurationFragment_MembersInjector;
import cat.gencat.mobi.rodalies.presentation.view.fragment.NewHomeFragment;
import cat.gencat.mobi.rodalies.presentation.view.fragment.NewHomeFragment_MembersInjector;
import cat.gencat.mobi.rodalies.presentation.view.fragment.PlanolsFragment;
import cat.gencat.mobi.rodalies.presentation.view.fragment.PlanolsFragment_MembersInjector;
import cat.gencat.mobi.rodalies.presentation.view.fragment.WarningsFragment;
import cat.gencat.mobi.rodalies.presentation.view.fragment.WarningsFragment_MembersInjector;
import cat.gencat.mobi.rodalies.presentation.view.fragment.presenter.HorariMvp;
import cat.gencat.mobi.rodalies.presentation.view.fragment.presenter.NewHomeMvp;
import cat.gencat.mobi.rodalies.presentation.view.fragment.presenter.PlanolMvp;
import cat.gencat.mobi.rodalies.presentation.view.fragment.presenter.WarningMvp;
import cat.gencat.mobi.rodalies.presentation.view.fragment.presenter.impl.NewHomePresenter;
import cat.gencat.mobi.rodalies.presentation.view.fragment.presenter.impl.NewHomePresenter_Factory;
import cat.gencat.mobi.rodalies.presentation.view.fragment.presenter.impl.PlanolPresenter;
import cat.gencat.mobi.rodalies.presentation.view.fragment.presenter.impl.PlanolPresenter_Factory;
import cat.gencat.mobi.rodalies.presentation.view.fragment.presenter.impl.SchedulePresenter;
import cat.gencat.mobi.rodalies.presentation.view.fragment.presenter.impl.SchedulePresenter_Factory;
import cat.gencat.mobi.rodalies.presentation.view.fragment.presenter.impl.WarningPresenter;
import cat.gencat.mobi.rodalies.presentation.view.fragment.presenter.impl.WarningPresenter_Factory;
import cat.gencat.mobi.rodalies.presentation.view.fragment.schedule.SchedulesFragment;
import cat.gencat.mobi.rodalies.presentation.view.fragment.schedule.SchedulesFragment_MembersInjector;
import cat.gencat.mobi.rodalies.utils.ApplicationUtils;
import cat.gencat.mobi.rodalies.utils.CheckVersionUtils;
import cat.gencat.rodalies.data.api.DeparturesApi;
import cat.gencat.rodalies.data.api.InitApi;
import cat.gencat.rodalies.data.api.LinesApi;
import cat.gencat.rodalies.data.api.MapsApi;
import cat.gencat.rodalies.data.api.NoticesApi;
import cat.gencat.rodalies.data.api.TimetablesApi;
import cat.gencat.rodalies.data.api.TrainsApi;
import cat.gencat.rodalies.data.storage.AssetsStorage;
import cat.gencat.rodalies.domain.interactor.departures.DeparturesInteractor;
import cat.gencat.rodalies.domain.interactor.departures.DeparturesInteractor_Factory;
import cat.gencat.rodalies.domain.interactor.init.GetInitInteractor;
import cat.gencat.rodalies.domain.interactor.init.GetTimestampLastUpdateLinesInteractor;
import cat.gencat.rodalies.domain.interactor.init.SaveTimestampLastUpdateLinesInteractor;
import cat.gencat.rodalies.domain.interactor.lines.SyncAllLinesInteractor;
import cat.gencat.rodalies.domain.interactor.maps.MapsInteractor;
import cat.gencat.rodalies.domain.interactor.maps.MapsInteractor_Factory;
import cat.gencat.rodalies.domain.interactor.notices.NoticesInteractor;
import cat.gencat.rodalies.domain.interactor.notices.NoticesInteractor_Factory;
import cat.gencat.rodalies.domain.interactor.timetables.GetTimetablesInteractor;
import cat.gencat.rodalies.domain.interactor.timetables.GetTimetablesInteractor_Factory;
import cat.gencat.rodalies.domain.interactor.trains.TrainsInteractor;
import cat.gencat.rodalies.domain.interactor.trains.TrainsInteractor_Factory;
import cat.gencat.rodalies.domain.model.flavors.FlavorRodalies;
import cat.gencat.rodalies.domain.repository.DeparturesRepo;
import cat.gencat.rodalies.domain.repository.InitRepo;
import cat.gencat.rodalies.domain.repository.LinesRepo;
import cat.gencat.rodalies.domain.repository.MapsRepo;
import cat.gencat.rodalies.domain.repository.NoticeRepo;
import cat.gencat.rodalies.domain.repository.TimetablesRepo;
import cat.gencat.rodalies.domain.repository.TrainsRepo;
import cat.gencat.rodalies.domain.utils.DateGrsUtils;
import cat.gencat.rodalies.domain.utils.DateGrsUtils_Factory;

import dagger.internal.DoubleCheck;
import dagger.internal.Preconditions;
import dagger.internal.Provider;

import okhttp3.OkHttpClient;
import okhttp3.logging.HttpLoggingInterceptor;

import retrofit2.converter.gson.GsonConverterFactory;

/**
 * Entry point whose only public member is the static builder(); the component itself is the
 * private ApplicationComponentImpl returned by Builder.build().
 */
@SuppressWarnings("unchecked")
public final class DaggerApplicationComponent {
  /**
   * Private so no instance of the outer class exists; all access goes through builder().
   */
  private DaggerApplicationComponent() {
  }

  /**
   * Each call returns a fresh Builder, and each build() from it yields an independent graph with
   * its own cached instances.
   */
  public static Builder builder() {
    return new Builder();
  }

  /**
   * Collects the two modules before the root component is created; both setters return this so
   * calls can be chained.
   */
  public static final class Builder {
    /**
     * Optional: stays null until apiAppModule(...) is called, and build() replaces a null with a
     * default instance.
     */
    private ApiAppModule apiAppModule;

    /**
     * Required: build() fails if this is still null.
     */
    private ApplicationModule applicationModule;

    private Builder() {
    }

    /**
     * Preconditions.checkNotNull throws NullPointerException right away on a null argument, so a
     * null module fails here rather than later inside a provider.
     */
    public Builder applicationModule(ApplicationModule applicationModule) {
      this.applicationModule = Preconditions.checkNotNull(applicationModule);
      return this;
    }

    /**
     * A second call replaces the earlier module; a null argument throws instead of falling back to
     * the default.
     */
    public Builder apiAppModule(ApiAppModule apiAppModule) {
      this.apiAppModule = Preconditions.checkNotNull(apiAppModule);
      return this;
    }

    /**
     * Validates the modules and creates a new root component from them; calling it again creates a
     * second root that shares the same module objects but not their cached instances.
     */
    public ApplicationComponent build() {
      // Throws IllegalStateException when applicationModule was never set, because the Application
      // and everything built on it come from that module.
      Preconditions.checkBuilderRequirement(applicationModule, ApplicationModule.class);
      // For example builder().applicationModule(m).build() reaches this with apiAppModule null and
      // uses new ApiAppModule().
      if (apiAppModule == null) {
        this.apiAppModule = new ApiAppModule();
      }
      return new ApplicationComponentImpl(applicationModule, apiAppModule);
    }
  }

  /**
   * Root graph that owns every network, storage and repository provider; its provider fields are
   * package-visible so the subcomponent classes below can read them.
   */
  private static final class ApplicationComponentImpl implements ApplicationComponent {
    /**
     * Self reference handed to each subcomponent so it can reach the root's providers.
     */
    private final ApplicationComponentImpl applicationComponentImpl = this;

    /**
     * Not wrapped in DoubleCheck, so this component does not cache the client; it is used only as
     * an input to the API providers.
     */
    Provider<OkHttpClient> provideBaseHttpClientProvider;

    /**
     * Base URL provider passed to every API provider together with the client and converter.
     */
    Provider<String> provideBaseUrl$rodaliesApp2014_productionReleaseProvider;

    Provider<HttpLoggingInterceptor> provideHttpLoggingInterceptorProvider;

    /**
     * Cached through DoubleCheck, so all API providers receive the same GsonConverterFactory
     * instance.
     */
    Provider<GsonConverterFactory> provideGsonConverterFactoryProvider;

    /**
     * Unscoped API provider; the lines repository is its only consumer, and because that
     * repository is cached the API is requested when the repository is first built.
     */
    Provider<LinesApi> providesLinesApiProvider;

    /**
     * Cached flavor shared by the lines, init, timetables, notices and maps repositories; the
     * departures and trains repositories do not take it.
     */
    Provider<FlavorRodalies> providesFlavorProvider;

    Provider<FileStorageRepository> fileSystemProvider;

    /**
     * Cached Application from ApplicationModule; feeds file storage, assets storage, shared
     * preferences and the warnings notification mapper.
     */
    Provider<Application> provideApplicationProvider;

    Provider<AssetsStorage> assetsStorageProvider;

    /**
     * Cached lines repository built from the lines API, the flavor, file storage and assets
     * storage; read by syncAllLinesInteractor().
     */
    Provider<LinesRepo> linesRepositoryProvider;

    Provider<InitApi> providesInitApiProvider;

    Provider<SharedPrefRepository> sharedPrefProvider;

    /**
     * Cached init repository over the init API, flavor and shared preferences; used both by the
     * root (saving the lines timestamp) and by the notifications subcomponent (reading init data
     * and that timestamp).
     */
    Provider<InitRepo> initRepositoryProvider;

    Provider<TimetablesApi> providesTimetablesApiProvider;

    Provider<TimetablesRepo> timetablesRepositoryProvider;

    Provider<NoticesApi> providesNoticesApiProvider;

    Provider<NoticeRepo> noticesRepositoryProvider;

    Provider<DeparturesApi> providesDeparturesApiProvider;

    /**
     * Cached departures repository that the home and departures subcomponents both wrap in
     * interactors, so they share one instance.
     */
    Provider<DeparturesRepo> departuresRepositoryProvider;

    Provider<MapsApi> providesMapsApiProvider;

    Provider<MapsRepo> mapsRepositoryProvider;

    Provider<TrainsApi> providesTrainsApiProvider;

    Provider<TrainsRepo> trainsRepositoryProvider;

    /**
     * All wiring happens in initialize; nothing is built yet, since factories only keep Provider
     * references until something calls get().
     */
    ApplicationComponentImpl(ApplicationModule applicationModuleParam,
        ApiAppModule apiAppModuleParam) {

      initialize(applicationModuleParam, apiAppModuleParam);

    }

    /**
     * Assignment order matters: each factory's create() receives the current value of the provider
     * fields it depends on, so a field must be set before any line that passes it, or the factory
     * would capture null and fail on first use.
     */
    private void initialize(final ApplicationModule applicationModuleParam,
        final ApiAppModule apiAppModuleParam) {
      this.provideBaseUrl$rodaliesApp2014_productionReleaseProvider = ApiAppModule_ProvideBaseUrl$rodaliesApp2014_productionReleaseFactory.create(apiAppModuleParam);

      this.provideHttpLoggingInterceptorProvider = ApiAppModule_ProvideHttpLoggingInterceptorFactory.create(apiAppModuleParam);

      // Needs the logging interceptor provider from the previous step; the interceptor is obtained
      // through that provider, not as a ready value.
      this.provideBaseHttpClientProvider = ApiAppModule_ProvideBaseHttpClientFactory.create(apiAppModuleParam, provideHttpLoggingInterceptorProvider);

      // DoubleCheck makes the first get() build the converter and every later get() return that
      // same object.
      this.provideGsonConverterFactoryProvider = DoubleCheck.provider(ApiAppModule_ProvideGsonConverterFactoryFactory.create(apiAppModuleParam));

      // Takes providers rather than values, so the URL, client and converter are only produced
      // when a repository first asks for the lines API.
      this.providesLinesApiProvider = ApiAppModule_ProvidesLinesApiFactory.create(apiAppModuleParam, provideBaseUrl$rodaliesApp2014_productionReleaseProvider, provideBaseHttpClientProvider, provideGsonConverterFactoryProvider);

      this.providesFlavorProvider = DoubleCheck.provider(ApiAppModule_ProvidesFlavorFactory.create(apiAppModuleParam));

      // Must precede the file-system, assets and shared-preference providers, which all receive it
      // as an argument.
      this.provideApplicationProvider = DoubleCheck.provider(ApplicationModule_ProvideApplicationFactory.create(applicationModuleParam));

      this.fileSystemProvider = DoubleCheck.provider(ApiAppModule_FileSystemProviderFactory.create(apiAppModuleParam, provideApplicationProvider));

      this.assetsStorageProvider = DoubleCheck.provider(ApiAppModule_AssetsStorageProviderFactory.create(apiAppModuleParam, provideApplicationProvider));

      // First get() builds the lines API and pulls the cached flavor, file storage and assets
      // storage; later calls return the same repository.
      this.linesRepositoryProvider = DoubleCheck.provider(ApiAppModule_LinesRepositoryProviderFactory.create(apiAppModuleParam, providesLinesApiProvider, providesFlavorProvider, fileSystemProvider, assetsStorageProvider));

      this.providesInitApiProvider = ApiAppModule_ProvidesInitApiFactory.create(apiAppModuleParam, provideBaseUrl$rodaliesApp2014_productionReleaseProvider, provideBaseHttpClientProvider, provideGsonConverterFactoryProvider);

      this.sharedPrefProvider = DoubleCheck.provider(ApiAppModule_SharedPrefProviderFactory.create(apiAppModuleParam, provideApplicationProvider));

      // Depends on sharedPrefProvider assigned just above and on the init API provider; reading
      // either before assignment would pass null.
      this.initRepositoryProvider = DoubleCheck.provider(ApiAppModule_InitRepositoryProviderFactory.create(apiAppModuleParam, providesInitApiProvider, providesFlavorProvider, sharedPrefProvider));

      this.providesTimetablesApiProvider = ApiAppModule_ProvidesTimetablesApiFactory.create(apiAppModuleParam, provideBaseUrl$rodaliesApp2014_productionReleaseProvider, provideBaseHttpClientProvider, provideGsonConverterFactoryProvider);

      // The timetables repository takes only its API and the flavor; both the home and timetables
      // subcomponents wrap this one cached instance.
      this.timetablesRepositoryProvider = DoubleCheck.provider(ApiAppModule_TimetablesRepositoryProviderFactory.create(apiAppModuleParam, providesTimetablesApiProvider, providesFlavorProvider));

      this.providesNoticesApiProvider = ApiAppModule_ProvidesNoticesApiFactory.create(apiAppModuleParam, provideBaseUrl$rodaliesApp2014_productionReleaseProvider, provideBaseHttpClientProvider, provideGsonConverterFactoryProvider);

      this.noticesRepositoryProvider = DoubleCheck.provider(ApiAppModule_NoticesRepositoryProviderFactory.create(apiAppModuleParam, providesNoticesApiProvider, providesFlavorProvider));

      this.providesDeparturesApiProvider = ApiAppModule_ProvidesDeparturesApiFactory.create(apiAppModuleParam, provideBaseUrl$rodaliesApp2014_productionReleaseProvider, provideBaseHttpClientProvider, provideGsonConverterFactoryProvider);

      // The departures repository takes only its API, unlike most repositories here, which also
      // receive the flavor.
      this.departuresRepositoryProvider = DoubleCheck.provider(ApiAppModule_DeparturesRepositoryProviderFactory.create(apiAppModuleParam, providesDeparturesApiProvider));

      this.providesMapsApiProvider = ApiAppModule_ProvidesMapsApiFactory.create(apiAppModuleParam, provideBaseUrl$rodaliesApp2014_productionReleaseProvider, provideBaseHttpClientProvider, provideGsonConverterFactoryProvider);

      this.mapsRepositoryProvider = DoubleCheck.provider(ApiAppModule_MapsRepositoryProviderFactory.create(apiAppModuleParam, providesMapsApiProvider, providesFlavorProvider));

      this.providesTrainsApiProvider = ApiAppModule_ProvidesTrainsApiFactory.create(apiAppModuleParam, provideBaseUrl$rodaliesApp2014_productionReleaseProvider, provideBaseHttpClientProvider, provideGsonConverterFactoryProvider);

      // Last step; the trains repository takes only its API and is later used by the train
      // subcomponent.
      this.trainsRepositoryProvider = DoubleCheck.provider(ApiAppModule_TrainsRepositoryProviderFactory.create(apiAppModuleParam, providesTrainsApiProvider));
    }

    /**
     * Each plus call builds a new subcomponent with its own cached view and presenter; a null
     * module throws NullPointerException before anything is created.
     */
    @Override
    public NotificationsComponent plus(NotificationsModule notificationsModule) {
      Preconditions.checkNotNull(notificationsModule);
      return new NotificationsComponentImpl(applicationComponentImpl, notificationsModule);
    }

    /**
     * Two calls give two home subcomponents with different presenters, while both use the root's
     * single timetables, notices and departures repositories.
     */
    @Override
    public HomeComponent plus(HomeModule homeModule) {
      Preconditions.checkNotNull(homeModule);
      return new HomeComponentImpl(applicationComponentImpl, homeModule);
    }

    @Override
    public WarningsComponent plus(WarningsModule warningsModule) {
      Preconditions.checkNotNull(warningsModule);
      return new WarningsComponentImpl(applicationComponentImpl, warningsModule);
    }

    @Override
    public MapsComponent plus(MapsModule mapsModule) {
      Preconditions.checkNotNull(mapsModule);
      return new MapsComponentImpl(applicationComponentImpl, mapsModule);
    }

    @Override
    public TimetablesComponent plus(TimetablesModule timetablesModule) {
      Preconditions.checkNotNull(timetablesModule);
      return new TimetablesComponentImpl(applicationComponentImpl, timetablesModule);
    }

    /**
     * Departures subcomponent shares the root's departures repository with any home subcomponent
     * created from the same root.
     */
    @Override
    public DeparturesComponent plus(DeparturesModule departuresModule) {
      Preconditions.checkNotNull(departuresModule);
      return new DeparturesComponentImpl(applicationComponentImpl, departuresModule);
    }

    @Override
    public TrainComponent plus(TrainModule trainModule) {
      Preconditions.checkNotNull(trainModule);
      return new TrainComponentImpl(applicationComponentImpl, trainModule);
    }

    /**
     * Sets the application's presenter; the AppPresenter is built fresh for this call.
     */
    @Override
    public void inject(RodaliesApplication application) {
      injectRodaliesApplication(application);
    }

    /**
     * Creates a new AppPresenter and new interactors on every call; only the repositories behind
     * the interactors are shared, being cached at the root.
     */
    AppPresenter appPresenter() {
      return new AppPresenter(syncAllLinesInteractor(), saveTimestampLastUpdateLinesInteractor());
    }

    /**
     * Injects the field through the members-injector helper and returns the same instance it was
     * given.
     */
    private RodaliesApplication injectRodaliesApplication(RodaliesApplication instance) {
      RodaliesApplication_MembersInjector.injectAppPresenter(instance, appPresenter());
      return instance;
    }

    /**
     * New interactor per call, but linesRepositoryProvider.get() returns the cached repository, so
     * its first call also builds the lines API.
     */
    SyncAllLinesInteractor syncAllLinesInteractor() {
      return new SyncAllLinesInteractor(linesRepositoryProvider.get());
    }

    /**
     * New interactor per call over the cached init repository that the notifications subcomponent
     * also reads.
     */
    SaveTimestampLastUpdateLinesInteractor saveTimestampLastUpdateLinesInteractor() {
      return new SaveTimestampLastUpdateLinesInteractor(initRepositoryProvider.get());
    }
  }

  /**
   * Subcomponent that injects the splash, main and notification-configuration screens; a single
   * instance hands all of them the same cached notifications presenter and GencatPush object.
   */
  private static final class NotificationsComponentImpl implements NotificationsComponent {
    /**
     * Cached view from NotificationsModule; the presenter factory below receives it.
     */
    Provider<NotificationsMvp.View> provideViewProvider;

    /**
     * Cached GencatPush; the presenter and the splash screen and configuration fragment receive
     * this same instance.
     */
    Provider<GencatPush> providesGencatPushProvider;

    /**
     * Unscoped factory for the concrete presenter; it is only reached through the cached provider
     * below, so it runs once per subcomponent.
     */
    Provider<NotificationsPresenter> notificationsPresenterProvider;

    Provider<NotificationsMvp.Presenter> provideNotificationsPresenterProvider;

    private final NotificationsComponentImpl notificationsComponentImpl = this;

    private final ApplicationComponentImpl applicationComponentImpl;

    /**
     * The parent reference is stored before initialize so the interactor methods below can reach
     * the root's init repository.
     */
    NotificationsComponentImpl(ApplicationComponentImpl applicationComponentImpl,
        NotificationsModule notificationsModule) {
      this.applicationComponentImpl = applicationComponentImpl;
      initialize(notificationsModule);

    }

    @SuppressWarnings("unchecked")
    private void initialize(final NotificationsModule notificationsModule) {
      // Views and push come from the module and must be assigned before the presenter factory that
      // captures them.
      this.provideViewProvider = DoubleCheck.provider(NotificationsModule_ProvideViewFactory.create(notificationsModule));

      this.providesGencatPushProvider = DoubleCheck.provider(NotificationsModule_ProvidesGencatPushFactory.create(notificationsModule));

      this.notificationsPresenterProvider = NotificationsPresenter_Factory.create(provideViewProvider, providesGencatPushProvider);

      // Caches the module's presenter, so repeated injections from this subcomponent share one
      // NotificationsMvp.Presenter.
      this.provideNotificationsPresenterProvider = DoubleCheck.provider(NotificationsModule_ProvideNotificationsPresenterFactory.create(notificationsModule, notificationsPresenterProvider));
    }

    @Override
    public void inject(SplashActivity activity) {
      injectSplashActivity(activity);
    }

    @Override
    public void inject(MainActivity activity) {
      injectMainActivity(activity);
    }

    @Override
    public void inject(ConfigurationFragment fragment) {
      injectConfigurationFragment(fragment);
    }

    @Override
    public void inject(ConfigNotificationsActivity activity) {
      injectConfigNotificationsActivity(activity);
    }

    /**
     * New interactor per call, backed by the root's cached init repository.
     */
    GetInitInteractor getInitInteractor() {
      return new GetInitInteractor(applicationComponentImpl.initRepositoryProvider.get());
    }

    /**
     * Reads through the same cached init repository that the root's
     * SaveTimestampLastUpdateLinesInteractor writes through.
     */
    GetTimestampLastUpdateLinesInteractor getTimestampLastUpdateLinesInteractor() {
      return new GetTimestampLastUpdateLinesInteractor(applicationComponentImpl.initRepositoryProvider.get());
    }

    /**
     * Built fresh for each splash injection and not cached; DateGrsUtils and CheckVersionUtils are
     * created directly with new.
     */
    SplashPresenter splashPresenter() {
      return new SplashPresenter(getInitInteractor(), getTimestampLastUpdateLinesInteractor(), new DateGrsUtils(), new CheckVersionUtils());
    }

    /**
     * The splash screen receives three values: the shared notifications presenter, the shared push
     * object and its own new splash presenter.
     */
    private SplashActivity injectSplashActivity(SplashActivity instance) {
      SplashActivity_MembersInjector.injectPresenter(instance, provideNotificationsPresenterProvider.get());
      SplashActivity_MembersInjector.injectGencatPush(instance, providesGencatPushProvider.get());
      SplashActivity_MembersInjector.injectSplashPresenter(instance, splashPresenter());
      return instance;
    }

    /**
     * Gets the shared notifications presenter and a new ApplicationUtils on each injection.
     */
    private MainActivity injectMainActivity(MainActivity instance) {
      MainActivity_MembersInjector.injectPresenter(instance, provideNotificationsPresenterProvider.get());
      MainActivity_MembersInjector.injectApplicationUtils(instance, new ApplicationUtils());
      return instance;
    }

    /**
     * Gets the same presenter and push instances as the splash screen when both are injected from
     * one subcomponent.
     */
    private ConfigurationFragment injectConfigurationFragment(ConfigurationFragment instance) {
      ConfigurationFragment_MembersInjector.injectPresenter(instance, provideNotificationsPresenterProvider.get());
      ConfigurationFragment_MembersInjector.injectGencatPush(instance, providesGencatPushProvider.get());
      return instance;
    }

    /**
     * Only the notifications presenter is injected, under a differently named field.
     */
    private ConfigNotificationsActivity injectConfigNotificationsActivity(
        ConfigNotificationsActivity instance) {
      ConfigNotificationsActivity_MembersInjector.injectPresenterNotification(instance, provideNotificationsPresenterProvider.get());
      return instance;
    }
  }

  /**
   * Subcomponent for the new home screen; its presenter combines timetables, notices and
   * departures data from the root's repositories.
   */
  private static final class HomeComponentImpl implements HomeComponent {
    Provider<NewHomeMvp.View> provideViewProvider;

    Provider<GetTimetablesInteractor> getTimetablesInteractorProvider;

    Provider<TimetablesMapper> timetablesMapperProvider;

    Provider<NoticesInteractor> noticesInteractorProvider;

    Provider<DeparturesInteractor> departuresInteractorProvider;

    Provider<NewHomePresenter> newHomePresenterProvider;

    Provider<NewHomeMvp.Presenter> providePresenterProvider;

    private final HomeComponentImpl homeComponentImpl = this;

    private final ApplicationComponentImpl applicationComponentImpl;

    /**
     * Parent must be stored before initialize, which reads the root's repository providers; the
     * other order would throw NullPointerException.
     */
    HomeComponentImpl(ApplicationComponentImpl applicationComponentImpl, HomeModule homeModule) {
      this.applicationComponentImpl = applicationComponentImpl;
      initialize(homeModule);

    }

    @SuppressWarnings("unchecked")
    private void initialize(final HomeModule homeModule) {
      // Cached view supplied by HomeModule.
      this.provideViewProvider = DoubleCheck.provider(HomeModule_ProvideViewFactory.create(homeModule));

      // Unscoped interactor provider over the root's cached timetables repository; it is built
      // when the presenter factory runs.
      this.getTimetablesInteractorProvider = GetTimetablesInteractor_Factory.create(applicationComponentImpl.timetablesRepositoryProvider);

      // The timetables mapper is built from a PetjadesMapper factory; neither is cached here.
      this.timetablesMapperProvider = TimetablesMapper_Factory.create(PetjadesMapper_Factory.create());

      this.noticesInteractorProvider = NoticesInteractor_Factory.create(applicationComponentImpl.noticesRepositoryProvider);

      this.departuresInteractorProvider = DeparturesInteractor_Factory.create(applicationComponentImpl.departuresRepositoryProvider);

      // The presenter factory takes eight providers: view, timetables interactor, DateGrsUtils,
      // timetables mapper, notices interactor and mapper, departures interactor and mapper.
      this.newHomePresenterProvider = NewHomePresenter_Factory.create(provideViewProvider, getTimetablesInteractorProvider, DateGrsUtils_Factory.create(), timetablesMapperProvider, noticesInteractorProvider, NoticesMapper_Factory.create(), departuresInteractorProvider, DeparturesMapper_Factory.create());

      // Caching through DoubleCheck means every NewHomeFragment injected by this subcomponent gets
      // the same presenter.
      this.providePresenterProvider = DoubleCheck.provider(HomeModule_ProvidePresenterFactory.create(homeModule, newHomePresenterProvider));
    }

    @Override
    public void inject(NewHomeFragment fragment) {
      injectNewHomeFragment(fragment);
    }

    /**
     * Sets the fragment's presenter from the cached provider and returns the fragment.
     */
    private NewHomeFragment injectNewHomeFragment(NewHomeFragment instance) {
      NewHomeFragment_MembersInjector.injectPresenter(instance, providePresenterProvider.get());
      return instance;
    }
  }

  /**
   * Subcomponent for the warnings screen; it reads notices through the root's shared notices
   * repository.
   */
  private static final class WarningsComponentImpl implements WarningsComponent {
    Provider<WarningMvp.View> provideViewProvider;

    Provider<NoticesInteractor> noticesInteractorProvider;

    Provider<NotificationMapper> notificationMapperProvider;

    Provider<WarningPresenter> warningPresenterProvider;

    Provider<WarningMvp.Presenter> providesPresenterProvider;

    private final WarningsComponentImpl warningsComponentImpl = this;

    private final ApplicationComponentImpl applicationComponentImpl;

    WarningsComponentImpl(ApplicationComponentImpl applicationComponentImpl,
        WarningsModule warningsModule) {
      this.applicationComponentImpl = applicationComponentImpl;
      initialize(warningsModule);

    }

    private void initialize(final WarningsModule warningsModule) {
      // Cached view from WarningsModule.
      this.provideViewProvider = DoubleCheck.provider(WarningsModule_ProvideViewFactory.create(warningsModule));

      this.noticesInteractorProvider = NoticesInteractor_Factory.create(applicationComponentImpl.noticesRepositoryProvider);

      // The notification mapper needs the root's cached Application, unlike the mappers created
      // without arguments.
      this.notificationMapperProvider = NotificationMapper_Factory.create(applicationComponentImpl.provideApplicationProvider);

      // The presenter combines view, notices interactor, notices mapper and notification mapper.
      this.warningPresenterProvider = WarningPresenter_Factory.create(provideViewProvider, noticesInteractorProvider, NoticesMapper_Factory.create(), notificationMapperProvider);

      // Cached so repeated fragment injections from this subcomponent share one presenter.
      this.providesPresenterProvider = DoubleCheck.provider(WarningsModule_ProvidesPresenterFactory.create(warningsModule, warningPresenterProvider));
    }

    @Override
    public void inject(WarningsFragment fragment) {
      injectWarningsFragment(fragment);
    }

    /**
     * Injects the cached presenter and returns the fragment.
     */
    private WarningsFragment injectWarningsFragment(WarningsFragment instance) {
      WarningsFragment_MembersInjector.injectPresenter(instance, providesPresenterProvider.get());
      return instance;
    }
  }

  /**
   * Subcomponent for the plans screen, wiring the root's maps repository into a PlanolPresenter.
   */
  private static final class MapsComponentImpl implements MapsComponent {
    Provider<PlanolMvp.View> provideViewProvider;

    Provider<MapsInteractor> mapsInteractorProvider;

    Provider<PlanolPresenter> planolPresenterProvider;

    Provider<PlanolMvp.Presenter> providesPresenterProvider;

    private final MapsComponentImpl mapsComponentImpl = this;

    private final ApplicationComponentImpl applicationComponentImpl;

    MapsComponentImpl(ApplicationComponentImpl applicationComponentImpl, MapsModule mapsModule) {
      this.applicationComponentImpl = applicationComponentImpl;
      initialize(mapsModule);

    }

    private void initialize(final MapsModule mapsModule) {
      // Cached view from MapsModule.
      this.provideViewProvider = DoubleCheck.provider(MapsModule_ProvideViewFactory.create(mapsModule));

      // Unscoped interactor over the root's cached maps repository.
      this.mapsInteractorProvider = MapsInteractor_Factory.create(applicationComponentImpl.mapsRepositoryProvider);

      // The presenter takes the view, the maps interactor and a MapsMapper from a no-argument
      // factory.
      this.planolPresenterProvider = PlanolPresenter_Factory.create(provideViewProvider, mapsInteractorProvider, MapsMapper_Factory.create());

      // Cached wrapper so each injection from this subcomponent gets the same presenter.
      this.providesPresenterProvider = DoubleCheck.provider(MapsModule_ProvidesPresenterFactory.create(mapsModule, planolPresenterProvider));
    }

    @Override
    public void inject(PlanolsFragment fragment) {
      injectPlanolsFragment(fragment);
    }

    /**
     * Injects the cached presenter and returns the fragment.
     */
    private PlanolsFragment injectPlanolsFragment(PlanolsFragment instance) {
      PlanolsFragment_MembersInjector.injectPresenter(instance, providesPresenterProvider.get());
      return instance;
    }
  }

  /**
   * Subcomponent for the schedules screen; it wires timetables the same way as the home
   * subcomponent but with its own instances, sharing only the root repository.
   */
  private static final class TimetablesComponentImpl implements TimetablesComponent {
    Provider<HorariMvp.View> provideViewProvider;

    Provider<GetTimetablesInteractor> getTimetablesInteractorProvider;

    Provider<TimetablesMapper> timetablesMapperProvider;

    Provider<SchedulePresenter> schedulePresenterProvider;

    Provider<HorariMvp.Presenter> providePresenterProvider;

    private final TimetablesComponentImpl timetablesComponentImpl = this;

    private final ApplicationComponentImpl applicationComponentImpl;

    TimetablesComponentImpl(ApplicationComponentImpl applicationComponentImpl,
        TimetablesModule timetablesModule) {
      this.applicationComponentImpl = applicationComponentImpl;
      initialize(timetablesModule);

    }

    @SuppressWarnings("unchecked")
    private void initialize(final TimetablesModule timetablesModule) {
      // Cached view from TimetablesModule.
      this.provideViewProvider = DoubleCheck.provider(TimetablesModule_ProvideViewFactory.create(timetablesModule));

      // Unscoped interactor over the root's cached timetables repository.
      this.getTimetablesInteractorProvider = GetTimetablesInteractor_Factory.create(applicationComponentImpl.timetablesRepositoryProvider);

      // Same mapper chain as in the home subcomponent: a timetables mapper built from a
      // PetjadesMapper factory.
      this.timetablesMapperProvider = TimetablesMapper_Factory.create(PetjadesMapper_Factory.create());

      // The schedule presenter takes four providers: view, timetables interactor, DateGrsUtils and
      // the timetables mapper.
      this.schedulePresenterProvider = SchedulePresenter_Factory.create(provideViewProvider, getTimetablesInteractorProvider, DateGrsUtils_Factory.create(), timetablesMapperProvider);

      // Cached so each SchedulesFragment injected from this subcomponent gets the same presenter.
      this.providePresenterProvider = DoubleCheck.provider(TimetablesModule_ProvidePresenterFactory.create(timetablesModule, schedulePresenterProvider));
    }

    @Override
    public void inject(SchedulesFragment fragment) {
      injectSchedulesFragment(fragment);
    }

    /**
     * Injects the cached presenter and returns the fragment.
     */
    private SchedulesFragment injectSchedulesFragment(SchedulesFragment instance) {
      SchedulesFragment_MembersInjector.injectPresenter(instance, providePresenterProvider.get());
      return instance;
    }
  }

  /**
   * Subcomponent for the station detail screen, wiring departures data into a
   * DetailStationNewPresenter.
   */
  private static final class DeparturesComponentImpl implements DeparturesComponent {
    Provider<DetailStationNewMvp.View> provideViewProvider;

    Provider<DeparturesInteractor> departuresInteractorProvider;

    Provider<DetailStationNewPresenter> detailStationNewPresenterProvider;

    Provider<DetailStationNewMvp.Presenter> providePresenterProvider;

    private final DeparturesComponentImpl departuresComponentImpl = this;

    private final ApplicationComponentImpl applicationComponentImpl;

    DeparturesComponentImpl(ApplicationComponentImpl applicationComponentImpl,
        DeparturesModule departuresModule) {
      this.applicationComponentImpl = applicationComponentImpl;
      initialize(departuresModule);

    }

    private void initialize(final DeparturesModule departuresModule) {
      // Cached view from DeparturesModule.
      this.provideViewProvider = DoubleCheck.provider(DeparturesModule_ProvideViewFactory.create(departuresModule));

      // Uses the same cached departures repository as the home subcomponent's departures
      // interactor.
      this.departuresInteractorProvider = DeparturesInteractor_Factory.create(applicationComponentImpl.departuresRepositoryProvider);

      // The presenter takes the view, the departures interactor and a DeparturesMapper from a
      // no-argument factory.
      this.detailStationNewPresenterProvider = DetailStationNewPresenter_Factory.create(provideViewProvider, departuresInteractorProvider, DeparturesMapper_Factory.create());

      // Cached so repeated injections from this subcomponent share one presenter.
      this.providePresenterProvider = DoubleCheck.provider(DeparturesModule_ProvidePresenterFactory.create(departuresModule, detailStationNewPresenterProvider));
    }

    @Override
    public void inject(DetailStationNewActivity activity) {
      injectDetailStationNewActivity(activity);
    }

    /**
     * Injects the cached presenter into the activity and returns it.
     */
    private DetailStationNewActivity injectDetailStationNewActivity(
        DetailStationNewActivity instance) {
      DetailStationNewActivity_MembersInjector.injectPresenter(instance, providePresenterProvider.get());
      return instance;
    }
  }

  /**
   * Subcomponent for the real-time train information screen, built on the root's trains
   * repository.
   */
  private static final class TrainComponentImpl implements TrainComponent {
    Provider<TrainInfoRealTimeMvp.View> provideViewProvider;

    Provider<TrainsInteractor> trainsInteractorProvider;

    Provider<TrainInfoRealTimePresenter> trainInfoRealTimePresenterProvider;

    Provider<TrainInfoRealTimeMvp.Presenter> providePresenterProvider;

    private final TrainComponentImpl trainComponentImpl = this;

    private final ApplicationComponentImpl applicationComponentImpl;

    TrainComponentImpl(ApplicationComponentImpl applicationComponentImpl, TrainModule trainModule) {
      this.applicationComponentImpl = applicationComponentImpl;
      initialize(trainModule);

    }

    @SuppressWarnings("unchecked")
    private void initialize(final TrainModule trainModule) {
      // Cached view from TrainModule.
      this.provideViewProvider = DoubleCheck.provider(TrainModule_ProvideViewFactory.create(trainModule));

      // Unscoped interactor over the root's cached trains repository, the only consumer of that
      // repository shown here.
      this.trainsInteractorProvider = TrainsInteractor_Factory.create(applicationComponentImpl.trainsRepositoryProvider);

      // The presenter takes the view, the trains interactor and a TrainMapper from a no-argument
      // factory.
      this.trainInfoRealTimePresenterProvider = TrainInfoRealTimePresenter_Factory.create(provideViewProvider, trainsInteractorProvider, TrainMapper_Factory.create());

      // Cached so every TrainInfoActivity injected from this subcomponent gets the same presenter.
      this.providePresenterProvider = DoubleCheck.provider(TrainModule_ProvidePresenterFactory.create(trainModule, trainInfoRealTimePresenterProvider));
    }

    @Override
    public void inject(TrainInfoActivity activity) {
      injectTrainInfoActivity(activity);
    }

    /**
     * Injects the cached presenter into the activity and returns it.
     */
    private TrainInfoActivity injectTrainInfoActivity(TrainInfoActivity instance) {
      TrainInfoActivity_MembersInjector.injectPresenter(instance, providePresenterProvider.get());
      return instance;
    }
  }
}

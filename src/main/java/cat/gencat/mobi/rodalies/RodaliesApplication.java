/*
 * Sets up process-wide state for the app when Android creates it. In onCreate it builds the Dagger
 * component and injects appPresenter, publishes itself as the singleton, wires the push library's
 * listeners and enables it, then fills in a default language. It also starts a location refresh
 * whose callbacks land back here. Later, the data-loading path runs through loadAllLines to the
 * presenter and ends in saveArray, which stores the lines, may record today as the last update,
 * and broadcasts TASK_FINISH_CHARGE_DATA within the app.
 */
package cat.gencat.mobi.rodalies;

import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.util.Log;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import cat.gencat.business.pushlibrary.GencatPush;
import cat.gencat.business.pushlibrary.GencatPushImpl;
import cat.gencat.mobi.rodalies.data.storage.database.DataStorage;
import cat.gencat.mobi.rodalies.domain.controller.FrontControllerRodalies;
import cat.gencat.mobi.rodalies.domain.model.Line;
import cat.gencat.mobi.rodalies.domain.model.LocationRodalies;
import cat.gencat.mobi.rodalies.presentation.push.ApplicationComponent;
import cat.gencat.mobi.rodalies.presentation.push.ApplicationModule;
import cat.gencat.mobi.rodalies.presentation.push.DaggerApplicationComponent;
import cat.gencat.mobi.rodalies.presentation.utils.DateUtilsRodalies;
import cat.gencat.mobi.rodalies.presentation.view.fragment.presenter.LocationMvp;
import cat.gencat.mobi.rodalies.presentation.view.fragment.presenter.impl.LocationPresenter;

import java.util.List;
import java.util.Locale;

import javax.inject.Inject;

import pro.piwik.sdk.TrackerConfig;
import pro.piwik.sdk.extra.PiwikApplication;

/**
 * Main application class.
 */
public class RodaliesApplication extends PiwikApplication implements LocationMvp.View {

    /**
     * Local broadcast action sent by saveArray; its boolean extra under PARAM_FINISH_CHARGE_DATA
     * is always true.
     */
    public static final String TASK_FINISH_CHARGE_DATA = "cat.gencat.mobi.rodaliesapp.RodaliesApplication.TASK_FINISH_CHARGE_DATA";
    public static final String PARAM_FINISH_CHARGE_DATA = "cat.gencat.mobi.rodaliesapp.RodaliesApplication.PARAM_FINISH_CHARGE_DATA";

    public static final String TASK_SHOW_DIALOG = "cat.gencat.mobi.rodaliesapp.RodaliesApplication.TASK_SHOW_DIALOG";
    public static final String PARAM_SHOW_DIALOG = "cat.gencat.mobi.rodaliesapp.RodaliesApplication.PARAM_SHOW_DIALOG";
    private static RodaliesApplication singleton;
    /**
     * Built during field initialisation, before onCreate, but it gets its listeners and enabled
     * flags only in onCreate.
     */
    private final GencatPush gencatPush = new GencatPushImpl();
    private LocationRodalies locationRodalies;

    /**
     * Left package-private so that RodaliesApplication_MembersInjector can assign it directly; it
     * stays null until configureDependencies runs.
     */
    @Inject
    AppPresenter appPresenter;

    /**
     * Returns null until onCreate has reached setInstance; the static synchronized accessors share
     * the class lock.
     */
    public static synchronized RodaliesApplication getInstance() {
        return singleton;
    }

    public static synchronized void setInstance(RodaliesApplication instance) {
        RodaliesApplication.singleton = instance;
    }

    private ApplicationComponent applicationComponent;

    private Intent intentLoadDate;


    @Override
    protected void attachBaseContext(Context base) {
        super.attachBaseContext(base);
    }

    @Override
    public void onCreate() {
        super.onCreate();

        // Must come first, so that appPresenter is set before anything can reach loadAllLines.
        configureDependencies();

        setInstance(this);

        gencatPush.setPushListener(new GencatPushListenerImpl(this));

        gencatPush.setNotificationsListener(new GencatNotificationListenerImpl(this));

        gencatPush.setUserNotificationsEnabled(true);

        gencatPush.setPushTokenRegistrationEnabled(true);

        // Runs after injection and after the push library is set up, and only writes a language
        // when none is stored.
        initializeConfigurationData();

        try {
            // The one-argument Class.forName also initialises the class, so AsyncTask's static
            // setup happens here, on the thread that runs onCreate. If the class is missing, the
            // error is logged and startup carries on.
            Class.forName("android.os.AsyncTask");
        } catch (ClassNotFoundException e) {
            Log.e(RodaliesApplication.class.getSimpleName(), e.getMessage());
        }

        // Passes this app as both the context and the view, so results come back through
        // onLocationChanged, onLocationError and isLocationActive.
        LocationPresenter locationPresenter = new LocationPresenter(this, this);
        locationPresenter.refreshLocation();
    }

    /**
     * Passes this app as the context for the presenter; callers should use it only after onCreate,
     * because appPresenter is null before injection.
     */
    public void loadAllLines(long totalElements) {
        appPresenter.loadAllLines(this, totalElements);
    }

    /**
     * Stores the lines loaded by LoadLinesIntentService and tells the screens through
     * TASK_FINISH_CHARGE_DATA. With saveDate, today becomes the date of the last update.
     */
    public void saveArray(List<Line> lines, boolean saveDate) {
        new DataStorage(this).saveAllLines(lines, DataStorage.FILE_ALL_LINES_RODALIES);
        if (saveDate) {
            FrontControllerRodalies.getInstance().getConfigurationBO()
                    .setLastUpdate(this, DateUtilsRodalies.getInstance().getDayMonthYearFormatted());
        }
        // Sent whether or not saveDate was set, so listeners learn the lines were stored even when
        // the last-update date is unchanged.
        Intent resultIntent = new Intent(TASK_FINISH_CHARGE_DATA);
        resultIntent.putExtra(PARAM_FINISH_CHARGE_DATA, true);
        LocalBroadcastManager.getInstance(this).sendBroadcast(resultIntent);
    }

    /**
     * Sets both push flags to the same value, the same pair that onCreate turns on at startup.
     */
    public void enablePushNotificationsInAirship(Boolean isEnable) {
        gencatPush.setUserNotificationsEnabled(isEnable);
        gencatPush.setPushTokenRegistrationEnabled(isEnable);
    }


    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
    }


    /**
     * Sets the default language from the device locale when none is configured yet.
     */
    private void initializeConfigurationData() {

        if (FrontControllerRodalies.getInstance().getConfigurationBO().getConfigurationLanguage(this) == null) {
            // Only Spanish and English are kept as they are; any other device language falls to
            // "ca". For example, a device set to "fr" stores "ca", and one set to "en" stores
            // "en".
            switch (Locale.getDefault().getLanguage()) {
                case "es":
                    FrontControllerRodalies.getInstance().getConfigurationBO().setConfigurationLanguage(this, "es");
                    break;
                case "en":
                    FrontControllerRodalies.getInstance().getConfigurationBO().setConfigurationLanguage(this, "en");
                    break;
                default:
                    FrontControllerRodalies.getInstance().getConfigurationBO().setConfigurationLanguage(this, "ca");
            }
        }

    }


    /**
     * Switches general notifications on only when getUpdateInterestFirstTime returns false;
     * otherwise the stored setting is left alone.
     */
    public void setValuesNotifications() {
        if (!FrontControllerRodalies.getInstance().getConfigurationBO().getUpdateInterestFirstTime(this)) {
            FrontControllerRodalies.getInstance().getConfigurationBO().setNotificationsGeneral(this, true);
        }
    }

    /**
     * Null until the first onLocationChanged callback from the presenter started in onCreate.
     */
    public LocationRodalies getLocationRodalies() {
        return locationRodalies;
    }

    public void setLocationRodalies(LocationRodalies locationRodalies) {
        this.locationRodalies = locationRodalies;
    }

    @Override
    public void onLocationChanged(LocationRodalies locationRodalies) {
        setLocationRodalies(locationRodalies);
    }

    /**
     * A location error leaves the last stored location in place.
     */
    @Override
    public void onLocationError() {
    }

    @Override
    public void isLocationActive(boolean active) {
    }

    public ApplicationComponent getApplicationComponent() {
        return applicationComponent;
    }

    /**
     * The module receives this app, so the objects it provides can reach the application context.
     */
    ApplicationComponent buildApplicationComponent() {
        return DaggerApplicationComponent.builder()
                .applicationModule(new ApplicationModule((this)))
                .build();
    }

    private void configureDependencies() {
        this.applicationComponent = buildApplicationComponent();
        // Fills appPresenter on this same instance through the component's generated injector.
        this.applicationComponent.inject(this);
    }

    @Override
    public TrackerConfig onCreateTrackerConfig() {
        // Builds the default Piwik tracker settings from a fixed server address and site id.
        return TrackerConfig.createDefault("https://analytics.example", "YOUR_PIWIK_SITE_ID");
    }
}

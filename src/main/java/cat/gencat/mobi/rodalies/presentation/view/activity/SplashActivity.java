/*
 * Splash screen that sends the configured language to the notifications presenter, then decides
 * when to leave and where to go. With internet it hands off to SplashPresenter; the SplashMvp.View
 * callbacks below either open the update screen or wait the splash delay through updateLines and
 * nextScreen. Without internet it waits the delay right away. The delayed runnable and onResume
 * share hasBeenPaused, so the next screen opens after the delay, or on return if the user left
 * during it.
 */
package cat.gencat.mobi.rodalies.presentation.view.activity;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;

import cat.gencat.business.pushlibrary.GencatPush;
import cat.gencat.mobi.rodalies.R;
import cat.gencat.mobi.rodalies.RodaliesApplication;
import cat.gencat.mobi.rodalies.domain.controller.FrontControllerRodalies;
import cat.gencat.mobi.rodalies.presentation.push.NotificationsModule;
import cat.gencat.mobi.rodalies.presentation.push.NotificationsMvp;
import cat.gencat.mobi.rodalies.presentation.view.activity.presenter.SplashMvp;
import cat.gencat.mobi.rodalies.presentation.view.activity.presenter.impl.SplashPresenter;
import cat.gencat.mobi.rodalies.utils.InternetUtils;

import javax.inject.Inject;

public class SplashActivity extends GeneralActivity implements NotificationsMvp.View, SplashMvp.View {

    /**
     * Delay in milliseconds before moving on from the splash.
     */
    private static final long SPLASH_DISPLAY_LENGTH = 800;
    private final Context context = this;
    public static String FIRST_RUN = "cat.gencat.mobi.rodalies.presentation.view.activity.SplashActivity.FIRST_RUN";
    public static final String LEGAL_ADVICE = "legal";

    /**
     * Set by any pause. Once it is set, the delayed runnable no longer launches and onResume does
     * instead, so the next screen does not start while the app is in the background.
     */
    private boolean hasBeenPaused;

    @Inject
    SplashPresenter splashPresenter;

    @Inject
    NotificationsMvp.Presenter presenter;

    @Inject
    GencatPush gencatPush;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.splash);
        initializeDependencies();
        //Enviar a push el lenguatge que toca
        presenter.sendLanguageToAirship(FrontControllerRodalies.getInstance().getConfigurationBO().getConfigurationLanguage(context).toLowerCase());

        if (getSupportActionBar() != null) {
            getSupportActionBar().hide();
        }
        getInit();
    }

    private void getInit() {
        // When offline, the presenter is skipped and control goes straight to the delayed launch.
        if (InternetUtils.Companion.hasInternet(this)) {
            splashPresenter.getInit(this);
        } else {
            configureDelayedAnimation();
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        hasBeenPaused = true;
    }

    @Override
    protected void onResume() {
        super.onResume();
        // False on the first resume after onCreate, so only a return from a pause launches from
        // here.
        if (hasBeenPaused) {
            launchActivity();
        }
    }

    private void configureDelayedAnimation() {
        // new Handler() binds to the current thread's looper. runOnUiThread makes that the main
        // thread even when nextScreen is called from another thread.
        runOnUiThread(() -> new Handler().postDelayed(getRunnableStartApp(), SPLASH_DISPLAY_LENGTH));
    }

    private Runnable getRunnableStartApp() {
        return () -> {
            if (!hasBeenPaused) {
                launchActivity();
            }
        };
    }

    private void launchActivity() {
        // Evaluated before the branch, so the stored version code is updated on this launch
        // whichever screen is chosen.
        boolean firstRun = checkFirstRun();
        boolean legalAdviceRechecked = FrontControllerRodalies.getInstance().getConfigurationBO().isLegalAdviceRechecked(getApplicationContext());
        boolean userLegalTerms = FrontControllerRodalies.getInstance().getConfigurationBO().getUserLegalTerms(context);

        Intent intent;

        // The data-advice screen comes first. Its FIRST_RUN extra is true when the user has not
        // yet accepted the legal terms.
        if (!legalAdviceRechecked) {
            intent = new Intent(this, DataManagingAdviceActivity.class);
            intent.putExtra(FIRST_RUN, !userLegalTerms);
            intent.putExtra(LEGAL_ADVICE, true);
        } else {
            if (firstRun) {
                intent = new Intent(this, OnBoardingActivity.class);
                intent.putExtra(FIRST_RUN, true);
            } else {
                intent = new Intent(this, MainActivity.class);
            }
        }

        finish();
        startActivity(intent);
        overridePendingTransition(R.anim.fadein, R.anim.disappear);
    }

    private boolean checkFirstRun() {
        final int DOESNT_EXIST = -1;
        final int currentVersionCode = 25092316;
        SharedPreferences prefs = getSharedPreferences("MyPrefsFile", MODE_PRIVATE);

        int savedVersionCode = prefs.getInt("version_code", DOESNT_EXIST);

        // Returns true only when no code is stored: it stores currentVersionCode and reports a
        // first run. A lower stored code, such as 25000000, is replaced by 25092316 and returns
        // false, so no onboarding. A higher stored code is left as is and also returns false.
        if (currentVersionCode == savedVersionCode) {
            return false;
        } else {
            if (savedVersionCode == DOESNT_EXIST) {
                prefs.edit().putInt("version_code", currentVersionCode).apply();
                return true;
            } else if (currentVersionCode > savedVersionCode) {
                prefs.edit().putInt("version_code", currentVersionCode).apply();
                return false;
            }
        }
        return false;
    }

    @Override
    public Context getContext() {
        return context;
    }

    private void initializeDependencies() {
        // Must run before presenter is used on the next line of onCreate. It fills presenter,
        // gencatPush and splashPresenter.
        getApplicationComponent().plus(new NotificationsModule(this)).inject(this);
    }

    @Override
    public void showUpdateView() {

        // Opens the forced-update screen and finishes, so launchActivity is never reached on this
        // path.
        startActivity(new Intent(this, ForceUpdateActivity.class));
        finish();
    }

    @Override
    public void updateLines(long timestamp) {
        // Reloads lines with the presenter's timestamp, then goes on to the delayed launch.
        RodaliesApplication.getInstance().loadAllLines(timestamp);
        nextScreen();
    }

    @Override
    public void errorSendData() {

    }

    @Override
    public void loadIsOk() {

    }

    @Override
    public void nextScreen() {

        configureDelayedAnimation();
    }
}

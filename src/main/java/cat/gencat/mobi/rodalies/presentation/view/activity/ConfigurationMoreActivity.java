/*
 * Shows either the licenses page or the legal advice page from the app's bundled assets in a web
 * view, chosen by an intent extra. onCreate reads the extras first, because the first-run flag
 * decides whether the accept button is shown and the licenses flag decides which page loads. When
 * the screen is opened on first run, pressing accept records that the user accepted the legal
 * terms, moves on to onboarding or the main screen, and closes this one.
 */
package cat.gencat.mobi.rodalies.presentation.view.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.widget.Button;

import cat.gencat.mobi.rodalies.R;
import cat.gencat.mobi.rodalies.domain.controller.FrontControllerRodalies;
import cat.gencat.mobi.rodalies.presentation.analytics.ScreenNames;
import cat.gencat.mobi.rodalies.utils.ApplicationUtils;
import cat.gencat.mobi.rodalies.utils.TabEnum;

/**
 * Configuration More activity
 */
public class ConfigurationMoreActivity extends GeneralActivity implements View.OnClickListener {


    /**
     * Prefix for pages packaged in the app's assets folder; page file names are appended to it.
     */
    private static final String BASE = "file:///android_asset/";

    /**
     * Constant to the extra param bundle key
     */
    public static final String BUNDLE_EXTRA_PARAM = "cat.gencat.mobi.rodaliesapp.view.activity.ConfigurationMoreActivity.BUNDLE_EXTRA_PARAM";
    /**
     * Constant to the value (extra param bundle key) when opening license
     */
    public static final String EXTRA_PARAM_LICENSES = "cat.gencat.mobi.rodaliesapp.view.activity.ConfigurationMoreActivity.EXTRA_PARAM_LICENSES";

    /**
     * Both flags stay false when the intent has no extras, which gives the legal advice page with
     * no accept button.
     */
    private boolean isLicenses = false;
    private boolean isFirstRun = false;

    private WebView webView;
    private Button buttonAccept;

    private final ApplicationUtils applicationUtils = new ApplicationUtils();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_configuration_more);

        getAndCheckBundle();
        initializeComponents();
        configureWebView();
        getSupportActionBar().hide();
        loadURL();

    }

    @Override
    protected ScreenNames getScreenName() {
        // Returns LICENSES only when the extra equals EXTRA_PARAM_LICENSES; a missing bundle, a
        // missing extra or any other value gives UNKNOWN.
        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            String value = bundle.getString(BUNDLE_EXTRA_PARAM);
            if (value != null) {
                if (value.equals(EXTRA_PARAM_LICENSES)) {
                    return ScreenNames.LICENSES;
                } else {
                    return ScreenNames.UNKNOWN;
                }
            } else {
                return ScreenNames.UNKNOWN;
            }
        } else {
            return ScreenNames.UNKNOWN;
        }
    }

    private void getAndCheckBundle() {
        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            String value = bundle.getString(BUNDLE_EXTRA_PARAM);
            if (value != null) {
                isLicenses = value.contentEquals(EXTRA_PARAM_LICENSES);
            }

            // getBoolean returns false when the key is absent, so a missing FIRST_RUN extra means
            // not first run.
            Boolean firstRun = bundle.getBoolean(SplashActivity.FIRST_RUN);
            if (firstRun != null) {
                isFirstRun = firstRun;
            }
        }
    }

    private void initializeComponents() {
        webView = findViewById(R.id.activity_configuration_more_webview);
        // Have to set up a click listener if it is the first run
        buttonAccept = findViewById(R.id.button_accept_data_managing_terms);
        if (isFirstRun) {
            buttonAccept.setVisibility(View.VISIBLE);
            buttonAccept.setOnClickListener(this);
        } else {
            buttonAccept.setVisibility(View.GONE);
        }
    }

    private void configureWebView() {
        webView.setWebChromeClient(new WebChromeClient());
        // A scale of 1 together with overview mode and wide viewport opens the page fully zoomed
        // out so it fits the view's width.
        webView.setInitialScale(1);
        webView.getSettings().setJavaScriptEnabled(true);
        webView.getSettings().setLoadWithOverviewMode(true);
        webView.getSettings().setUseWideViewPort(true);
        webView.setScrollBarStyle(View.SCROLLBARS_OUTSIDE_OVERLAY);
        webView.setScrollbarFadingEnabled(false);
    }

    /**
     * Loads the adequate URL in web view
     * Make html visible
     */
    private void loadURL() {
        if (isLicenses) {
            // Setting toolbar (arrows for back navigation)
            applicationUtils.setToolbar(this, getString(R.string.config_llicencies), TabEnum.NONE, true);
            getSupportActionBar().setTitle(R.string.config_llicencies);
            webView.loadUrl(BASE + "license.html");
        } else {

            // Setting toolbar (arrows for back navigation)
            applicationUtils.setToolbar(this, getString(R.string.config_avis_legal), TabEnum.NONE, true);
            getSupportActionBar().setTitle(R.string.config_avis_legal);

            // The legal advice file name comes from a string resource, so each language can point
            // to its own page.
            webView.loadUrl(BASE + getResources().getString(R.string.legal_advice));
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.button_accept_data_managing_terms:
                // The acceptance is stored before leaving, so it is recorded whichever screen
                // comes next.
                FrontControllerRodalies.getInstance().getConfigurationBO().setUserLegalTerms(this, true);
                // If the FIRST_RUN bundle is true, go to OnBoarding, if not go to MainActivity
                Intent i;
                // The listener is set only when this same extra was true, so this path leads to
                // onboarding with FIRST_RUN passed on.
                boolean isFirstRun = getIntent().getExtras().getBoolean(SplashActivity.FIRST_RUN);
                if (isFirstRun) {
                    // Show onboarding activity si es la primera carrera
                    i = new Intent(this, OnBoardingActivity.class);
                    i.putExtra(SplashActivity.FIRST_RUN, true);
                } else {
                    i = new Intent(this, MainActivity.class);
                }
                // Finishing removes this screen, so going back from the next screen does not
                // return to the terms.
                finish();
                startActivity(i);
                overridePendingTransition(R.anim.fadein, R.anim.disappear);
                break;
        }

    }


}

/*
 * Shows the data-managing advice page, or the licenses page, from the app's bundled assets and,
 * when asked, lets the user accept it. onCreate reads the extras first because they pick the page
 * and decide whether the accept button is shown; the toolbar is set up last. Pressing accept
 * stores both the legal-terms acceptance and the advice recheck, then opens onboarding or the main
 * screen and closes this one. A licenses screen event is sent on each resume unless the accept
 * button is in use.
 */
package cat.gencat.mobi.rodalies.presentation.view.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebView;

import androidx.appcompat.app.ActionBar;

import cat.gencat.mobi.rodalies.R;
import cat.gencat.mobi.rodalies.domain.controller.FrontControllerRodalies;
import cat.gencat.mobi.rodalies.presentation.analytics.ScreenNames;
import cat.gencat.mobi.rodalies.presentation.components.CuButtonSimpleBlack;
import cat.gencat.mobi.rodalies.utils.ApplicationUtils;
import cat.gencat.mobi.rodalies.utils.TabEnum;

public class DataManagingAdviceActivity extends GeneralActivity implements View.OnClickListener{

    private static final String ASSETS_PATH = "file:///android_asset/";

    /**
     * Constant to the extra param bundle key
     */
    public static final String BUNDLE_EXTRA_PARAM = "cat.gencat.mobi.rodaliesapp.view.activity.ConfigurationMoreActivity.BUNDLE_EXTRA_PARAM";
    /**
     * Constant to the value (extra param bundle key) when opening license
     */
    public static final String EXTRA_PARAM_LICENSES = "cat.gencat.mobi.rodaliesapp.view.activity.ConfigurationMoreActivity.EXTRA_PARAM_LICENSES";

    /**
     * Set from BUNDLE_EXTRA_PARAM, whose key and license value equal ConfigurationMoreActivity's,
     * so one intent extra selects licenses in both screens.
     */
    private boolean isLicenses = false;
    /**
     * Here first run means the FIRST_RUN or the "legal" extra was true; it controls the accept
     * button and suppresses the screen event.
     */
    private boolean isFirstRun = false;

    private WebView webView;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_data_managing_advice);

        getAndCheckBundle();
        initializeComponents();
        configureWebView();
        loadURL();
        setToolbar();
    }

    private void setToolbar() {

        ActionBar supportActionBar = getSupportActionBar();

        // The system action bar is hidden when present and replaced by the toolbar set up below.
        if(supportActionBar != null){
            supportActionBar.hide();
        }

        // Setting toolbar
        ApplicationUtils applicationUtils = new ApplicationUtils();

        applicationUtils.setToolbar(this, getResources().getString(R.string.gdpr_title), TabEnum.NONE, true);
    }


    private void getAndCheckBundle() {
        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            String value = bundle.getString(BUNDLE_EXTRA_PARAM);
            if (value != null) {
                isLicenses = value.contentEquals(EXTRA_PARAM_LICENSES);
            }

            // The bitwise or reads both keys; an absent key counts as false, so the flag is true
            // when at least one extra is true.
            Boolean firstRun = bundle.getBoolean(SplashActivity.FIRST_RUN) | bundle.getBoolean("legal");
            if (firstRun != null) {
                isFirstRun = firstRun;
            }
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        sendFirebaseEvent();
    }

    private void sendFirebaseEvent() {
        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            String value = bundle.getString(BUNDLE_EXTRA_PARAM);
            // No event is sent while the accept button is in use, and only the licenses value
            // sends one; as this runs from onResume, it is sent again each time the screen comes
            // back.
            if (value != null && !isFirstRun) {
                if (EXTRA_PARAM_LICENSES.equals(value)) {
                    //Chamada al screenTracker per enviar Firebase Event
                    screenTracker.setCurrentScreen(this,ScreenNames.LICENSES);
                }
            }
        }
    }

    private void initializeComponents() {
        webView = findViewById(R.id.activity_configuration_more_webview);
        CuButtonSimpleBlack myCustomButton = findViewById(R.id.button_accept_data_managing_terms);
        // The custom button's label is set here; its click is taken from the inner
        // simple_black_button view, which is why onClick switches on that id.
        myCustomButton.setData(getResources().getString(R.string.gdpr_acceptance_button), null);

        // Have to set up a click listener if it is the first run
        if (isFirstRun) {

            myCustomButton.setVisibility(View.VISIBLE);
            myCustomButton.findViewById(R.id.simple_black_button).setOnClickListener(this);
        } else {
            myCustomButton.setVisibility(View.GONE);
        }
    }

    private void configureWebView() {
        webView.setWebChromeClient(new WebChromeClient());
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

        ActionBar supportActionBar = getSupportActionBar();
        if (isLicenses) {
            if(supportActionBar != null){
                supportActionBar.setTitle(R.string.config_llicencies);
            }
            webView.loadUrl(ASSETS_PATH + "license.html");
        } else {

            if(supportActionBar != null){
                supportActionBar.setTitle(R.string.config_data_managing_advice);
            }

            // The advice file name comes from a string resource, so it can differ per language.
            String url = ASSETS_PATH + getString(R.string.data_managing_advice);
            webView.loadUrl(url);
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.simple_black_button:
                // Both the terms acceptance and the recheck are stored before navigating, so
                // neither depends on the next screen.
                FrontControllerRodalies.getInstance().getConfigurationBO().setUserLegalTerms(this, true);
                FrontControllerRodalies.getInstance().getConfigurationBO().setLegalAdviceRechecked(this, true);
                // If both FIRST_RUN and legal extras are true, go to OnBoarding, if not go to MainActivity
                Intent i;
                boolean isFirstRun = false;
                boolean legalTerms = false;
                Bundle bundle = getIntent().getExtras();
                if(bundle != null){
                    isFirstRun = bundle.getBoolean(SplashActivity.FIRST_RUN);
                    legalTerms = bundle.getBoolean("legal");
                }

                // The button shows when either extra is true, but onboarding opens only when both
                // are; a single one leads to the main screen.
                if (legalTerms && isFirstRun) {
                    // Show onboarding activity si es la primera carrera
                    i = new Intent(this, OnBoardingActivity.class);
                    i.putExtra(SplashActivity.FIRST_RUN, true);
                } else {
                    i = new Intent(this, MainActivity.class);
                }
                startActivity(i);
                overridePendingTransition(R.anim.fadein, R.anim.disappear);
                // Finishing after starting the next screen keeps back from returning to this
                // advice.
                finish();
                break;
        }

    }
}

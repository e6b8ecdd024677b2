/*
 * Settings screen with a language spinner, the push registration identifier, the app version, and
 * rows that open notification settings, licences, onboarding help, and the legal, privacy and
 * accessibility pages in a browser. In onCreateView, dependencies are injected before any injected
 * field is read. loadData then fills the views, and paintLanguage selects the stored language and
 * saves it in lastLanguage. Choosing a different language stores it, passes it to the presenter
 * and restarts the host activity. Choosing the language already stored does nothing, and this also
 * absorbs the selection callback that follows paintLanguage's own setSelection.
 */
package cat.gencat.mobi.rodalies.presentation.view.fragment;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.CompoundButton;
import android.widget.RelativeLayout;
import android.widget.Spinner;
import android.widget.TextView;

import cat.gencat.business.pushlibrary.GencatPush;
import cat.gencat.mobi.rodalies.R;
import cat.gencat.mobi.rodalies.domain.controller.FrontControllerRodalies;
import cat.gencat.mobi.rodalies.presentation.analytics.ScreenNames;
import cat.gencat.mobi.rodalies.presentation.push.NotificationsModule;
import cat.gencat.mobi.rodalies.presentation.push.NotificationsMvp;
import cat.gencat.mobi.rodalies.presentation.utils.TalkbackUtils;
import cat.gencat.mobi.rodalies.presentation.view.activity.ConfigNotificationsActivity;
import cat.gencat.mobi.rodalies.presentation.view.activity.ConfigurationMoreActivity;
import cat.gencat.mobi.rodalies.presentation.view.activity.OnBoardingActivity;
import cat.gencat.mobi.rodalies.presentation.view.activity.SplashActivity;

import javax.inject.Inject;

public class ConfigurationFragment extends BaseFragment implements AdapterView.OnItemSelectedListener, View.OnClickListener, CompoundButton.OnCheckedChangeListener, NotificationsMvp.View {

    /**
     * Spinner positions map to language codes as 0 to ca, 1 to es and 2 to en. paintLanguage,
     * saveLanguage and getLanguageSelected all depend on this mapping, which has to follow the
     * order of R.array.language_array.
     */
    private static final int SELECT_LANGUAGE_CA = 0;
    private static final int SELECT_LANGUAGE_ES = 1;
    private static final int SELECT_LANGUAGE_EN = 2;
    private Spinner spinnerLanguage;
    private TextView idValueRegistry;
    private TextView versionTextValue;
    private RelativeLayout privacyLayout;
    private RelativeLayout avisLegalLayout;
    private RelativeLayout accessibilityLayout;
    /**
     * Language code read by paintLanguage. saveLanguage compares against it, and
     * getUrlPrivacyByLanguage picks its page from it.
     */
    private String lastLanguage;

    /**
     * Both injected fields are set through ConfigurationFragment_MembersInjector when
     * initializeDependencies runs, and they stay null until then.
     */
    @Inject
    NotificationsMvp.Presenter presenter;
    @Inject
    GencatPush gencatPush;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public ScreenNames getScreenName() {
        return ScreenNames.CONFIGURATION;
    }

    @Override public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle bundle) {
        super.onCreateView(inflater, container, bundle);
        // The view is inflated with a null parent, so the root's layout_ attributes from XML are
        // not applied against container.
        View root = inflater.inflate(R.layout.fragment_configuration, null);


        // This must run before presenter or gencatPush is used further down.
        initializeDependencies();

        this.spinnerLanguage = root.findViewById(R.id.fragment_lines_language_spinner);
        final RelativeLayout notifications = root.findViewById(R.id.fragment_lines_notifications_layout);
        this.avisLegalLayout = root.findViewById(R.id.fragment_lines_avis_legal_layout);
        final RelativeLayout licenses = root.findViewById(R.id.fragment_lines_licenses_layout);
        this.privacyLayout = root.findViewById(R.id.fragment_lines_privacy_layout);
        this.accessibilityLayout = root.findViewById(R.id.fragment_accessibility_layout);
        this.versionTextValue = root.findViewById(R.id.fragment_version_value_tv);
        this.idValueRegistry = root.findViewById(R.id.fragment_identificador_value_tv);
        final RelativeLayout help = root.findViewById(R.id.fragment_help_layout);

        notifications.setOnClickListener(this);
        this.avisLegalLayout.setOnClickListener(this);
        licenses.setOnClickListener(this);
        help.setOnClickListener(this);
        this.privacyLayout.setOnClickListener(this);

        this.accessibilityLayout.setOnClickListener(this);

        // Gives the push library's id to the presenter before loadData reads the identifier back
        // from the presenter.
        this.presenter.setAirshipId(gencatPush.getId());

        loadData();
        talkbackLogical();

        return root;
    }

    /**
     * Sets the accessibility announcement for the three rows that leave the app for a browser.
     */
    private void talkbackLogical() {
        TalkbackUtils.Companion.changeTalkbackMessageOnClickAction(avisLegalLayout, requireContext().getString(R.string.a11y_openBrowser));
        TalkbackUtils.Companion.changeTalkbackMessageOnClickAction(privacyLayout, requireContext().getString(R.string.a11y_openBrowser));
        TalkbackUtils.Companion.changeTalkbackMessageOnClickAction(accessibilityLayout, requireContext().getString(R.string.a11y_openBrowser));
    }

    /**
     * Fills the spinner adapter, the identifier text and the version text, then selects the stored
     * language through paintLanguage.
     */
    public void loadData() {
        String accengageId = this.presenter.getAccengageId();
        ArrayAdapter<CharSequence> adapterSpinner= ArrayAdapter.createFromResource(getActivity(), R.array.language_array, R.layout.spinner_item);
        adapterSpinner.setDropDownViewResource(R.layout.spinner_item_dropdown);
        spinnerLanguage.setAdapter(adapterSpinner);
        // The listener is attached before paintLanguage calls setSelection, so that selection also
        // reaches onItemSelected.
        spinnerLanguage.setOnItemSelectedListener(this);

        // A null id leaves the identifier text as laid out, "-1" shows the not-available string,
        // and any other value is formatted into config_language_id_title.
        if(accengageId!=null){
            if(accengageId.contentEquals("-1")){
                idValueRegistry.setText(requireActivity().getString(R.string.config_language_id_not_value));
            }else{
                idValueRegistry.setText(getString(R.string.config_language_id_title, accengageId));
            }
        }

        // A one-element varargs array whose single entry, the package versionName, becomes the
        // format argument.
        Object[] objArray = new Object[1];
        // MANAGE VERSION APP
        PackageManager manager = requireActivity().getPackageManager();
        try {
            PackageInfo info = manager.getPackageInfo(requireActivity().getPackageName(), 0);
            objArray[0]= info.versionName;
            versionTextValue.setText(getString(R.string.config_general_version_title, objArray));
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }

        paintLanguage();
    }

    /**
     * paintLanguage
     * Obtains the configured language and paints the spinner.
     **/
    private void paintLanguage() {
        lastLanguage = FrontControllerRodalies.getInstance().getConfigurationBO().getConfigurationLanguage(getActivity());
        // Any code other than es or en selects position 0. For example, "fr" selects Catalan while
        // lastLanguage still holds "fr".
        switch (lastLanguage) {
            case "es":
                spinnerLanguage.setSelection(SELECT_LANGUAGE_ES);
                break;
            case "en":
                spinnerLanguage.setSelection(SELECT_LANGUAGE_EN);
                break;
            case "ca":
            default:
                spinnerLanguage.setSelection(SELECT_LANGUAGE_CA);
                break;
        }
    }

    /**
     * saveLanguage
     * Get language from position and saves it to the configuration.
     *
     * @param positionSelected This value result is the position which was selected.
     **/
    private void saveLanguage(int positionSelected) {

        // Only if the language changes we restart the activity.
        if (lastLanguage.contentEquals(getLanguageSelected(positionSelected)))
            return;

        // This point is reached only when the position maps to a code different from lastLanguage,
        // for example stored "es" with position 2 giving "en". Unknown positions default to "ca",
        // as in getLanguageSelected.
        String selectedLanguage;
        // spinnerPosition value is language
        switch (positionSelected) {
            case SELECT_LANGUAGE_CA:
                selectedLanguage = "ca";
                break;
            case SELECT_LANGUAGE_ES:
                selectedLanguage = "es";
                break;
            case SELECT_LANGUAGE_EN:
                selectedLanguage = "en";
                break;
            default:
                selectedLanguage = "ca";
        }
        // The presenter is notified and the code is stored before restartActivity runs, so the new
        // value is saved before the activity finishes.
        presenter.sendLanguageToAirship(selectedLanguage);
        FrontControllerRodalies.getInstance().getConfigurationBO().setConfigurationLanguage(getActivity(), selectedLanguage);
        restartActivity();
    }

    /**
     * getLanguageSelected
     * Translates integer position to string language.
     *
     * @param positionSelected This value result is the position which was selected.
     **/
    private String getLanguageSelected(int positionSelected) {

        if (positionSelected == SELECT_LANGUAGE_CA) {
            return "ca";
        } else if (positionSelected == SELECT_LANGUAGE_ES) {
            return "es";
        } else if (positionSelected == SELECT_LANGUAGE_EN){
            return "en";
        }
        // Default language
        return "ca";
    }

    @Override
    public void onItemSelected(AdapterView<?> parentView, View view, int position, long id) {
        // This fires both when the user chooses an item and after paintLanguage's setSelection.
        // saveLanguage returns at once in the second case because the code equals lastLanguage.
        saveLanguage(position);
    }

    @Override
    public void onNothingSelected(AdapterView<?> parentView) {}

    @Override
    public void onClick(View view) {
        Intent intent;
        // Rows are told apart by view id. Each branch either starts an in-app activity or opens a
        // web page with ACTION_VIEW.
        if(view.getId() == R.id.fragment_lines_notifications_layout) {
            intent = new Intent(getActivity(), ConfigNotificationsActivity.class);
            startActivity(intent);
        }
        // AVIS LEGAL
        else if(view.getId() == R.id.fragment_lines_avis_legal_layout) {
            Intent i = new Intent(Intent.ACTION_VIEW);
            String urlLegalAdvice = getLegalAdviceUrlByLanguage();
            i.setData(Uri.parse(urlLegalAdvice));
            startActivity(i);
        }
        else if(view.getId() == R.id.fragment_lines_licenses_layout) {
            intent = new Intent(getActivity(), ConfigurationMoreActivity.class);
            // The extra key and value are plain strings, and ConfigurationMoreActivity has to read
            // the same text to show the licences.
            intent.putExtra("cat.gencat.mobi.rodaliesapp.view.activity.ConfigurationMoreActivity.BUNDLE_EXTRA_PARAM", "cat.gencat.mobi.rodaliesapp.view.activity.ConfigurationMoreActivity.EXTRA_PARAM_LICENSES");
            startActivity(intent);
        }
        else if (view.getId() == R.id.fragment_help_layout) {
            intent = new Intent(getActivity(), OnBoardingActivity.class);
            // Opens onboarding with FIRST_RUN set to false.
            intent.putExtra(SplashActivity.FIRST_RUN, false);
            startActivity(intent);
        }
        else if(view.getId() == R.id.fragment_accessibility_layout) {
            Intent i = new Intent(Intent.ACTION_VIEW);
            String urlAccessibility = getAccessibilityUrlByLanguage();
            i.setData(Uri.parse(urlAccessibility));
            startActivity(i);
        }

        else if(view.getId() == R.id.fragment_lines_privacy_layout) {
            Intent i = new Intent(Intent.ACTION_VIEW);
            String urlPrivacy = getUrlPrivacyByLanguage();
            i.setData(Uri.parse(urlPrivacy));
            startActivity(i);
        }
    }

    /**
     * Unlike the two helpers below, this one uses lastLanguage instead of reading the
     * configuration again. It falls back to the English page when lastLanguage is null or is
     * neither ca nor es.
     */
    private String getUrlPrivacyByLanguage() {
        String url = "";

        if(this.lastLanguage == null) {
            return "https://rodalies.gencat.cat/en/atencio_al_client/app_rodalies/politica-privacitat/";
        }
        if(this.lastLanguage.contentEquals("ca")) {
            url = "https://rodalies.gencat.cat/ca/atencio_al_client/app_rodalies/politica-privacitat/";
        } else if (this.lastLanguage.contentEquals("es")) {
            url = "https://rodalies.gencat.cat/es/atencio_al_client/app_rodalies/politica-privacitat/";
        } else {
            url = "https://rodalies.gencat.cat/en/atencio_al_client/app_rodalies/politica-privacitat/";
        }

        return url;
    }

    private String getAccessibilityUrlByLanguage() {
        // The language is read from configuration at click time; anything other than es or en
        // gives the Catalan page.
        String currentLanguage = FrontControllerRodalies.getInstance().getConfigurationBO().getConfigurationLanguage(requireContext());

        switch (currentLanguage) {
            case "es":
                return "http://rodalies.gencat.cat/es/atencio_al_client/app_rodalies/declaracio-accessibilitat-android/";
            case "en":
                return "http://rodalies.gencat.cat/en/atencio_al_client/app_rodalies/declaracio-accessibilitat-android/";
            default:
                return "http://rodalies.gencat.cat/ca/atencio_al_client/app_rodalies/declaracio-accessibilitat-android/";
        }
    }

    private String getLegalAdviceUrlByLanguage() {
        // Same choice as the accessibility page: es and en get their own page, and any other code
        // gets the Catalan one.
        String currentLanguage = FrontControllerRodalies.getInstance().getConfigurationBO().getConfigurationLanguage(requireContext());

        switch (currentLanguage) {
            case "es":
                return "https://rodalies.gencat.cat/es/atencio_al_client/app_rodalies/avis_legal_rodalies/";
            case "en":
                return "https://rodalies.gencat.cat/en/atencio_al_client/app_rodalies/avis_legal_rodalies/";
            default:
                return "https://rodalies.gencat.cat/ca/atencio_al_client/app_rodalies/avis_legal_rodalies/";
        }

    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {}

    /**
     * Reuses the activity's own intent with PARAM_CHANGE_LANGUAGE set, finishes the activity and
     * starts the intent again. requireActivity throws IllegalStateException if the fragment is
     * detached.
     */
    private void restartActivity() {
        Intent intent = requireActivity().getIntent();
        intent.putExtra("MainActivity.PARAM_CHANGE_LANGUAGE", true);
        requireActivity().finish();
        startActivity(intent);
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
    }

    @Override
    public void loadIsOk() {

    }

    @Override
    public void errorSendData() {

    }

    /**
     * Supplies the host activity as the context for NotificationsMvp.View; getActivity returns
     * null while the fragment is not attached.
     */
    @Override
    public Context getContext() {
        return getActivity();
    }

    /**
     * Builds a subcomponent whose NotificationsModule has this fragment as the view, then injects
     * presenter and gencatPush.
     */
    private void initializeDependencies() {
        this.getApplicationComponent()
                .plus(new NotificationsModule(this))
                .inject(this);
    }
}

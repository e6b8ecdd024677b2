/*
 * Shows the fares for a trip between two stations, grouped into six sections of the same shape:
 * Rodalies, regionals, ATM, and ATM for Tarragona, Girona and Lleida. onCreate binds the views.
 * Then initializeValues reads the origin, the destination and the Preus object from the intent
 * extras, and paintData fills the screen from them. For each section, paintData either sets its
 * title and calls the matching add…Items method, or hides the section's whole wrapper. Each
 * add…Items method clears that section's container and adds one inflated row per Tarifa through
 * addTarifaToLayout. A separate button opens a more-info link on prices in the browser.
 */
package cat.gencat.mobi.rodalies.presentation.view.activity;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.ActionBar;

import cat.gencat.mobi.rodalies.R;
import cat.gencat.mobi.rodalies.domain.model.Preus;
import cat.gencat.mobi.rodalies.domain.model.Station;
import cat.gencat.mobi.rodalies.domain.model.Tarifa;
import cat.gencat.mobi.rodalies.presentation.analytics.ScreenNames;
import cat.gencat.mobi.rodalies.presentation.utils.HorarisUtils;
import cat.gencat.mobi.rodalies.presentation.utils.TalkbackUtils;

public class SchedulesDetailPreusActivity extends GeneralActivity {

    /**
     * Tarifa types that get a train-type icon. addTarifaToLayout compares against them exactly and
     * case-sensitively, so any other spelling hides the icon.
     */
    private static final String VALUE_MEDIA_DISTANCIA = "media distancia";
    private static final String VALUE_REGIONAL = "regional";
    private static final String VALUE_REGIONAL_EXPRESS = "regional expres";

    /**
     * Filled once by initializeValues from the intent extras and read by paintData and the
     * add…Items methods, so they must be set before paintData runs.
     */
    private Station stationOrigin;
    private Station stationDestination;
    private Preus preus;

    private TextView origin;
    private TextView destination;

    /**
     * Each section has three views: a title, a container that receives one row per fare, and a
     * wrapper that paintData hides when the section has no data. The numbers 1 to 6 in the view
     * ids follow the order Rodalies, regionals, ATM, Tarragona, Girona, Lleida.
     */
    private TextView titleServeiRodalies;
    private TextView titleServeiRegionals;
    private TextView titleServeiATM;
    private TextView titleServeiATMTarragona;
    private TextView titleServeiATMGirona;
    private TextView titleServerATMLleida;

    private LinearLayout serveisRodaliesLayout;
    private LinearLayout serveisRegionalsLayout;
    private LinearLayout serveisATMLayout;
    private LinearLayout serveisATMTarragonaLayout;
    private LinearLayout serveisATMGironaLayout;
    private LinearLayout serveisATMLleidaLayout;

    /**
     * Hiding a wrapper with GONE removes its title and container together and frees their space.
     */
    private LinearLayout serveisRodaliesLayoutGeneral;
    private LinearLayout serveisRegionalsLayoutGeneral;
    private LinearLayout serveisATMLayoutGeneral;
    private LinearLayout serveisATMTarragonaLayoutGeneral;
    private LinearLayout serveisATMGironaLayoutGeneral;
    private LinearLayout serveisATMLleidaLayoutGeneral;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_schedules_detail_preus);

        origin = (TextView) findViewById(R.id.activity_schedules_detail_preus_origin);
        destination = (TextView) findViewById(R.id.activity_schedules_detail_preus_destination);

        titleServeiRodalies = (TextView) findViewById(R.id.activity_schedules_detail_preus_preus1_title);
        titleServeiRegionals = (TextView) findViewById(R.id.activity_schedules_detail_preus_preus2_title);
        titleServeiATM = (TextView) findViewById(R.id.activity_schedules_detail_preus_preus3_title);
        titleServeiATMTarragona = (TextView) findViewById(R.id.activity_schedules_detail_preus_preus4_title);
        titleServeiATMGirona = (TextView) findViewById(R.id.activity_schedules_detail_preus_preus5_title);
        titleServerATMLleida = (TextView) findViewById(R.id.activity_schedules_detail_preus_preus6_title);

        serveisRodaliesLayout = (LinearLayout) findViewById(R.id.activity_schedules_detail_preus_preus1_layout);
        serveisRegionalsLayout = (LinearLayout) findViewById(R.id.activity_schedules_detail_preus_preus2_layout);
        serveisATMLayout = (LinearLayout) findViewById(R.id.activity_schedules_detail_preus_preus3_layout);
        serveisATMTarragonaLayout = (LinearLayout) findViewById(R.id.activity_schedules_detail_preus_preus4_layout);
        serveisATMGironaLayout = (LinearLayout) findViewById(R.id.activity_schedules_detail_preus_preus5_layout);
        serveisATMLleidaLayout = (LinearLayout) findViewById(R.id.activity_schedules_detail_preus_preus6_layout);

        serveisRodaliesLayoutGeneral = (LinearLayout) findViewById(R.id.activity_schedules_detail_preus_preus1_layout_general);
        serveisRegionalsLayoutGeneral = (LinearLayout) findViewById(R.id.activity_schedules_detail_preus_preus2_layout_general);
        serveisATMLayoutGeneral = (LinearLayout) findViewById(R.id.activity_schedules_detail_preus_preus3_layout_general);
        serveisATMTarragonaLayoutGeneral = (LinearLayout) findViewById(R.id.activity_schedules_detail_preus_preus4_layout_general);
        serveisATMGironaLayoutGeneral = (LinearLayout) findViewById(R.id.activity_schedules_detail_preus_preus5_layout_general);
        serveisATMLleidaLayoutGeneral = (LinearLayout) findViewById(R.id.activity_schedules_detail_preus_preus6_layout_general);

        // Talkback is told that activating the button opens a browser. The click builds an
        // ACTION_VIEW intent from the link HorarisUtils returns, so the system picks the app that
        // handles it.
        View btnmoreInfoOnPrices = findViewById(R.id.prices_screen_more_info_button);
        TalkbackUtils.Companion.changeTalkbackMessageOnClickAction(btnmoreInfoOnPrices,getResources().getString(R.string.a11y_openBrowser));
        btnmoreInfoOnPrices.setOnClickListener(v -> {
            startActivity(new Intent(Intent.ACTION_VIEW,
                    Uri.parse(HorarisUtils.getInstance().getMoreInfoOnPricesLink(this))));
        });

        /**
         * Configure ToolBar
         */
        ActionBar toolbar = getSupportActionBar();
        // getSupportActionBar returns null when the theme has no action bar, so the title is set
        // only if one exists.
        if(null != toolbar){
            toolbar.setTitle(getString(R.string.preus_title));
        }

        // The order matters: the views above must be bound and the extras read before paintData
        // writes into them, or it fails with a NullPointerException.
        initializeValues();
        paintData();
    }

    @Override
    protected ScreenNames getScreenName() {
        return ScreenNames.ITINERARY_FARE;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Only the Up arrow has an action, which goes back like the system back key. True is
        // returned for every item, so none is passed on.
        if (item.getItemId() == android.R.id.home) {
            onBackPressed();
        }
        return true;
    }

    /**
     * The three extras are read by fixed string keys that the sender must use. getExtras() must
     * not be null, and each value must be a Station or a Preus, or the cast fails.
     */
    private void initializeValues() {
        stationOrigin = (Station) getIntent().getExtras().getSerializable(
                "cat.gencat.mobi.rodaliesapp.view.fragment.SchedulesFragment.EXTRA_ORIGIN_STATION");
        stationDestination = (Station) getIntent().getExtras().getSerializable(
                "cat.gencat.mobi.rodaliesapp.view.fragment.SchedulesFragment.EXTRA_DESTINATION_STATION");

        preus = (Preus) getIntent().getExtras().getSerializable(
                "cat.gencat.mobi.rodaliesapp.view.fragment.SchedulesFragment.EXTRA_PREUS");
    }

    private void paintData() {
        origin.setText(stationOrigin.getName());
        destination.setText(stationDestination.getName());

        //Rodalies
        if(preus.getRodaliesZones()!=null && !preus.getRodaliesZones().contentEquals("")) {
            titleServeiRodalies.setText(HorarisUtils.getInstance().getTitleBigByLanguage(this,
                    preus.getRodaliesEtiquetes()));
            addRodaliesItems();
        }else{
            serveisRodaliesLayoutGeneral.setVisibility(View.GONE);
        }

        //regionals
        if(preus.getRegionalsTarifes()!= null && preus.getRegionalsTarifes().size()>0) {
            if(preus.getRegionalsZones() != null && !preus.getRegionalsZones().contentEquals("")) {
                titleServeiRegionals.setText(HorarisUtils.getInstance().getTitleBigByLanguage(this,
                        preus.getRegionalsEtiquetes()));
            }
            addRegionalsItems();
        }else{
            serveisRegionalsLayoutGeneral.setVisibility(View.GONE);
        }

        //atm
        if(preus.getAtmZones() != null && !preus.getAtmZones().contentEquals("")) {
            titleServeiATM.setText(HorarisUtils.getInstance().getTitleBigByLanguage(this,
                    preus.getAtmEtiquetes()));
            addATMItems();
        }else{
            serveisATMLayoutGeneral.setVisibility(View.GONE);
        }

        //atm tarragona
        if(preus.getAtmTarragonaZones() != null && !preus.getAtmTarragonaZones().contentEquals("")) {
            titleServeiATMTarragona.setText(HorarisUtils.getInstance().getTitleBigByLanguage(this,
                    preus.getAtmTarragonaEtiquetes()));
            addATMTarragonaItems();
        }else{
            serveisATMTarragonaLayoutGeneral.setVisibility(View.GONE);
        }

        //atm girona
        if(preus.getAtmGironaZones() != null && !preus.getAtmGironaZones().contentEquals("")) {
            titleServeiATMGirona.setText(HorarisUtils.getInstance().getTitleBigByLanguage(this,
                    preus.getAtmGironaEtiquetes()));
            addATMGironaItems();
        }else{
            serveisATMGironaLayoutGeneral.setVisibility(View.GONE);
        }

        //atm lleida
        if(preus.getAtmLleidaZones() != null && !preus.getAtmLleidaZones().contentEquals("")) {
            titleServerATMLleida.setText(HorarisUtils.getInstance().getTitleBigByLanguage(this,
                    preus.getAtmLleidaEtiquetes()));
            addATMLleidaItems();
        }else{
            serveisATMLleidaLayoutGeneral.setVisibility(View.GONE);
        }
    }

    /**
     Add tarifas on the layout Rodalies
     */
    private void addRodaliesItems(){
        //clean layout
        serveisRodaliesLayout.removeAllViewsInLayout();

        // Rows are added in the list's order. The list must be non-null, because only the zones
        // string was checked before this call.
        for(Tarifa tarifa : preus.getRodaliesTarifes()){
            addTarifaToLayout(tarifa, serveisRodaliesLayout);
        }
    }

    /**
     Add tarifas on the layout Regionals
     */
    private void addRegionalsItems(){
        //clean layout
        serveisRegionalsLayout.removeAllViewsInLayout();

        // paintData has already checked this list as non-null and non-empty, unlike the other
        // sections.
        for(Tarifa tarifa : preus.getRegionalsTarifes()){
            addTarifaToLayout(tarifa, serveisRegionalsLayout);
        }
    }

    /**
     Add tarifas on the layout ATM
     */
    private void addATMItems(){
        //clean layout
        serveisATMLayout.removeAllViewsInLayout();

        for(Tarifa tarifa : preus.getAtmTarifes()){
            addTarifaToLayout(tarifa, serveisATMLayout);
        }
    }

    /**
     Add tarifas on the layout ATM Tarragona
     */
    private void addATMTarragonaItems(){
        //clean layout
        serveisATMTarragonaLayout.removeAllViewsInLayout();

        for(Tarifa tarifa : preus.getAtmTarragonaTarifes()){
            addTarifaToLayout(tarifa, serveisATMTarragonaLayout);
        }
    }

    /**
     Add tarifas on the layout ATM Girona
     */
    private void addATMGironaItems(){
        //clean layout
        serveisATMGironaLayout.removeAllViewsInLayout();

        for(Tarifa tarifa : preus.getAtmGironaTarifes()){
            addTarifaToLayout(tarifa, serveisATMGironaLayout);
        }
    }

    /**
     Add tarifas on the layout ATM Lleida
     */
    private void addATMLleidaItems(){
        //clean layout
        serveisATMLleidaLayout.removeAllViewsInLayout();

        for(Tarifa tarifa : preus.getAtmLleidaTarifes()){
            addTarifaToLayout(tarifa, serveisATMLleidaLayout);
        }
    }

    /**
     Add one tarifa on a layout
     */
    private void addTarifaToLayout(Tarifa tarifa, LinearLayout layout){
        View vi = null;
        LayoutInflater inflater = null;

        // One item view is inflated per fare from the base context's inflater. It is inflated
        // without a parent, so the layout_ attributes on the item layout's root are not applied.
        inflater = (LayoutInflater)getBaseContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        vi = inflater.inflate(R.layout.info_detail_schedules_item, null);

        TextView txtItem = (TextView) vi.findViewById(R.id.info_detail_schedules_preus_value);
        ImageView icoItem = (ImageView) vi.findViewById(R.id.info_detail_schedules_producte_icon);

        try {
            // The text is the fare title, a colon, the formatted price in bold, then the euro
            // suffix string. It is parsed as HTML so the tags render; for example, a title T and
            // formatted price P become "T: <b>P</b>" followed by the suffix.
            txtItem.setText(Html.fromHtml(HorarisUtils.getInstance().getTitleByLanguage(this, tarifa) +
                    ": <b>" + HorarisUtils.getInstance().getPreuWithTwoDecimalsAndComma(tarifa.getPreu()) + "</b>" +
                    getString(R.string.search_detail_euros_bold)));
        } catch (Exception e) {
            // A price that is not a number leaves the row without text.
        }

        //tipologia del tren
        if(tarifa.getType()!=null) {
            // The type chooses the icon: "media distancia" gives the mid-distance icon, "regional"
            // the regional one and "regional expres" the express one. A null or any other type
            // hides the icon and frees its space.
            if (tarifa.getType().contentEquals(VALUE_MEDIA_DISTANCIA)) {
                icoItem.setImageResource(R.drawable.ic_type_mitjadistancia);
            } else if (tarifa.getType().contentEquals(VALUE_REGIONAL)) {
                icoItem.setImageResource(R.drawable.ic_type_regionals);
            } else if (tarifa.getType().contentEquals(VALUE_REGIONAL_EXPRESS)) {
                icoItem.setImageResource(R.drawable.ic_type_regionals_express);
            } else {
                icoItem.setVisibility(View.GONE);
            }
        }else{
            icoItem.setVisibility(View.GONE);
        }

        layout.addView(vi);
    }
}

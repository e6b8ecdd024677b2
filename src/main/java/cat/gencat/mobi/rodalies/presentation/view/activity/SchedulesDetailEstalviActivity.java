/*
 * Shows the ecological-savings summary for a journey between two stations. onCreate binds the
 * views, then initializeValues reads both stations, a footprint list and an interval string from
 * the intent. paintData then writes the station names and appends a thanks view followed by one
 * row per fixed indicator key. For each row, PetjadaUtils computes a figure from the interval and
 * the key. The row shows that figure in bold between a prefix and a suffix string, with an icon
 * chosen by the key.
 */
package cat.gencat.mobi.rodalies.presentation.view.activity;

import android.content.Context;
import android.os.Bundle;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cat.gencat.mobi.rodalies.R;
import cat.gencat.mobi.rodalies.domain.model.Petjada;
import cat.gencat.mobi.rodalies.domain.model.Station;
import cat.gencat.mobi.rodalies.presentation.analytics.ScreenNames;
import cat.gencat.mobi.rodalies.presentation.utils.PetjadaUtils;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;

public class SchedulesDetailEstalviActivity extends GeneralActivity {

    private Station stationOrigin;
    private Station stationDestination;
    /**
     * Interval as text; addTarifaToLayout parses it as a double for every row, so it must hold a
     * number.
     */
    private String petjadaInterval;
    private List<Petjada> petjades;

    private TextView destination;
    private TextView origin;

    private TextView titleServeiRodalies;

    private LinearLayout serveisRodaliesLayout;
    private LinearLayout serveisRodaliesLayoutGeneral;


    @Override
    protected ScreenNames getScreenName() {
        return ScreenNames.ITINERARY_ECOLOGICAL_FOOTPRINT;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_schedules_detail_estalvi);

        origin = (TextView) findViewById(R.id.activity_schedules_detail_estalvi_origin);
        destination = (TextView) findViewById(R.id.activity_schedules_detail_estalvi_destination);

        titleServeiRodalies = (TextView) findViewById(R.id.activity_schedules_detail_estalvi_title);

        serveisRodaliesLayout = (LinearLayout) findViewById(R.id.activity_schedules_detail_estalvi_layout);
        serveisRodaliesLayoutGeneral = (LinearLayout) findViewById(R.id.activity_schedules_detail_estalvi_layout_general);

        // getSupportActionBar is used without a null check, so this screen needs an action bar.
        getSupportActionBar().setTitle(R.string.search_detail_estalvi);

        // Extras must be read before paintData, which dereferences both stations and the interval.
        initializeValues();
        paintData();

    }


    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Up navigation behaves like Back; every item returns true.
        switch (item.getItemId()) {
            case android.R.id.home:
                onBackPressed();
                break;
        }
        return true;
    }

    private void initializeValues() {
        titleServeiRodalies.setText(getString(R.string.search_detail_servei_impacte_title));

        // The keys are the SchedulesFragment extra keys; getExtras is dereferenced directly, so
        // the intent must carry extras.
        stationOrigin = (Station) getIntent().getExtras().getSerializable(
                "cat.gencat.mobi.rodaliesapp.view.fragment"
                        + ".SchedulesFragment.EXTRA_ORIGIN_STATION");

        stationDestination = (Station) getIntent().getExtras().getSerializable(
                "cat.gencat.mobi.rodaliesapp.view.fragment"
                        + ".SchedulesFragment.EXTRA_DESTINATION_STATION");

        // Unchecked cast of the serialized extra to a list of Petjada.
        petjades = (List<Petjada>) getIntent().getExtras().getSerializable(
                "cat.gencat.mobi.rodaliesapp.view.fragment"
                        + ".SchedulesFragment.EXTRA_PETJADA");

        petjadaInterval = getIntent().getExtras().getString(
                "cat.gencat.mobi.rodaliesapp.view.fragment"
                        + ".SchedulesFragment.EXTRA_PETJADA_INTERVAL");
    }

    private void paintData() {
        origin.setText(stationOrigin.getName());
        destination.setText(stationDestination.getName());

        // Clears serveisRodaliesLayout, while the thanks view and rows below are appended to
        // serveisRodaliesLayoutGeneral.
        serveisRodaliesLayout.removeAllViewsInLayout();

        // Indicator keys in display order; each one selects a PetjadaUtils calculation plus a row
        // text and icon in addTarifaToLayout.
        List<String> resultats = new ArrayList<>();
        resultats.add("BENZINA_VALUE");
        resultats.add("BOMBETA_VALUE");
        resultats.add("DIOXID_CARBONI_VALUE");
        resultats.add("OXID_NITROGEN_VALUE");
        resultats.add("PARTICULES_VALUE");
        resultats.add("ARBRES_VALUE");

        // The thanks view is added first, so it sits above the six rows.
        addThanksLayout(serveisRodaliesLayoutGeneral);

        for (String resultat : resultats) {
            // A null or empty key hides the whole general layout instead of adding a row.
            if (resultat != null && !resultat.contentEquals("")) {
                addTarifaToLayout(resultat, serveisRodaliesLayoutGeneral);
            } else {
                serveisRodaliesLayoutGeneral.setVisibility(View.GONE);
            }
        }

    }

    private void addTarifaToLayout(String cfg, LinearLayout serveisRodaliesLayoutGeneral) {
        // A null or non-numeric interval makes this parse throw; the parse runs once per row.
        Double interval = Double.parseDouble(petjadaInterval);


        // The interval goes through BigDecimal.valueOf, which uses the double's canonical string
        // form.
        String petjadaText = PetjadaUtils.getInstance().getCalculPetjadaEcologica(BigDecimal.valueOf
                (interval), cfg);


        // The tree figure may use a comma as the decimal separator, so the comma becomes a dot
        // before parsing and rounding to a whole number; for example, "2,6" becomes 2.6 and then
        // "3".
        if(cfg.contentEquals("ARBRES_VALUE")){
            petjadaText = String.valueOf((int)Math.round(Double.parseDouble(petjadaText.replace(",","."))));
        }


        LayoutInflater inflater = (LayoutInflater) this.getBaseContext()
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // Inflated without a parent, then appended to the layout passed in.
        View view = inflater.inflate(R.layout.info_detail_schedules_item, null);

        TextView descripcio = ((TextView) view
                .findViewById(R.id.info_detail_schedules_preus_value));

        ImageView icon = (ImageView) view
                .findViewById(R.id.info_detail_schedules_icon);

        // Keys map to row text and icon in the same order as the list in paintData; a key not
        // listed here leaves the row's default text and icon.
        if(cfg.contentEquals("BENZINA_VALUE")){
            // Html.fromHtml renders the figure in bold between the localized prefix and suffix
            // strings.
            descripcio.setText(Html.fromHtml(getString(R.string.petjada_benzina_ini)+"<b>"+petjadaText+"</b>"+getString(R.string.petjada_benzina_finish)));
            icon.setImageResource(R.drawable.estalvi_gasolina);
        }else if(cfg.contentEquals("BOMBETA_VALUE")){
            descripcio.setText(Html.fromHtml(getString(R.string.petjada_bombeta_ini) + "<b>" + petjadaText + "</b>" + getString(R.string.petjada_bombeta_finish)));
            icon.setImageResource(R.drawable.estalvi_energia);
        }else if(cfg.contentEquals("DIOXID_CARBONI_VALUE")){
            descripcio.setText(Html.fromHtml(getString(R.string.petjada_co2_ini) + "<b>" + petjadaText + "</b>" + getString(R.string.petjada_co2_finish)));
            icon.setImageResource(R.drawable.estalvi_clima);
        }else if(cfg.contentEquals("OXID_NITROGEN_VALUE")){
            descripcio.setText(Html.fromHtml(getString(R.string.petjada_nitrogen_ini) + "<b>" + petjadaText + "</b>" + getString(R.string.petjada_nitrogen_finish)));
            icon.setImageResource(R.drawable.estalvi_pulmons);
        }else if(cfg.contentEquals("PARTICULES_VALUE")){
            descripcio.setText(Html.fromHtml(getString(R.string.petjada_particules_ini) + "<b>" + petjadaText + "</b>" + getString(R.string.petjada_particules_finish)));
            icon.setImageResource(R.drawable.estalvi_cardio);
        }else if(cfg.contentEquals("ARBRES_VALUE")){
            descripcio.setText(Html.fromHtml(getString(R.string.petjada_arbres_ini) + "<b>" + petjadaText + "</b>" + getString(R.string.petjada_arbres_finish)));
            icon.setImageResource(R.drawable.estalvi_arbre);
        }

        serveisRodaliesLayoutGeneral.addView(view);
    }


    /**
     * Inflates the thanks layout and appends it to the given layout.
     */
    private void addThanksLayout(LinearLayout serveisRodaliesLayoutGeneral) {
        LayoutInflater inflater = (LayoutInflater) this.getBaseContext()
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View view = inflater.inflate(R.layout.thanks_layout, null);

        serveisRodaliesLayoutGeneral.addView(view);
    }

}

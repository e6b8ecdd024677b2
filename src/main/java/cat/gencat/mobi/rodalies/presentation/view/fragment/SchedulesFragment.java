/*
 * Shows the train schedules between two stations as a list and opens a detail screen when a row is
 * tapped. setViewsListeners reads the origin, destination, date and all-schedules flag from the
 * fragment arguments and asks HorariPresenter to load them. The presenter answers through getData,
 * which either picks an error text or builds the rows: a synthetic header, the schedules, an
 * optional legend and up to two footer rows. That row list then goes to ListSchedulesAdapter.
 * attachViewsById must run before setViewsListeners, because the latter uses the presenter and
 * RecyclerView it creates. performClickLogic reads the same row layout to choose which activity to
 * launch.
 */
package cat.gencat.mobi.rodalies.presentation.view.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import cat.gencat.mobi.rodalies.R;
import cat.gencat.mobi.rodalies.domain.controller.FrontControllerRodalies;
import cat.gencat.mobi.rodalies.domain.model.ErrorHorari;
import cat.gencat.mobi.rodalies.domain.model.Horari;
import cat.gencat.mobi.rodalies.domain.model.ItemHorari;
import cat.gencat.mobi.rodalies.domain.model.Station;
import cat.gencat.mobi.rodalies.presentation.utils.ConfigurationUtils;
import cat.gencat.mobi.rodalies.presentation.utils.StationUtils;
import cat.gencat.mobi.rodalies.presentation.view.activity.SchedulesDetailEstalviActivity;
import cat.gencat.mobi.rodalies.presentation.view.activity.SchedulesDetailPagerActivity;
import cat.gencat.mobi.rodalies.presentation.view.activity.SchedulesDetailPreusActivity;
import cat.gencat.mobi.rodalies.presentation.view.adapter.ListSchedulesAdapter;
import cat.gencat.mobi.rodalies.presentation.view.fragment.presenter.HorariMvp;
import cat.gencat.mobi.rodalies.presentation.view.fragment.presenter.impl.HorariPresenter;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class SchedulesFragment extends GeneralFragment implements View.OnClickListener, HorariMvp.View {

    /**
     * Keys for the fragment arguments read in setViewsListeners; the two station keys are also
     * reused as extras on the Intents launched from performClickLogic.
     */
    public static final String EXTRA_ORIGIN_STATION = "cat.gencat.mobi.rodaliesapp.view.fragment.SchedulesFragment.EXTRA_ORIGIN_STATION";
    public static final String EXTRA_DESTINATION_STATION = "cat.gencat.mobi.rodaliesapp.view.fragment.SchedulesFragment.EXTRA_DESTINATION_STATION";
    public static final String EXTRA_ALL_HORARIS = "cat.gencat.mobi.rodaliesapp.view.fragment.SchedulesFragment.EXTRA_ALL_HORARIS";
    public static final String EXTRA_DATE =  "cat.gencat.mobi.rodaliesapp.view.fragment.SchedulesFragment.EXTRA_DATE";
    /**
     * Marker values written into a row's linia or infoForList field to tag the rows getData adds
     * around the real schedules; performClickLogic compares against them to tell header, legend
     * and footers apart from schedule rows.
     */
    public static final String LIST_LAST_HORARI = "LIST_LAST_HORARI";
    public static final String HEADER_VALUE = "HEADER_VALUE";
    public static final String FOOTER_VALUE = "FOOTER_VALUE";
    public static final String LIST_FIRST_INFO_ESTALVI = "LIST_FIRST_INFO_ESTALVI";
    /**
     * Extra keys for the Intents started in performClickLogic.
     */
    public static final String EXTRA_HORARI =   "cat.gencat.mobi.rodaliesapp.view.fragment.SchedulesFragment.EXTRA_HORARI";
    public static final String EXTRA_HORARIS_POSITION = "cat.gencat.mobi.rodaliesapp.view.fragment.SchedulesFragment.EXTRA_HORARIS_POSITION";

    public static final String EXTRA_PREUS = "cat.gencat.mobi.rodaliesapp.view.fragment.SchedulesFragment.EXTRA_PREUS";

    public static final String EXTRA_PETJADA =  "cat.gencat.mobi.rodaliesapp.view.fragment.SchedulesFragment.EXTRA_PETJADA";
    public static final String EXTRA_PETJADA_INTERVAL = "cat.gencat.mobi.rodaliesapp.view.fragment.SchedulesFragment.EXTRA_PETJADA_INTERVAL";
    public static final String LIST_LEGEND = "LIST_LEGEND";

    private LinearLayoutManager manager;
    private Station stationOrigin;
    private Station stationDestination;
    private boolean allHoraris = false;
    private Horari horari;
    /**
     * Rows handed to the adapter, synthetic rows included; created once in setViewsListeners and
     * afterwards only cleared and refilled in place, never reassigned.
     */
    private List<ItemHorari> horaris;
    /**
     * Built on the first successful result and set back to null in onDestroyView, so a recreated
     * view gets a fresh adapter.
     */
    private ListSchedulesAdapter listSchedulesAdapter;

    private ProgressBar loading;
    private RecyclerView recyclerView;
    private RelativeLayout layoutError;
    private TextView errorMessageService;
    private Button retryData;

    private HorariMvp.Presenter presenter;
    private String date;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void decorateViews() {
    }

    @Override
    protected int getLayoutResourceId() {
        return R.layout.fragment_detail_schedules;
    }

    @Override
    protected void attachViewsById(View view) {
        // The presenter receives this fragment as its view, so its results arrive through getData.
        presenter= new HorariPresenter(getContext(), this);
        loading =  view.findViewById(R.id.fragment_detail_stations_pb);
        recyclerView = view.findViewById(R.id.fragment_detail_stations_lv);
        layoutError =  view.findViewById(R.id.fragment_detail_stations_layout_error);
        errorMessageService = view.findViewById(R.id.fragment_detail_stations_error_message);
        retryData =  view.findViewById(R.id.fragment_detail_stations_layout_error_bt);
        // The message text starts hidden; showErrorResponse makes it visible and a successful
        // getData hides it again.
        errorMessageService.setVisibility(View.GONE);
        retryData.setOnClickListener(this);
    }

    @Override
    protected void setViewsListeners() {
        // The search criteria are read once here and reused unchanged when the retry button
        // reloads in onClick.
        stationOrigin = (Station) getArguments().getSerializable(EXTRA_ORIGIN_STATION);
        stationDestination = (Station) getArguments().getSerializable(EXTRA_DESTINATION_STATION);
        date = (String) getArguments().getString(EXTRA_DATE);
        allHoraris = getArguments().getBoolean(EXTRA_ALL_HORARIS);
        // Must exist before loading starts, because getData clears and fills this list.
        horaris=new ArrayList<>();

        manager=new LinearLayoutManager(getLifecycleActivity());
        manager.setOrientation(LinearLayoutManager.VERTICAL);
        recyclerView.setLayoutManager(manager);
        recyclerView.setHasFixedSize(true);
        recyclerView.getRecycledViewPool().clear();
        presenter.loadData(stationOrigin, stationDestination, date,allHoraris);
        showProgressDialog();
    }

    /**
     * Builds the adapter only once per view. Its constructor takes the footprint interval, the
     * single price (null when the Horari has no prices) and the prediction from the Horari current
     * at that moment. Later results, such as after a retry, only call notifyDataSetChanged and
     * keep those first values.
     */
    private void setAdapter(){
        if (listSchedulesAdapter==null){
            this.listSchedulesAdapter =
                    new ListSchedulesAdapter(this,horaris, stationOrigin.getName(), stationDestination.getName(),horari.getPetjadaInterval(), horari.getPreus() != null ? horari.getPreus().getPreuSingle() : null, date, horari.getPrediccio());
            recyclerView.setAdapter(this.listSchedulesAdapter);
        }
        this.listSchedulesAdapter.notifyDataSetChanged();
    }


    /**
     * The progress bar, list and error layout are switched together: this method and the next two
     * each make one of the three visible and hide the other two.
     */
    @Override
    protected void showProgressDialog() {
        loading.setVisibility(View.VISIBLE);
        recyclerView.setVisibility(View.GONE);
        layoutError.setVisibility(View.GONE);

    }

    @Override
    protected void showResultView() {
        loading.setVisibility(View.GONE);
        recyclerView.setVisibility(View.VISIBLE);
        layoutError.setVisibility(View.GONE);
    }

    @Override
    protected void showErrorConnection() {
        loading.setVisibility(View.GONE);
        recyclerView.setVisibility(View.GONE);
        layoutError.setVisibility(View.VISIBLE);
    }

    /**
     * Unlike showErrorConnection, this also hides the error layout and shows only the message
     * text; it is used for service errors and for empty results.
     */
    private void showErrorResponse() {
        loading.setVisibility(View.GONE);
        recyclerView.setVisibility(View.GONE);
        layoutError.setVisibility(View.GONE);
        errorMessageService.setVisibility(View.VISIBLE);
    }

    @Override
    public void getData(Horari horari) {
        this.horari = horari;
        // The list is cleared before the lifecycle check, so a result arriving after the activity
        // is gone still empties the rows but updates no views.
        horaris.clear();

        if (null == getLifecycleActivity()) return;

        // A null Horari means no response was obtained; the message shown depends on whether the
        // device is currently connected.
        if (this.horari == null) {
            showErrorConnection();
            if (!ConfigurationUtils.getInstance().isConnected(getLifecycleActivity())) {
                errorMessageService.setText(R.string.error_connection);
            } else {
                errorMessageService.setText(R.string.search_not_items_horaris_message_connection_ko);
            }
        } else if (this.horari.isError()) {
            showErrorResponse();
            // The response carries its error message in several languages: index 0 is used for
            // Catalan, 1 for Spanish and 2 for English. Any other language leaves the previous
            // message text in place.
            String language= FrontControllerRodalies.getInstance().getConfigurationBO().getConfigurationLanguage(getLifecycleActivity());
            if (language.contentEquals("ca")) {
                errorMessageService.setText(((ErrorHorari) this.horari.getErrors().get(0)).getMessage());
            } else if (language.contentEquals("en")) {
                errorMessageService.setText(((ErrorHorari) this.horari.getErrors().get(2)).getMessage());
            } else if (language.contentEquals("es")) {
                errorMessageService.setText(((ErrorHorari) this.horari.getErrors().get(1)).getMessage());
            }
        } else if (this.horari.getItemsHorari() == null || this.horari.getItemsHorari().size() == 0) {
            // Reached when the response reports no error but its item list is null or empty.
            showErrorResponse();
            if (!ConfigurationUtils.getInstance().isConnected(getLifecycleActivity())) {
                errorMessageService.setText(R.string.error_connection);
            } else {
                errorMessageService.setText(R.string.search_not_items_horaris_message);
            }
        } else {
            errorMessageService.setVisibility(View.GONE);
            this.horaris.addAll(this.horari.getItemsHorari());
            List<ItemHorari> horarisResults = this.horari.getItemsHorari();
            // A legend row is appended only when StationUtils finds a product among the returned
            // items.
            if (StationUtils.getInstance().containsProducte(horarisResults)){
                ItemHorari itemHorari = new ItemHorari();
                itemHorari.setLinia(LIST_LEGEND);
                this.horaris.add(itemHorari);
            }
            // The current last row gets the LIST_LAST_HORARI mark. When a legend row was just
            // appended, that legend row is the one marked.
            ItemHorari itemHorari = this.horaris.get(this.horaris.size() - 1);
            itemHorari.setInfoForList(LIST_LAST_HORARI);
            this.horaris.set(this.horaris.size() - 1, itemHorari);
            // The header is inserted at index 0, which shifts every schedule one place. Example:
            // with 3 schedules, a legend, prices and a footprint interval, the rows become header,
            // three schedules, legend, price footer and savings footer, seven in all.
            ItemHorari itemHorariHeader = new ItemHorari();
            itemHorariHeader.setLinia(HEADER_VALUE);
            this.horaris.add(0, itemHorariHeader);
            //Preus
            if (this.horari.getPreus() != null){
                // The price footer carries only FOOTER_VALUE and no infoForList, which
                // performClickLogic reads as the prices row.
                ItemHorari itemHorariFooter = new ItemHorari();
                itemHorariFooter.setLinia(FOOTER_VALUE);
                this.horaris.add(itemHorariFooter);
            }
            //Estalvi petjades
            if (this.horari.getPetjadaInterval() != null && !this.horari.getPetjadaInterval().contentEquals("") ){
                // The savings footer differs from the price footer only by its
                // LIST_FIRST_INFO_ESTALVI value; a null or empty interval string adds no row.
                ItemHorari itemHorariFooter = new ItemHorari();
                itemHorariFooter.setLinia(FOOTER_VALUE);
                itemHorariFooter.setInfoForList(LIST_FIRST_INFO_ESTALVI);
                this.horaris.add(itemHorariFooter);
            }
            setAdapter();
            showResultView();
        }
    }

    @Override
    public void onDestroyView() {
        presenter.dettachView();
        // Clearing the adapter makes setAdapter build a new one bound to the next RecyclerView
        // instead of notifying one tied to the destroyed view.
        listSchedulesAdapter = null;
        super.onDestroyView();
    }

    @Override
    public void onResume() {
        super.onResume();
        
    }

    /**
     * position indexes horaris, header included. Footer rows open the savings or prices screen,
     * header and legend rows do nothing, and every other row opens the schedule pager on the whole
     * Horari.
     */
    public void performClickLogic(int position){

        if (this.horaris.get(position).getLinia().contentEquals(FOOTER_VALUE)) {
            if (this.horaris.get(position).getInfoForList() != null &&  this.horaris.get(position).getInfoForList().contentEquals(LIST_FIRST_INFO_ESTALVI)){
                Intent intent = new Intent(getLifecycleActivity(), SchedulesDetailEstalviActivity.class);
                intent.putExtra(EXTRA_ORIGIN_STATION, stationOrigin);
                intent.putExtra(EXTRA_DESTINATION_STATION, stationDestination);
                // The footprint list is cast to Serializable to fit putExtra; if its runtime type
                // is not serializable, the cast throws ClassCastException.
                intent.putExtra(EXTRA_PETJADA, (Serializable) horari.getPetjades());
                intent.putExtra(EXTRA_PETJADA_INTERVAL, horari.getPetjadaInterval());
                startActivity(intent);
            } else {
                Intent intent = new Intent(getLifecycleActivity(), SchedulesDetailPreusActivity.class);
                intent.putExtra(EXTRA_ORIGIN_STATION, stationOrigin);
                intent.putExtra(EXTRA_DESTINATION_STATION, stationDestination);
                intent.putExtra(EXTRA_PREUS, horari.getPreus());
                startActivity(intent);
            }
        } else if (this.horaris.get(position).getLinia().contentEquals(HEADER_VALUE) || this.horaris.get(position).getLinia().contentEquals(LIST_LEGEND)) {
           return;
        } else {
            Intent intent = new Intent(getLifecycleActivity(), SchedulesDetailPagerActivity.class);
            intent.putExtra(EXTRA_HORARI, horari);
            // Subtracting one undoes the header offset: tapping the first schedule at position 1
            // opens page 0.
            intent.putExtra(EXTRA_HORARIS_POSITION, position-1);
            startActivity(intent);
        }
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            // Retry repeats the original load with the arguments saved in setViewsListeners and
            // returns the screen to the progress state.
            case R.id.fragment_detail_stations_layout_error_bt:
                presenter.loadData(stationOrigin, stationDestination, date,allHoraris);
                showProgressDialog();
                break;
        }
    }

    @Override
    public void showError() {

    }
}

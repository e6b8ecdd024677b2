/*
 * Shows, as one pager page, the stations a single train (an ItemHorari) passes between an origin
 * and a destination, in a vertical RecyclerView. onCreateView reads the train and station ids from
 * the arguments and creates a StationPresenter with this fragment as its view. onViewCreated then
 * asks the presenter to load, and the answer comes back through getDataWithItemHorari, which fills
 * the adapter and hides the spinner. The presenter is detached in onDestroy.
 */
package cat.gencat.mobi.rodalies.presentation.view.fragment;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import cat.gencat.mobi.rodalies.R;
import cat.gencat.mobi.rodalies.domain.model.ItemHorari;
import cat.gencat.mobi.rodalies.domain.model.Station;
import cat.gencat.mobi.rodalies.presentation.view.activity.journeydetail.JourneyDetailStation;
import cat.gencat.mobi.rodalies.presentation.view.adapter.ListStationsHorarisAdapter;
import cat.gencat.mobi.rodalies.presentation.view.fragment.presenter.StationMvp;
import cat.gencat.mobi.rodalies.presentation.view.fragment.presenter.impl.StationPresenter;
import cat.gencat.rodalies.domain.model.timetables.result.ItemDto;

import java.util.List;

public class HorarisPagerFragment extends Fragment implements
        StationMvp.View {

    private View myFragmentView;

    private RecyclerView recyclerView;

    private LinearLayoutManager manager;

    private ListStationsHorarisAdapter listStationsAdapter;

    private View barLine;

    private ProgressBar loading;

    private StationMvp.Presenter presenter;

    private List<Station> stations;

    private ItemHorari itemHorari;

    private String idOrigin;

    private String idDestination;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        // Inflated with no parent, so the container's layout parameters are not applied to the
        // root view.
        myFragmentView = inflater.inflate(R.layout.horaris_pager_list_fragment, null);
        presenter = new StationPresenter(requireContext(), this);
        recyclerView = (RecyclerView) myFragmentView.findViewById(R.id.dialog_lines_list_lv);
        loading = (ProgressBar) myFragmentView.findViewById(R.id.fragment_lines_pb);
        barLine = myFragmentView.findViewById(R.id.dialog_lines_list_view_last);
        manager = new LinearLayoutManager(getActivity());
        manager.setOrientation(LinearLayoutManager.VERTICAL);
        recyclerView.setLayoutManager(manager);
        recyclerView.setHasFixedSize(true);
        loading.setVisibility(View.VISIBLE);
        // getArguments() must be non-null here; all four values use SchedulesDetailPagerActivity's
        // keys.
        itemHorari = (ItemHorari) getArguments().getSerializable("cat.gencat.mobi.rodaliesapp.view.activity.SchedulesDetailPagerActivity.EXTRA_ITEM_HORARI");
        idOrigin = getArguments().getString("cat.gencat.mobi.rodaliesapp.view.activity.SchedulesDetailPagerActivity.EXTRA_ORIGIN_ID");
        idDestination = getArguments().getString("cat.gencat.mobi.rodaliesapp.view.activity.SchedulesDetailPagerActivity.EXTRA_DESTINATION_ID");
        boolean isLastStation = getArguments().getBoolean("cat.gencat.mobi.rodaliesapp.view.activity.SchedulesDetailPagerActivity.EXTRA_IS_LAST");
        // The bar view is visible only on the page marked as the last station.
        if (isLastStation) {
            barLine.setVisibility(View.VISIBLE);
        } else {
            barLine.setVisibility(View.GONE);
        }

        return myFragmentView;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Loading starts only after the views exist, since the answer writes to recyclerView and
        // loading.
        presenter.loadData(itemHorari, idOrigin, idDestination);
    }

    /**
     * This page ignores the plain station list; only getDataWithItemHorari fills the view.
     */
    @Override
    public void getData(List<Station> stations) {
    }

    @Override
    public void getDataWithItemHorari(List<Station> stations, ItemHorari itemHorari) {
        // An answer that arrives after the fragment has left its activity is dropped. The adapter
        // gets the train read from the arguments, not the itemHorari parameter.
        if (getActivity() != null) {
            this.stations = stations;
            listStationsAdapter = new ListStationsHorarisAdapter(this, stations, this.itemHorari);
            recyclerView.setAdapter(listStationsAdapter);
            loading.setVisibility(View.GONE);
        }
    }

    /**
     * Journey detail stations of the current timetables; this page loads an older item instead.
     */
    @Override
    public void getDataWithItemHorari(List<JourneyDetailStation> journeyDetailStationList, ItemDto itemHorari) {
    }

    @Override
    public Context getContextView() {
        return getContext();
    }

    public void showError() {

    }

    @Override
    public void onDestroy() {
        // Detaches the view that was given to the presenter in onCreateView before the fragment
        // goes away.
        presenter.dettachView();
        super.onDestroy();
    }
}

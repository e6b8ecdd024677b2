/*
 * Lists Planol items in a RecyclerView, opens PlanolActivity for the one tapped, and shows error
 * views when loading fails. onCreate builds the trackers and has Dagger inject the PlanolMvp
 * presenter through the application component, using a MapsModule tied to this fragment.
 * onCreateView then shows a spinner and asks the presenter to load. Results return through
 * getData, showError or showNoConnectionError, each of which switches the visible views, and the
 * reload button repeats the load. The presenter is detached in onDestroyView.
 */
package cat.gencat.mobi.rodalies.presentation.view.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import cat.gencat.mobi.rodalies.R;
import cat.gencat.mobi.rodalies.RodaliesApplication;
import cat.gencat.mobi.rodalies.di.maps.MapsModule;
import cat.gencat.mobi.rodalies.domain.model.Planol;
import cat.gencat.mobi.rodalies.presentation.analytics.ScreenNames;
import cat.gencat.mobi.rodalies.presentation.analytics.ScreenTracker;
import cat.gencat.mobi.rodalies.presentation.analytics.TrackerProvider;
import cat.gencat.mobi.rodalies.presentation.analytics.map.MapTracker;
import cat.gencat.mobi.rodalies.presentation.components.EmptyView;
import cat.gencat.mobi.rodalies.presentation.utils.ConfigurationUtils;
import cat.gencat.mobi.rodalies.presentation.view.activity.PlanolActivity;
import cat.gencat.mobi.rodalies.presentation.view.adapter.ListPlanolAdapter;
import cat.gencat.mobi.rodalies.presentation.view.fragment.presenter.PlanolMvp;

import java.util.List;

import javax.inject.Inject;

public class PlanolsFragment extends Fragment implements View.OnClickListener, PlanolMvp.View {

    public static final String ID_PLANOL_RODALIES_BCN = "cat.gencat.mobi.rodaliesapp.view.fragment.PlanolsFragment.ID_PLANOL_RODALIES_BCN";
    public static final String ID_PLANOL_RODALIES_TGN = "cat.gencat.mobi.rodaliesapp.view.fragment.PlanolsFragment.ID_PLANOL_RODALIES_TGN";
    public static final String ID_PLANOL_RODALIES_GIR = "cat.gencat.mobi.rodaliesapp.view.fragment.PlanolsFragment.ID_PLANOL_RODALIES_GIR";
    public static final String ID_PLANOL_REGIONALS = "cat.gencat.mobi.rodaliesapp.view.fragment.PlanolsFragment.ID_PLANOL_REGIONALS";
    /**
     * Null until getData runs. It is non-null whenever an adapter has been set, because
     * showResultCorrect is only reached with a non-null list.
     */
    private List<Planol> planols;
    private RecyclerView recyclerView;
    private ProgressBar loading;
    private RelativeLayout relativeError;
    private TextView textViewError;
    private EmptyView emptyView;


    /**
     * Dagger cannot inject private fields, so this stays package-private. It is null until
     * initializeDependencies runs in onCreate.
     */
    @Inject
    PlanolMvp.Presenter presenter;
    private ScreenTracker mScreenTracker;
    private MapTracker mMapTracker;

    private void inject() {
        mScreenTracker = new TrackerProvider(getContext().getApplicationContext())
                .provideScreenTracker();
        mMapTracker = new TrackerProvider(getContext().getApplicationContext())
                .provideMapTracker();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        inject();
        // This must run before onCreateView, which calls presenter.loadPlanolData.
        initializeDependencies();


    }

    private void initializeDependencies() {

        ((RodaliesApplication) requireActivity().getApplicationContext()).getApplicationComponent().plus(new MapsModule(this))
                .inject(this);

    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        View rootView = inflater.inflate(R.layout.dialog_lines_list, null);

        loading = (ProgressBar) rootView.findViewById(R.id.fragment_lines_pb);
        // The spinner starts visible, and each of showResultCorrect, showErrorConnection and
        // showNoConnectionError hides it.
        loading.setVisibility(View.VISIBLE);
        recyclerView = (RecyclerView) rootView.findViewById(R.id.dialog_lines_list_lv);

        //EmptyView
        relativeError = (RelativeLayout) rootView.findViewById(R.id.fragment_planols_list_layout_error);
        textViewError = (TextView) rootView.findViewById(R.id.fragment_planols_listPager_text_view_error);
        emptyView = (EmptyView) rootView.findViewById(R.id.fragment_planols_error);

        Button buttonReload = (Button) rootView.findViewById(R.id.fragment_planols_listPager_button_reload);
        // The fragment handles the click itself, and onClick routes this button's id to a reload.
        buttonReload.setOnClickListener(this);

        LinearLayoutManager layoutManager = new LinearLayoutManager(getActivity());
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setHasFixedSize(true);

        // Called each time the view is created, so a re-created view loads again.
        presenter.loadPlanolData();


        return rootView;
    }


    @Override
    public void onResume() {
        super.onResume();
        mScreenTracker.setCurrentScreen(requireActivity(), ScreenNames.MAP_LIST);
    }

    public void performClickLogic(int position) {
        Intent intent = new Intent(getActivity(), PlanolActivity.class);
        // position indexes planols, which is non-null here because the adapter only exists after a
        // non-null result. The tracker receives getNomCa of the same item.
        intent.putExtra("cat.gencat.mobi.rodaliesapp.view.activity.PlanolActivity.EXTRA_PLANOL", planols.get(position));
        mMapTracker.sendSelectedMapEvent(requireActivity(), planols.get(position).getNomCa());
        startActivity(intent);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.fragment_planols_listPager_button_reload:
                // This only reloads. The spinner is not shown again, so the error views stay until
                // a result arrives.
                presenter.loadPlanolData();
                break;
            default:
                break;
        }
    }

    @Override
    public void getData(List<Planol> planols) {
        this.planols = planols;
        // With no activity the list is stored but no views change; requireActivity and getString
        // would throw in that state.
        if (getActivity() != null) {
            if (this.planols != null) {
                showResultCorrect();
            } else {
                // A null list is treated as a failure and shows the connection error or the
                // general error.
                showErrorConnection();
            }
        }
    }

    @Override
    public void showError() {
        showErrorConnection();
    }

    @Override
    public void showNoConnectionError() {
        // Unlike showErrorConnection, this leaves relativeError and its reload button as they are
        // and shows only the emptyView message.
        loading.setVisibility(View.GONE);
        recyclerView.setVisibility(View.GONE);
        emptyView.setDataOnlyDescription(getString(R.string.error_internet_connection));
        emptyView.setVisibility(View.VISIBLE);
    }


    private void showResultCorrect() {
        loading.setVisibility(View.GONE);
        recyclerView.setVisibility(View.VISIBLE);

        relativeError.setVisibility(View.GONE);
        emptyView.setVisibility(View.GONE);

        // A new adapter is made on each successful result and replaces any earlier one.
        ListPlanolAdapter listPlanolAdapter = new ListPlanolAdapter(this, planols);
        recyclerView.setAdapter(listPlanolAdapter);
    }

    /**
     * textViewError gets the connection or general message depending on whether the device is
     * online, shown with the reload button. emptyView always shows the server error text.
     */
    protected void showErrorConnection() {
        if (!ConfigurationUtils.getInstance().isConnected(requireActivity())) {
            textViewError.setText(getString(R.string.error_connection));
        } else {
            textViewError.setText(getString(R.string.error_general));
        }

        loading.setVisibility(View.GONE);
        recyclerView.setVisibility(View.GONE);
        relativeError.setVisibility(View.VISIBLE);
        emptyView.setDataOnlyDescription(getString(R.string.error_server));
        emptyView.setVisibility(View.VISIBLE);
    }

    @Override
    public void onDestroyView() {
        // The presenter is detached when the view is destroyed, while LinesFragment does so in
        // onDestroy. A new view calls loadPlanolData again on the same injected presenter.
        presenter.dettachView();
        super.onDestroyView();
    }
}

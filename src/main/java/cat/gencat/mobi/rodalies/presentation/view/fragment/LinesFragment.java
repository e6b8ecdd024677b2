/*
 * Lists train lines from a LinePresenter in a RecyclerView and opens DetailLineActivity for the
 * one tapped, logging screen views and line picks through trackers. onCreateView shows a spinner
 * and asks the presenter for data, which comes back through getData. A null or empty result
 * registers a local broadcast receiver for the data-loaded action and asks again at once, and each
 * broadcast triggers another load. A non-empty result goes to loadData, which sets the adapter and
 * hides the spinner. The receiver is unregistered in onPause and the presenter is detached in
 * onDestroy.
 */
package cat.gencat.mobi.rodalies.presentation.view.fragment;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;

import androidx.fragment.app.Fragment;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import cat.gencat.mobi.rodalies.R;
import cat.gencat.mobi.rodalies.domain.model.Line;
import cat.gencat.mobi.rodalies.presentation.analytics.ScreenNames;
import cat.gencat.mobi.rodalies.presentation.analytics.ScreenTracker;
import cat.gencat.mobi.rodalies.presentation.analytics.TrackerProvider;
import cat.gencat.mobi.rodalies.presentation.analytics.line.LineTracker;
import cat.gencat.mobi.rodalies.presentation.view.activity.DetailLineActivity;
import cat.gencat.mobi.rodalies.presentation.view.adapter.ListLinesAdapter;
import cat.gencat.mobi.rodalies.presentation.view.fragment.presenter.LineMvp;
import cat.gencat.mobi.rodalies.presentation.view.fragment.presenter.impl.LinePresenter;

import java.util.List;

public class LinesFragment extends Fragment implements LineMvp.View {
    public static final String EXTRA_LINE = "cat.gencat.mobi.rodaliesapp.view.fragment.LinesFragment.EXTRA_LINE";

    /**
     * Null until the first getData call; performClickLogic indexes into it.
     */
    private List<Line> lines;

    private RecyclerView recyclerView;
    private ProgressBar loading;

    /**
     * The presenter.
     */
    private LineMvp.Presenter presenter;
    private ScreenTracker mScreenTracker;
    private LineTracker mLineTracker;

    private final BroadcastReceiver newDataReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            // This only reloads; getData then decides whether to show the result or keep waiting.
            presenter.loadLineData();
        }
    };

    private void inject() {
        mScreenTracker = new TrackerProvider(getContext().getApplicationContext()).provideScreenTracker();
        mLineTracker = new TrackerProvider(requireActivity()).provideLineTracker();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Created before the view exists, so the presenter is ready when onCreateView calls
        // loadLineData.
        presenter = new LinePresenter(getActivity(), this);
        inject();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        // Inflated with no parent, so the root's layout params from the XML are not applied; the
        // fragment manager attaches the view afterwards.
        View rootView = inflater.inflate(R.layout.dialog_lines_list, null);

        recyclerView = (RecyclerView) rootView.findViewById(R.id.dialog_lines_list_lv);
        loading = (ProgressBar) rootView.findViewById(R.id.fragment_lines_pb);
        loading.setVisibility(View.VISIBLE);

        LinearLayoutManager layoutManager = new LinearLayoutManager(getActivity());
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setHasFixedSize(true);

        presenter.loadLineData();
        return rootView;
    }


    @Override
    public void onResume() {
        super.onResume();
        mScreenTracker.setCurrentScreen(requireActivity(), ScreenNames.LINE_LIST);
    }

    public void performClickLogic(int position) {
        Intent intent = new Intent(getActivity(), DetailLineActivity.class);
        // The same position is used for the extra and for the tracked id, so lines must be
        // non-null and position must be in range.
        intent.putExtra(EXTRA_LINE, lines.get(position));
        mLineTracker.sendSelectedLineEvent(requireActivity(), lines.get(position).getId());
        startActivity(intent);
    }

    public void loadData() {
        ListLinesAdapter listLinesAdapter = new ListLinesAdapter(this, lines);
        recyclerView.setAdapter(listLinesAdapter);
        // The adapter is set even when lines is null or empty, but the spinner hides only when at
        // least one line exists.
        if (lines != null && lines.size() > 0) {
            loading.setVisibility(View.GONE);
        }
    }

    @Override
    public void onDestroy() {
        presenter.dettachView();
        super.onDestroy();
    }


    @Override
    public void onPause() {
        // Any exception here is ignored, so a pause before registration, or a second pause, still
        // reaches super.onPause.
        try {
            LocalBroadcastManager.getInstance(requireActivity()).unregisterReceiver(newDataReceiver);
        } catch (Exception e) {
            // Receiver not registered
        }
        super.onPause();
    }

    @Override
    public void getData(List<Line> lines) {
        this.lines = lines;
        // Null and size 0 take the same path: wait for the broadcast and also request the data
        // again now.
        if (lines == null || lines.size() == 0) {
            LocalBroadcastManager.getInstance(requireActivity()).registerReceiver(newDataReceiver,
                    new IntentFilter("cat.gencat.mobi.rodaliesapp.RodaliesApplication.TASK_FINISH_CHARGE_DATA"));

            presenter.loadLineData();
        } else {
            loadData();
        }
    }

    @Override
    public void showError() {
    }
}

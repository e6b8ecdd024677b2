/*
 * Shows the stations of one line, received as a serialized Line in the intent extras. onCreate
 * hides the line header, shows a spinner and asks the presenter to load the line's details. The
 * presenter answers through getData, which fills the list and the header with origin, destination
 * and icon and swaps the spinner for the header, or through showError, which only stops the
 * spinner. performClickLogic opens the detail screen of the station at a list position, for this
 * line.
 */
package cat.gencat.mobi.rodalies.presentation.view.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import cat.gencat.mobi.rodalies.R;
import cat.gencat.mobi.rodalies.domain.model.Line;
import cat.gencat.mobi.rodalies.domain.model.Station;
import cat.gencat.mobi.rodalies.presentation.analytics.ScreenNames;
import cat.gencat.mobi.rodalies.presentation.utils.IconConvertUtils;
import cat.gencat.mobi.rodalies.presentation.view.activity.presenter.DetailLineMvp;
import cat.gencat.mobi.rodalies.presentation.view.activity.presenter.impl.DetailLinePresenter;
import cat.gencat.mobi.rodalies.presentation.view.adapter.ListSationsDetailAdapter;
import cat.gencat.mobi.rodalies.utils.ApplicationUtils;
import cat.gencat.mobi.rodalies.utils.TabEnum;

import java.util.List;

/**
 * Line detail activity
 */

public class DetailLineActivity extends GeneralActivity implements DetailLineMvp.View {

    //region Parameters

    private RecyclerView recyclerView;
    private ListSationsDetailAdapter listStationsAdapter;
    private DetailLineMvp.Presenter presenter;
    /**
     * Set only by getData; performClickLogic indexes into it, so it must not run before the
     * presenter has answered.
     */
    private List<Station> stations;
    private LinearLayoutManager manager;
    private Line line;
    private ProgressBar loading;
    private RelativeLayout infoLayout;
    private ImageView icon;
    private TextView lineOrigin;
    private TextView lineDestination;

    private final ApplicationUtils applicationUtils = new ApplicationUtils();

    //endregion


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.detail_line_activity);

        recyclerView = ( RecyclerView ) findViewById(R.id.dialog_lines_activity_list_rv);
        loading = ( ProgressBar ) findViewById(R.id.fragment_lines_pb);

        icon = findViewById(R.id.dialog_lines_icon);
        lineOrigin = findViewById(R.id.dialog_lines_origin);
        lineDestination = findViewById(R.id.dialog_lines_destination);
        infoLayout = findViewById(R.id.dialog_lines_title);
        // The header stays hidden and the spinner shown until the presenter answers.
        infoLayout.setVisibility(View.GONE);
        loading.setVisibility(View.VISIBLE);

        manager = new LinearLayoutManager(this);
        manager.setOrientation(LinearLayoutManager.VERTICAL);

        recyclerView.setLayoutManager(manager);
        // Fixed size lets the list skip re-measuring itself when the adapter's contents change.
        recyclerView.setHasFixedSize(true);

        // Line passed in the intent extras
        line = (Line) getIntent().getExtras().getSerializable("cat.gencat.mobi.rodaliesapp.view.fragment.LinesFragment.EXTRA_LINE");
        // The presenter reports back through getData or showError on this view.
        presenter = new DetailLinePresenter(this, this);
        presenter.loadDetailLine(line);

        // Toolbar setup
        this.getSupportActionBar().hide();

        // The extra must hold a Line, since its name is read here; the title is the
        // title_line_space text followed by the line name in upper case.
        applicationUtils.setToolbar(this, getString(R.string.title_line_space) + line.getName().toUpperCase(), TabEnum.NONE, true);
    }

    @Override
    protected ScreenNames getScreenName() {
        return ScreenNames.LINE_DETAIL;
    }

    /**
     * On destroy del presentador
     */
    @Override
    public void onDestroy() {
        presenter.dettachView();
        super.onDestroy();
    }

    /**
     * Receives the stations of the line from the presenter
     */
    @Override
    public void getData(List<Station> stations) {
        this.stations = stations;
        // With no line the list stays empty and only the spinner is hidden.
        if (line != null) {
            listStationsAdapter = new ListSationsDetailAdapter(this, this.stations, line.getId());
            recyclerView.setAdapter(listStationsAdapter);
            if (line.getOriginStation() != null){
                lineOrigin.setText(line.getOriginStation().getName());
            }
            if (line.getDestinationStation() != null){
                lineDestination.setText(line.getDestinationStation().getName());
            }
            // The icon is chosen from the line id, with the line name also passed in.
            IconConvertUtils.getInstance().setImageResourceConverterDescString(this, line.getId(), icon, line.getName());

            loading.setVisibility(View.GONE);
            infoLayout.setVisibility(View.VISIBLE);

            // The action bar title uses the line id, while the toolbar set in onCreate uses the
            // line name.
            getSupportActionBar().setTitle(getString(R.string.title_line_space)+line.getId().toUpperCase());

        } else {
            loading.setVisibility(View.GONE);
        }
    }

    @Override
    public void showError() {
        loading.setVisibility(View.GONE);
    }

    public void performClickLogic(int posicioEstacio) {
        Intent intent = new Intent(this, DetailStationNewActivity.class);
        // Sends the station id and line id as extras; position 2 opens the third station of the
        // list last given to getData.
        intent.putExtra("cat.gencat.mobi.rodaliesapp.view.activity.DetailStationActivity.ID_STATION", stations.get(posicioEstacio).getId());
        intent.putExtra("cat.gencat.mobi.rodaliesapp.view.activity.DetailStationActivity.ID_LINE", line.getId());
        startActivity(intent);
    }
}

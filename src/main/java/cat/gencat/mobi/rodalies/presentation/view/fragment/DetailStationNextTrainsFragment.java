/*
 * Shows the upcoming trains at one station on one line as a single list split into two headed
 * sections, titled with the line's origin and destination station names. Rows come either from the
 * hosting DetailStationActivity's cache or from LoadTwoHorarisIntentService, whose result arrives
 * by local broadcast to horarisReceiver. That receiver filters each direction to the line, builds
 * the flat row list horaris and the header positions, and then showDataResult wraps a
 * ListHorarisStationAdapter in a SimpleSectionedListAdapter. Each section starts cut to four
 * trains plus a footer row; tapping a footer expands that section through showAllItems, and
 * tapping a train opens SchedulesDetailPagerActivity.
 */
package cat.gencat.mobi.rodalies.presentation.view.fragment;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import cat.gencat.mobi.rodalies.R;
import cat.gencat.mobi.rodalies.domain.controller.FrontControllerRodalies;
import cat.gencat.mobi.rodalies.domain.model.Horari;
import cat.gencat.mobi.rodalies.domain.model.ItemHorari;
import cat.gencat.mobi.rodalies.domain.model.Station;
import cat.gencat.mobi.rodalies.presentation.services.LoadTwoHorarisIntentService;
import cat.gencat.mobi.rodalies.presentation.utils.HorarisUtils;
import cat.gencat.mobi.rodalies.presentation.view.activity.DetailStationActivity;
import cat.gencat.mobi.rodalies.presentation.view.activity.SchedulesDetailPagerActivity;
import cat.gencat.mobi.rodalies.presentation.view.adapter.ListHorarisStationAdapter;

import dev.dworks.libs.astickyheader.SimpleSectionedListAdapter;

import java.util.ArrayList;
import java.util.List;

public class DetailStationNextTrainsFragment extends GeneralFragment implements AdapterView.OnItemClickListener,
        View.OnClickListener {

    public static final String EXTRA_STATION = "cat.gencat.mobi.rodaliesapp.view.fragment.DetailStationNextTrainsFragment.EXTRA_STATION";
    public static final String EXTRA_ID_LINE = "cat.gencat.mobi.rodaliesapp.view.fragment.DetailStationNextTrainsFragment.EXTRA_ID_LINE";

    /**
     * Rows a section shows before it is expanded; a longer section gets these rows plus one footer
     * row, so a collapsed section with more trains takes five rows.
     */
    private static final int NUMBER_ITEMS_SMALL = 4;

    private ListView listView;

    private ProgressBar loading;

    private TextView errorResponse;

    private RelativeLayout layoutError;

    private Station station;

    /**
     * Flat backing list for the adapter: the first section's rows followed by the second's,
     * including footer and "NO_ITEMS_VALUE" marker rows; after the adapter is built it is cleared
     * and refilled in place so the adapter sees the changes.
     */
    private List<ItemHorari> horaris;

    private Horari horariFrom;

    /**
     * Full copy of the first direction's items, or a single marker row, kept so the section can be
     * expanded later.
     */
    private List<ItemHorari> horarisFrom;

    private Horari horariDestination;

    /**
     * Full copy of the second direction's items, or a single marker row, used when that section is
     * expanded.
     */
    private List<ItemHorari> horarisDestination;

    /**
     * Adapter data indexes where each section header is inserted: index 0 holds 0, index 1 the
     * number of rows in the first section. Because the first header takes list position 0, the
     * second header sits at list position mHeaderPositions[1] + 1.
     */
    private Integer[] mHeaderPositions;

    private SimpleSectionedListAdapter simpleSectionedGridAdapter;

    /**
     * Set when the first section shows all its rows, either after its footer is tapped or when it
     * holds only the marker row.
     */
    private boolean bigListFrom = false;

    /**
     * Set when the second section's footer is tapped.
     */
    private boolean bigListTo = false;

    /**
     * Set once a broadcast result arrives; onDestroyView then hands horaris to the activity for
     * reuse.
     */
    private boolean loadData = false;

    private String idLine;

    private String[] mHeaderNames = new String[2];

    private final ArrayList<SimpleSectionedListAdapter.Section> sections = new ArrayList<SimpleSectionedListAdapter.Section>();

    private Station originStation;

    private Station destinationStation;

    /**
     * True from starting the service until its broadcast arrives; onPause copies it into
     * reloadOnResume so a load cut off by pausing is started again.
     */
    private boolean awaitingResult = false;

    private boolean reloadOnResume = false;

    private final BroadcastReceiver horarisReceiver = new BroadcastReceiver() {

        @Override
        public void onReceive(Context context, Intent intent) {
            loadData = true;
            awaitingResult = false;
            Bundle extras = intent.getExtras();
            // A PARAM_RESULT of 1 means the load failed; the retry layout is shown and no rows
            // change.
            boolean errorEmptyResponse = extras.getInt("cat.gencat.mobi.rodaliesapp.services.LoadHorarisIntentService.PARAM_RESULT") == 1;
            if (errorEmptyResponse) {
                showErrorConnection();
                return;
            } else if (horaris != null && horaris.size() > 0) {
                return;
            }
            horariFrom = (Horari) extras.getSerializable("cat.gencat.mobi.rodaliesapp.services.LoadHorarisIntentService.PARAM_HORARIS_FROM");
            if (horariFrom.getItemsHorari() != null) {
                // Keeps only the trains of this line; skipped when the result carries no item
                // list.
                horariFrom = HorarisUtils.getInstance().getHorariOneLine(horariFrom, idLine);
            }
            horariDestination = (Horari) extras.getSerializable("cat.gencat.mobi.rodaliesapp.services.LoadHorarisIntentService.PARAM_HORARIS_TO");
            if (horariDestination.getItemsHorari() != null) {
                horariDestination = HorarisUtils.getInstance().getHorariOneLine(horariDestination, idLine);
            }

            // Only when both directions failed is the list replaced by the not-available message;
            // one failed direction still shows the other beside a marker row.
            if (horariFrom != null && horariDestination != null && horariFrom.isError() && horariDestination.isError()) {
                showErrorMessage();
                return;
            }
            mHeaderPositions = new Integer[2];
            mHeaderNames = new String[2];
            mHeaderPositions[0] = 0;
            mHeaderNames[0] = originStation.getName();
            mHeaderNames[1] = destinationStation.getName();
            if (horariFrom != null && !horariFrom.isError() && horariFrom.getItemsHorari() != null) {
                horarisFrom = new ArrayList<ItemHorari>();
                horarisFrom.addAll(horariFrom.getItemsHorari());
                horaris.addAll(getSmallHoraris(horarisFrom, "FOOTER_VALUE_FROM"));
            } else {
                // A failed or missing direction becomes one "NO_ITEMS_VALUE" row, which
                // onItemClick ignores.
                horarisFrom = new ArrayList<ItemHorari>();
                ItemHorari itemNoItems = new ItemHorari();
                itemNoItems.setLinia("NO_ITEMS_VALUE");
                horarisFrom.add(itemNoItems);
                horaris.addAll(horarisFrom);
            }
            if (horariDestination != null && !horariDestination.isError() && horariDestination.getItemsHorari() != null) {
                horarisDestination = new ArrayList<ItemHorari>();
                horarisDestination.addAll(horariDestination.getItemsHorari());
                horaris.addAll(getSmallHoraris(horarisDestination, "FOOTER_VALUE_TO"));
            } else {
                // Same marker row for the second direction.
                horarisDestination = new ArrayList<ItemHorari>();
                ItemHorari itemNoItems = new ItemHorari();
                itemNoItems.setLinia("NO_ITEMS_VALUE");
                horarisDestination.add(itemNoItems);
                horaris.addAll(horarisDestination);
            }
            // The second header goes after the first section's rows: with 7 trains that is 4
            // trains plus the footer, index 5; with 3 trains, index 3; with no usable data, index
            // 1 after the marker row, and bigListFrom is set because that section has nothing to
            // expand.
            if (horariFrom != null && !horariFrom.isError() && horariFrom.getItemsHorari() != null && horariFrom.getItemsHorari().size() > NUMBER_ITEMS_SMALL) {
                mHeaderPositions[1] = NUMBER_ITEMS_SMALL + 1;
            } else if (horariFrom != null && !horariFrom.isError() && horariFrom.getItemsHorari() != null && horariFrom.getItemsHorari().size() <= NUMBER_ITEMS_SMALL) {
                mHeaderPositions[1] = horariFrom.getItemsHorari().size();
            } else {
                mHeaderPositions[1] = 1;
                bigListFrom = true;
            }
            showDataResult();
        }

    };

    @Override
    protected void attachViewsById(View v) {
        loading = (ProgressBar) v.findViewById(R.id.fragment_detail_stations_pb);
        listView = (ListView) v.findViewById(R.id.fragment_detail_stations_lv);
        errorResponse = (TextView) v.findViewById(R.id.fragment_detail_stations_error_message);
        Button reintent = (Button) v.findViewById(R.id.fragment_detail_stations_layout_error_bt);
        errorResponse.setVisibility(View.GONE);
        listView.setOnItemClickListener(this);
        layoutError = (RelativeLayout) v.findViewById(R.id.fragment_detail_stations_layout_error);
        reintent.setOnClickListener(this);
    }

    @Override
    protected void decorateViews() {

    }

    @Override
    protected void setViewsListeners() {
        // Both arguments are required; the line's origin and destination are looked up to title
        // the sections and to give the service their ids.
        station = (Station) requireArguments().getSerializable(EXTRA_STATION);
        idLine = requireArguments().getString(EXTRA_ID_LINE);
        originStation = FrontControllerRodalies.getInstance().getLinesBO().getOriginStationByLine(requireContext(), idLine);
        destinationStation = FrontControllerRodalies.getInstance().getLinesBO().getDestinationStationByLineId(requireContext(), idLine);
        horaris = new ArrayList<ItemHorari>();
        // The host must be DetailStationActivity; rows it kept from an earlier instance are used
        // instead of starting the service.
        if (((DetailStationActivity) requireActivity()).hasItemsHoraris()) {
            horaris = ((DetailStationActivity) requireActivity()).getItemsHoraris();
            showDataResult();
        } else {
            loadDataTask();
        }
    }

    /**
     * Returns a new list of the first four items plus a footer row carrying value when there are
     * more than four, the input list itself when it has one to four, and a new empty list for null
     * or empty input. With six items the result has five rows: items 0 to 3 and the footer.
     */
    private List<ItemHorari> getSmallHoraris(List<ItemHorari> horarisInput, String value) {
        List<ItemHorari> resultHoraris = new ArrayList<ItemHorari>();
        if (horarisInput != null && horarisInput.size() > 0) {
            if (horarisInput.size() > NUMBER_ITEMS_SMALL) {
                for (int i = 0; i < NUMBER_ITEMS_SMALL; i++) {
                    resultHoraris.add(horarisInput.get(i));
                }
                ItemHorari item = new ItemHorari();
                item.setLinia(value);
                resultHoraris.add(item);
            } else {
                resultHoraris = horarisInput;
            }
        }
        return resultHoraris;
    }

    private void loadDataTask() {
        // Registered before the service starts so its finish broadcast is not missed. onPause
        // unregisters it, and onResume starts the load again if no result had arrived.
        awaitingResult = true;
        LocalBroadcastManager.getInstance(requireActivity()).registerReceiver(horarisReceiver,
                new IntentFilter("cat.gencat.mobi.rodaliesapp.services.LoadHorarisIntentService.TASK_LOAD_HORARIS_FINISHED"));
        // The service receives three station ids: the line's origin, this station and the line's
        // destination.
        Intent intentService = new Intent(getActivity(), LoadTwoHorarisIntentService.class);
        intentService.putExtra("cat.gencat.mobi.rodaliesapp.services.LoadHorarisIntentService.PARAM_HORARIS_ORIGIN_ID", originStation.getId());
        intentService.putExtra("cat.gencat.mobi.rodaliesapp.services.LoadHorarisIntentService.PARAM_HORARIS_MY_STATION_ID", station.getId());
        intentService.putExtra("cat.gencat.mobi.rodaliesapp.services.LoadHorarisIntentService.PARAM_HORARIS_DESTINATION_ID", destinationStation.getId());
        requireActivity().startService(intentService);
        showProgressDialog();
    }

    @Override
    protected void showProgressDialog() {
        loading.setVisibility(View.VISIBLE);
        listView.setVisibility(View.GONE);
        layoutError.setVisibility(View.GONE);
    }

    @Override
    protected void showResultView() {
        loading.setVisibility(View.GONE);
        listView.setVisibility(View.VISIBLE);
        layoutError.setVisibility(View.GONE);
    }

    @Override
    protected void showErrorConnection() {
        loading.setVisibility(View.GONE);
        listView.setVisibility(View.GONE);
        layoutError.setVisibility(View.VISIBLE);
    }

    /**
     * Shows only the text message and hides the retry layout, unlike showErrorConnection.
     */
    private void showErrorResponse() {
        loading.setVisibility(View.GONE);
        listView.setVisibility(View.GONE);
        layoutError.setVisibility(View.GONE);
        errorResponse.setVisibility(View.VISIBLE);
    }

    private void showErrorMessage() {
        showErrorResponse();
        errorResponse.setText(R.string.search_not_items_horaris_not_availables);
    }

    /**
     * Rebuilds horaris after a footer tap. An expanded first section contributes all of
     * horarisFrom and moves the second header to its size, for example from 5 to 10 for ten
     * trains; the second section is last, so expanding it needs no header change. The adapter is
     * notified rather than rebuilt.
     */
    private void showAllItems() {
        horaris.clear();
        if (bigListFrom) {
            if (mHeaderPositions.length > 1) {
                mHeaderPositions[1] = horarisFrom.size();
            }
            sections.clear();
            for (int i = 0; i < mHeaderPositions.length; i++) {
                sections.add(new SimpleSectionedListAdapter.Section(mHeaderPositions[i], mHeaderNames[i]));
            }
            simpleSectionedGridAdapter.setSections(sections
                    .toArray(new SimpleSectionedListAdapter.Section[0]));
            horaris.addAll(horarisFrom);
        } else {
            horaris.addAll(getSmallHoraris(horarisFrom, "FOOTER_VALUE_FROM"));
        }
        if (!bigListTo) {
            horaris.addAll(getSmallHoraris(horarisDestination, "FOOTER_VALUE_TO"));
        } else {
            horaris.addAll(horarisDestination);
        }
        simpleSectionedGridAdapter.notifyDataSetChanged();
    }

    /**
     * Switches to the result views first, then creates the sectioned adapter only when header
     * positions exist; the inner adapter also receives the three station names.
     */
    private void showDataResult() {
        showResultView();
        if (station != null && originStation != null && destinationStation != null) {
            ListHorarisStationAdapter stationsAdapter = new ListHorarisStationAdapter(getActivity(), horaris, station.getName(), originStation.getName(), destinationStation.getName());
            sections.clear();
            if (mHeaderPositions != null) {
                for (int i = 0; i < mHeaderPositions.length; i++) {
                    sections.add(new SimpleSectionedListAdapter.Section(mHeaderPositions[i], mHeaderNames[i]));
                }

                simpleSectionedGridAdapter = new SimpleSectionedListAdapter(requireActivity(), stationsAdapter,
                        R.layout.list_horaris_header_item, R.id.list_horaris_header_item_title);
                simpleSectionedGridAdapter.setSections(sections.toArray(new SimpleSectionedListAdapter.Section[0]));
                listView.setAdapter(simpleSectionedGridAdapter);
            }
        }
    }

    @Override
    protected int getLayoutResourceId() {
        return R.layout.fragment_detail_station_next_trains;
    }

    @Override
    public void onDestroyView() {
        // Leaves the rows with the activity only if a result arrived, so a new instance can skip
        // the service call.
        if (loadData) {
            ((DetailStationActivity) requireActivity()).setHoraris(horaris);
        }
        super.onDestroyView();
    }

    @Override
    public void onPause() {
        try {
            LocalBroadcastManager.getInstance(requireActivity()).unregisterReceiver(horarisReceiver);
        } catch (Exception e) {

        }
        // The receiver was just unregistered, so a result sent while paused would be lost; an
        // unfinished load is remembered here instead.
        reloadOnResume = awaitingResult;
        super.onPause();

    }

    @Override
    public void onResume() {
        super.onResume();
        // Starts the same load over, which registers the receiver again.
        if (reloadOnResume) {
            reloadOnResume = false;
            loadDataTask();
        }
    }

    /**
     * List positions include the header rows, so each tap is mapped to an index in horaris by
     * subtracting one for rows before the second header and two after it. For example, ten
     * first-direction trains collapsed give header 0, trains 1 to 4, footer 5 and header 6, so
     * position 7 maps to index 5, the first second-direction row, and position 5 maps to index 4,
     * the footer.
     */
    @Override
    public void onItemClick(AdapterView<?> adapter, View v, int position, long id) {
        if (!isHeader(position)) {
            int positionHoraris = -1;
            if (mHeaderPositions.length > 1 && position > mHeaderPositions[1] && mHeaderPositions[1] < NUMBER_ITEMS_SMALL) {
                positionHoraris = position - 2;
            } else if (position > 5 && (bigListFrom && position <= horarisFrom.size() || (horarisFrom == null || horarisFrom.size() <= 0))) {
                positionHoraris = position - 1;
            } else if (position > 5 && (!bigListFrom || position > horarisFrom.size())) {
                positionHoraris = position - 2;
            } else {
                positionHoraris = position - 1;
            }
            // Footer rows expand their section, marker rows do nothing, and any other row opens
            // the schedule detail.
            if (horaris.get(positionHoraris).getLinia().contentEquals("FOOTER_VALUE_FROM")) {
                bigListFrom = true;
                showAllItems();
            } else if (horaris.get(positionHoraris).getLinia().contentEquals("FOOTER_VALUE_TO")) {
                bigListTo = true;
                showAllItems();
            } else if (!horaris.get(positionHoraris).getLinia().contentEquals("NO_ITEMS_VALUE")) {
                Intent i = new Intent(getActivity(), SchedulesDetailPagerActivity.class);
                // Indexes below the second header belong to the first direction and pass
                // unchanged; later ones are reduced by the first section's row count to give the
                // index within horariDestination.
                if (positionHoraris < mHeaderPositions[1]) {
                    i.putExtra("cat.gencat.mobi.rodaliesapp.view.fragment.SchedulesFragment.EXTRA_HORARI", horariFrom);
                    i.putExtra("cat.gencat.mobi.rodaliesapp.view.fragment.SchedulesFragment.EXTRA_HORARIS_POSITION", positionHoraris);
                } else {
                    i.putExtra("cat.gencat.mobi.rodaliesapp.view.fragment.SchedulesFragment.EXTRA_HORARI", horariDestination);
                    i.putExtra("cat.gencat.mobi.rodaliesapp.view.fragment.SchedulesFragment.EXTRA_HORARIS_POSITION", positionHoraris - mHeaderPositions[1]);
                }
                startActivity(i);
            }
        }
    }

    /**
     * Position 0 is the first header; the second header is at list position mHeaderPositions[1] +
     * 1, which the check writes as mHeaderPositions[1] == position - 1.
     */
    private boolean isHeader(int position) {
        if (mHeaderPositions[0] == position) {
            return true;
        }
        if (mHeaderPositions.length > 1 && mHeaderPositions[1] == position - 1) {
            return true;
        }
        return false;
    }

    @Override
    public void onClick(View view) {
        int i = view.getId();
        if (i == R.id.fragment_detail_stations_layout_error_bt) {
            // The rows must be cleared first, or the receiver would see existing rows and drop the
            // new result.
            horaris.clear();
            loadDataTask();
        }
    }

}

/*
 * Dialog that lists the Correspondence items of one station and opens the station detail screen
 * for the one picked. newInstance packs the list and the station id into the arguments.
 * onCreateView reads them back into fields, sets the dialog title and the divider colour, and
 * fills a vertical RecyclerView through ListServicesStationAdapter. performClickLogic depends on
 * those fields, so it only works after the view has been created.
 */
package cat.gencat.mobi.rodalies.presentation.view.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.DialogFragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import cat.gencat.mobi.rodalies.R;
import cat.gencat.mobi.rodalies.domain.model.Correspondence;
import cat.gencat.mobi.rodalies.presentation.view.activity.DetailStationNewActivity;
import cat.gencat.mobi.rodalies.presentation.view.adapter.ListServicesStationAdapter;

import java.io.Serializable;
import java.util.List;

/**
 * {@link DialogFragment} subclass that contains a list of {@link Correspondence} objects to navigate from detail of a station
 */
public class DialogListLinesOfStationsFragment extends DialogFragment {
    // ===========================================================
    // :: Static fields
    // ===========================================================

    public static String BUNDLE_CORRESPONDECES = "Bundle_Correspondences";
    public static String BUNDLE_ID_STATION = "Bundle_Id_Station";


    // ===========================================================
    // :: Fields
    // ===========================================================

    private ListServicesStationAdapter listCorrespondencesStations;
    /**
     * Filled from the arguments in onCreateView and null before that.
     */
    private List<Correspondence> correspondences;
    private String idStation;

    // ===========================================================
    // :: Public and protected methods
    // ===========================================================

    /**
     * @param correspondences {@link List} of {@link Correspondence} objects.
     * @return DialogFragment.
     */
    public static DialogListLinesOfStationsFragment newInstance(List<Correspondence> correspondences, String idStation) {
        DialogListLinesOfStationsFragment fragment = new DialogListLinesOfStationsFragment();
        Bundle args = new Bundle();
        // The cast needs a list type that implements Serializable, such as ArrayList; any other
        // list throws ClassCastException here.
        args.putSerializable(BUNDLE_CORRESPONDECES, (Serializable) correspondences);
        args.putString(BUNDLE_ID_STATION, idStation);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        getDialog().setTitle(R.string.search_select_line);
        // Looks up the platform title divider by name. getIdentifier returns 0 when the name isn't
        // found, so the view is checked for null before it is coloured.
        int dividerId = getResources()
                .getIdentifier("titleDivider", "id", "android");
        View divider = getDialog().findViewById(dividerId);
        if (divider != null) {
            divider.setBackgroundColor(getResources().getColor(R.color.app_color));
        }

        View view = inflater.inflate(R.layout.dialog_lines_list, container, false);

        RecyclerView listCorrespondences = (RecyclerView) view.findViewById(R.id.dialog_lines_list_lv);

        LinearLayoutManager layoutManager = new LinearLayoutManager(getActivity());
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        listCorrespondences.setLayoutManager(layoutManager);
        // A fixed size lets RecyclerView skip re-measuring itself when item contents change.
        listCorrespondences.setHasFixedSize(true);

        // This needs the arguments that newInstance sets; without them getArguments is null and
        // this line throws.
        correspondences = (List<Correspondence>) getArguments().getSerializable(BUNDLE_CORRESPONDECES);
        idStation = getArguments().getString(BUNDLE_ID_STATION);

        listCorrespondencesStations = new ListServicesStationAdapter(this, correspondences, false);
        listCorrespondences.setAdapter(listCorrespondencesStations);
        return view;
    }


    /**
     * position indexes correspondences, and a value outside its range throws
     * IndexOutOfBoundsException. The extras carry the station id and the picked correspondence's
     * id, and the dialog closes once the activity is started.
     */
    public void performClickLogic(int position) {
        Intent intent = new Intent(getActivity(),
                DetailStationNewActivity.class);

        intent.putExtra("cat.gencat.mobi.rodaliesapp.view.activity.DetailStationActivity.ID_STATION",
                idStation);
        intent.putExtra("cat.gencat.mobi.rodaliesapp.view.activity.DetailStationActivity.ID_LINE",
                correspondences.get(position).getId());
        startActivity(intent);
        dismiss();
    }

}

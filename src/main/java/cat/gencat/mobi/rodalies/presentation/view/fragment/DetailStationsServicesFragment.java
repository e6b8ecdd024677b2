/*
 * Shows either a station's services or its correspondences in a vertical RecyclerView, or a "no
 * items" text when the chosen list is empty. onCreateView reads a flag and a serialized Station
 * from the arguments and picks the list. onResume builds the adapter each time the fragment
 * resumes. Both lists hold Correspondence items, and the flag is also passed to the adapter.
 */
package cat.gencat.mobi.rodalies.presentation.view.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import cat.gencat.mobi.rodalies.R;
import cat.gencat.mobi.rodalies.domain.model.Correspondence;
import cat.gencat.mobi.rodalies.domain.model.Station;
import cat.gencat.mobi.rodalies.presentation.view.adapter.ListServicesStationAdapter;

import java.util.List;

public class DetailStationsServicesFragment extends Fragment {

    /**
     * Argument keys. EXTRA_STATION must hold a Station, and isServices defaults to false when
     * EXTRA_IS_SERVICES is absent.
     */
    public static final String EXTRA_IS_SERVICES = "cat.gencat.mobi.rodaliesapp.view.fragment.DetailStationsServicesFragment.EXTRA_IS_SERVICES";
    public static final String EXTRA_STATION = "cat.gencat.mobi.rodaliesapp.view.fragment.DetailStationsServicesFragment.EXTRA_STATION";
    private RecyclerView recyclerView;
    private TextView noItems;
    private List<Correspondence> listValues;

    private boolean isServices;
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle bundle) {
        super.onCreateView(inflater, container, bundle);
        // Inflate the layout for this fragment
        View root = inflater.inflate(R.layout.fragment_detail_station_services, null);
        recyclerView = (RecyclerView) root.findViewById(R.id.fragment_detail_station_services_lv);
        noItems = (TextView) root.findViewById(R.id.fragment_detail_station_services_tv);


        // Get the data from parent activity.
        isServices = requireArguments().getBoolean(EXTRA_IS_SERVICES,false);
        // requireArguments throws IllegalStateException when no arguments bundle was set; a
        // missing station key gives null.
        Station station = (Station)  requireArguments().getSerializable(EXTRA_STATION);



        LinearLayoutManager llm = new LinearLayoutManager(getActivity());
        llm.setOrientation(RecyclerView.VERTICAL);
        recyclerView.setLayoutManager(llm);
        // setHasFixedSize tells the RecyclerView that changes to its items do not change its own
        // size.
        recyclerView.setHasFixedSize(true);
        // true selects the station's services and false its correspondences.
        if(isServices)
        {
            listValues = station.getServices();
        }
        else
        {
            listValues = station.getCorrespondences();
        }


        return root;
    }

    @Override
    public void onResume() {
        // Runs on every resume. A non-empty list gets a new adapter and hides noItems. A null or
        // empty list shows noItems and leaves any earlier adapter in place.
        super.onResume();

        // Load data
        if(listValues != null && listValues.size() > 0) {
            ListServicesStationAdapter adapter =  new ListServicesStationAdapter(this,listValues,isServices);
            recyclerView.setAdapter(adapter);
            noItems.setVisibility(View.GONE);
        }
        else {
            noItems.setVisibility(View.VISIBLE);
        }
    }
}

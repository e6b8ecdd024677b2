/*
 * Shows a list of stations in a RecyclerView, one card per Station with its name and a distance
 * label, and passes taps back to the owning fragment. The adapter keeps the list and the fragment
 * it was given, and it reads that list on every count and bind. Each bind attaches a new click
 * listener that carries the bound position. The listener hands that position to performClickLogic
 * only when the fragment is a StationsListFragment; with any other fragment a tap does nothing.
 */
package cat.gencat.mobi.rodalies.presentation.view.adapter.stations;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;

import cat.gencat.mobi.rodalies.R;
import cat.gencat.mobi.rodalies.domain.model.Station;
import cat.gencat.mobi.rodalies.presentation.utils.StationUtils;
import cat.gencat.mobi.rodalies.presentation.view.fragment.BaseFragment;
import cat.gencat.mobi.rodalies.presentation.view.fragment.stations.StationsListFragment;

import java.util.List;

public class ListStationDistanceAdapter extends RecyclerView.Adapter<ListStationDistanceAdapter.ContentViewHolder> {
    /**
     * The adapter keeps the caller's list as passed in, so getItemCount and onBindViewHolder
     * always read that same list.
     */
    private final List<Station> stations;
    private final BaseFragment fragment;

    /**
     * callback is the fragment that receives taps, and its activity supplies the context for the
     * distance text; tasks is the list of stations to show.
     */
    public ListStationDistanceAdapter(BaseFragment callback, List<Station> tasks) {
        this.stations = tasks;
        this.fragment = callback;
    }

    @Override
    public ContentViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        ContentViewHolder holder;
        View v;
        // attachToRoot is false because the RecyclerView adds the row view itself.
        v = LayoutInflater.from(parent.getContext()).inflate(R.layout.list_stations_distance_item, parent, false);
        holder = new ContentViewHolder(v);
        return holder;
    }

    @Override
    public int getItemCount() {
        return stations.size();
    }

    @Override
    public void onBindViewHolder(ContentViewHolder holder, int position) {
        Station station = stations.get(position);

        holder.name.setText(station.getName());
        // A distance of exactly 0 leaves the label empty instead of passing it to StationUtils.
        if(station.getDistance() == 0) {
            holder.distance.setText("");
        }
        else {
            // The distance is turned into a String with String.valueOf, because
            // StationUtils.getDistance takes it as text together with the fragment's activity.
            String distance = String.valueOf(station.getDistance());
            String distanceShow = StationUtils.getInstance().getDistance(fragment.getActivity(), distance);
            holder.distance.setText(distanceShow);
        }



        // The listener is created on each bind and captures the position being bound, so a
        // recycled card reports its current row.
        holder.linearLayoutBackground.setOnClickListener(new CustomClickListener(position));

    }



    private class CustomClickListener implements View.OnClickListener {
        int position;

        public CustomClickListener(int position) {
            this.position = position;
        }

        @Override
        public void onClick(View view) {
            // Only a StationsListFragment handles the tap; any other BaseFragment ignores it.
            if (fragment instanceof StationsListFragment) {
                ((StationsListFragment) fragment).performClickLogic(position);
            }
        }
    }

    /**
     * Holds the row's views, which are looked up once in the constructor so that binding does not
     * search the layout again.
     */
    public static class ContentViewHolder extends RecyclerView.ViewHolder  {

        /**
         * The card is the tap target for the whole row.
         */
        public CardView linearLayoutBackground;

        // this is the title
        public TextView name;
        public TextView distance;

        public ImageView image;



        public ContentViewHolder(View v) {
            super(v);
            name = (TextView) v.findViewById(R.id.list_stations_distance_item_name_tv);
            distance = (TextView) v.findViewById(R.id.list_stations_distance_item_distance_tv);
            linearLayoutBackground = (CardView) v.findViewById(R.id.linear_layout_list_distance_background);



        }


    }
}

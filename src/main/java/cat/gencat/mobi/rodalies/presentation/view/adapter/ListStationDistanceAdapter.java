/*
 * Lists stations with their name and a distance label in a RecyclerView, using one row layout for
 * every item. Binding formats a non-zero distance through StationUtils with the fragment's
 * activity as context, and each row tap sends its position to
 * SearchListLinesFragment.performClickLogic.
 */
package cat.gencat.mobi.rodalies.presentation.view.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import cat.gencat.mobi.rodalies.R;
import cat.gencat.mobi.rodalies.domain.model.Station;
import cat.gencat.mobi.rodalies.presentation.utils.StationUtils;
import cat.gencat.mobi.rodalies.presentation.view.fragment.SearchListLinesFragment;

import java.util.List;

public class ListStationDistanceAdapter extends RecyclerView.Adapter<ListStationDistanceAdapter.ContentViewHolder> {

    private List<Station> stations;
    private SearchListLinesFragment fragment;

    public ListStationDistanceAdapter(SearchListLinesFragment fragment, List<Station> stations) {
        this.stations = stations;
        this.fragment = fragment;
    }

    @Override
    public ContentViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View row = LayoutInflater.from(parent.getContext()).inflate(R.layout.list_stations_distance_item, parent, false);
        return new ContentViewHolder(row);
    }

    @Override
    public int getItemCount() {
        return stations.size();
    }

    @Override
    public void onBindViewHolder(ContentViewHolder holder, int position) {
        Station item = stations.get(position);

        holder.name.setText(item.getName());
        String distanceLabel;
        // A distance of zero shows an empty label. Otherwise the number becomes text, so 350
        // becomes "350", and StationUtils turns that into the displayed label. Both branches set
        // the text, which clears any value left over from a recycled row.
        if(item.getDistance() == 0){
            holder.distance.setText("");
        }else{
            distanceLabel = String.valueOf(item.getDistance());
            distanceLabel = StationUtils.getInstance().getDistance(fragment.getLifecycleActivity(), distanceLabel);
            holder.distance.setText(distanceLabel);
        }
        // The listener is replaced on every bind, so a recycled row reports the position of the
        // station it now shows.
        holder.linearLayoutBackground.setOnClickListener(new CustomClickListener(position));
    }

    public class ContentViewHolder extends RecyclerView.ViewHolder {

        public TextView name;
        public TextView distance;
        public ImageView image;
        public LinearLayout linearLayoutBackground;

        public ContentViewHolder(View itemView) {
            super(itemView);
            this.name = (TextView) itemView.findViewById(R.id.list_stations_distance_item_name_tv);
            this.distance = (TextView) itemView.findViewById(R.id.list_stations_distance_item_distance_tv);
            this.linearLayoutBackground = (LinearLayout) itemView.findViewById(R.id.linear_layout_list_distance_background);
        }
    }

    private class CustomClickListener implements View.OnClickListener {
        int position;

        /**
         * Position fixed at bind time and passed unchanged to the fragment on tap.
         */
        public CustomClickListener(int position) {
            this.position = position;
        }

        @Override
        public void onClick(View v) {
            fragment.performClickLogic(position);
        }
    }
}

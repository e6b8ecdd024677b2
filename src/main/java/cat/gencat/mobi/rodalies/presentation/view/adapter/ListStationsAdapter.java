/*
 * Shows station names in a RecyclerView with one row layout. Clicking a row passes the bound
 * position to ListStationsActivity.performClickLogic. The click listener casts the context to that
 * activity, so the adapter must be built with it.
 */
package cat.gencat.mobi.rodalies.presentation.view.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import cat.gencat.mobi.rodalies.R;
import cat.gencat.mobi.rodalies.domain.model.Station;
import cat.gencat.mobi.rodalies.presentation.view.activity.ListStationsActivity;

import java.util.List;

/**
 * Declared with the generic ViewHolder type, so bind casts to ContentViewHolder, the only type
 * onCreateViewHolder returns.
 */
public class ListStationsAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private final Context context;
    private final List<Station> stations;

    public class ContentViewHolder extends RecyclerView.ViewHolder {
        public TextView name;
        public LinearLayout linearLayoutBackground;

        public ContentViewHolder(View v) {
            super(v);
            name = (TextView) v.findViewById(R.id.list_stations_item_tv);
            linearLayoutBackground =(LinearLayout)v.findViewById(R.id.linear_layout_background_station);
        }
    }

    public ListStationsAdapter(Context context, List<Station> stations) {
        this.stations = stations;
        this.context = context;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // attachToRoot is false because RecyclerView attaches the row itself.
        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.list_stations_item, parent, false);
        return new ContentViewHolder(v);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        ContentViewHolder standardViewHolder=(ContentViewHolder) holder;
        Station station = stations.get(position);
        standardViewHolder.name.setText(station.getName());
        // A new listener per bind keeps the position in step with a recycled row's current
        // station.
        standardViewHolder.linearLayoutBackground.setOnClickListener(new ListStationClickListener(position));
    }

    @Override
    public int getItemCount() {
        return stations.size();
    }

    /**
     * Forwards the bind-time position. A click throws ClassCastException if the context is not a
     * ListStationsActivity.
     */
    private class ListStationClickListener implements View.OnClickListener {
        int position;

        public ListStationClickListener(int position) {
            this.position = position;
        }

        @Override
        public void onClick(View view) {
            ((ListStationsActivity)context).performClickLogic(position);
        }
    }
}

/*
 * Draws a line's stations as a vertical list in which the first, last and middle stations use
 * different layouts. Each row shows the station name, icons for its correspondences and services,
 * and the line colour. getItemViewType picks the type from the position, and onCreateViewHolder
 * inflates the matching layout and holder. onBindViewHolder fills the shared StandardViewHolder
 * fields, then colours the marker for that row type. Clicks cast the context to
 * DetailLineActivity, so the adapter must be built with that activity.
 */
package cat.gencat.mobi.rodalies.presentation.view.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import cat.gencat.mobi.rodalies.R;
import cat.gencat.mobi.rodalies.domain.model.Correspondence;
import cat.gencat.mobi.rodalies.domain.model.Station;
import cat.gencat.mobi.rodalies.presentation.utils.IconConvertUtils;
import cat.gencat.mobi.rodalies.presentation.view.activity.DetailLineActivity;

import java.util.List;

public class ListSationsDetailAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * View type codes returned by getItemViewType and matched in onCreateViewHolder.
     */
    private static final int TYPE_ITEM_FIRST = 0;
    private static final int TYPE_ITEM_LAST = 1;
    private static final int TYPE_ITEM_STANDARD = 2;

    private final String lineId;
    private final List<Station> stations;
    private final Context context;

    /**
     * These fields are shared by all three row layouts, and the first and last holders subclass
     * this one. Every layout must therefore contain these ids.
     */
    public class StandardViewHolder extends RecyclerView.ViewHolder {
        public TextView name;
        public PredicateLayout correspondencesLayout;
        public PredicateLayout servicesLayout;
        public RelativeLayout layoutColorLine;
        public ImageView imageParada;
        public LinearLayout linearLayoutBackground;


        public StandardViewHolder(View v) {
            super(v);
            name = (TextView) v.findViewById(R.id.termometer_item_standard_name);
            correspondencesLayout = v.findViewById(R.id.termometer_item_standard_correspondences);
            servicesLayout = v.findViewById(R.id.termometer_item_standard_services);
            layoutColorLine =(RelativeLayout) v.findViewById(R.id.termometer_item_standard_layout);
            imageParada = (ImageView) v.findViewById(R.id.termometer_item_standard_image_parada);
            linearLayoutBackground = (LinearLayout)v.findViewById(R.id.linear_layout_click_content);
        }
    }

    /**
     * Adds the first row's marker view, which bind paints with the line colour.
     */
    public class FirstItemViewHolder extends StandardViewHolder {

        public View imageFirstElement;

        public FirstItemViewHolder(View v) {
            super(v);
            imageFirstElement = v.findViewById(R.id.termometer_item_first_image_parada);
        }
    }

    /**
     * Adds the last row's marker view, found by termometer_item_last_image_parada and painted with
     * the line colour in bind.
     */
    public class LastItemViewHolder extends StandardViewHolder {

        public View imageFirstElement;

        public LastItemViewHolder(View v) {
            super(v);
            imageFirstElement = v.findViewById(R.id.termometer_item_last_image_parada);
        }
    }

    public ListSationsDetailAdapter(Context context, List<Station> stations, String lineId) {
        this.context = context;
        this.stations = stations;
        this.lineId = lineId;
    }

    /**
     * Inflates termometer_item_first, termometer_item_last_2 or termometer_item_standard to match
     * the type, with a holder of the matching class.
     */
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View v;
        if  (viewType == TYPE_ITEM_FIRST) {
            v = LayoutInflater.from(parent.getContext()).inflate(R.layout.termometer_item_first, parent, false);
            return new FirstItemViewHolder(v);
        } else if (viewType == TYPE_ITEM_LAST) {
            v = LayoutInflater.from(parent.getContext()).inflate(R.layout.termometer_item_last_2, parent, false);
            return new LastItemViewHolder(v);
        } else {
            v = LayoutInflater.from(parent.getContext()).inflate(R.layout.termometer_item_standard, parent, false);
            return new StandardViewHolder(v);
        }
    }

    @Override
    public int getItemViewType(int position) {
        // Position 0 is checked first, so a single station is shown as FIRST, never LAST. With 5
        // stations, 0 is FIRST, 4 is LAST and 1 to 3 are STANDARD.
        if (position == 0) {
            return TYPE_ITEM_FIRST;
        }

        if (position == stations.size() -1) {
            return TYPE_ITEM_LAST;
        }

        return TYPE_ITEM_STANDARD;
    }

    @Override
    public int getItemCount() {
        return stations.size();
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        Station station = stations.get(position);
        // This cast holds for every row because all three holder types extend StandardViewHolder.
        StandardViewHolder standardViewHolder = (StandardViewHolder) holder;
        standardViewHolder.linearLayoutBackground.setOnClickListener(new CustomClickListener(position));
        standardViewHolder.name.setText(station.getName());

        // Cleared before adding icons because a recycled row still holds the previous station's
        // icons.
        standardViewHolder.correspondencesLayout.removeAllViews();
        if (station.getCorrespondences() != null && station.getCorrespondences().size() > 0) {
            for(Correspondence correspondence: station.getCorrespondences()) {
                // Each correspondence gets its own icon view from the big icon layout, with the
                // image chosen by id and name.
                LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
                // Inflated with no parent, then added to the PredicateLayout below.
                final View v = inflater.inflate(R.layout.icon_correspondence_set_size_big, null);
                ImageView imageCorres = (ImageView) v.findViewById(R.id.icon_correspondence_image);
                IconConvertUtils.getInstance().setImageResourceConverterDescString(context, correspondence.getId(),
                        imageCorres, correspondence.getName());
                standardViewHolder.correspondencesLayout.addView(v);
            }
        }
        // Cleared for the same recycling reason as the correspondences above.
        standardViewHolder.servicesLayout.removeAllViews();
        if (station.getServices() != null && station.getServices().size() > 0) {
            // Services use the smaller icon layout and the converter keyed by id and description.
            for(Correspondence correspondence: station.getServices()) {
                LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
                final View v = inflater.inflate(R.layout.icon_correspondence_set_size, null);
                ImageView imageCorres = (ImageView) v.findViewById(R.id.icon_correspondence_image);
                IconConvertUtils.getInstance().setImageResourceConverter(context, correspondence.getId(),
                        imageCorres, correspondence.getDescription());

                standardViewHolder.servicesLayout.addView(v);
            }
        }

        // The row's line strip is coloured for lineId on every row type.
        IconConvertUtils.getInstance().setImageResourceConverterLineColor(context, lineId, standardViewHolder.layoutColorLine);

        // First and last rows colour their end marker with the line colour; middle rows get the
        // stop image instead.
        if (holder instanceof FirstItemViewHolder) {
            FirstItemViewHolder firstItemViewHolder = (FirstItemViewHolder) holder;
            IconConvertUtils.getInstance().setImageResourceConverterLineColor(context, lineId, firstItemViewHolder.imageFirstElement);
        } else if (holder instanceof LastItemViewHolder){
            LastItemViewHolder lastItemViewHolder = (LastItemViewHolder) holder;
            IconConvertUtils.getInstance().setImageResourceConverterLineColor(context, lineId, lastItemViewHolder.imageFirstElement);
        } else {
            IconConvertUtils.getInstance().setImageResourceConverterParada(context, lineId, standardViewHolder.imageParada);
        }
    }

    /**
     * Clicks pass the bind-time position to the activity. They throw ClassCastException if the
     * context is not a DetailLineActivity.
     */
    private class CustomClickListener implements View.OnClickListener {
        int position;

        public CustomClickListener(int position) {
            this.position = position;
        }

        @Override
        public void onClick(View view) {
            ((DetailLineActivity)context).performClickLogic(position);
        }
    }
}

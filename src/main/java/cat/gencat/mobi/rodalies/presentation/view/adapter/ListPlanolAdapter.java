/*
 * Lists Planol items in a RecyclerView and shows each name in the configured app language.
 * onBindViewHolder asks the configuration object from FrontControllerRodalies for the language
 * code. It then picks the Catalan, Spanish or English name. A click listener passes the bound
 * position to PlanolsFragment.performClickLogic.
 */
package cat.gencat.mobi.rodalies.presentation.view.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import cat.gencat.mobi.rodalies.R;
import cat.gencat.mobi.rodalies.domain.controller.FrontControllerRodalies;
import cat.gencat.mobi.rodalies.domain.model.Planol;
import cat.gencat.mobi.rodalies.presentation.view.fragment.PlanolsFragment;

import java.util.List;

public class ListPlanolAdapter extends RecyclerView.Adapter<ListPlanolAdapter.ContentViewHolder> {

    private final List<Planol> planols;
    private final PlanolsFragment fragment;

    public ListPlanolAdapter(PlanolsFragment fragment, List<Planol> planols) {
        this.planols = planols;
        this.fragment = fragment;
    }

    @Override
    public ContentViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.list_planols_item, parent, false);
        return new ContentViewHolder(v);
    }
    @Override
    public int getItemCount() {
        return planols.size();
    }

    @Override
    public void onBindViewHolder(ContentViewHolder holder, int position) {
        Planol planol = planols.get(position);

        // The language is read from configuration on every bind, not cached in the adapter.
        String language = FrontControllerRodalies.getInstance().getConfigurationBO().getConfigurationLanguage(fragment.getActivity());
        // Only "ca", "es" and "en" set the text; any other code leaves the name view as it was.
        if (language.contentEquals("ca")) {
            holder.name.setText(planol.getNomCa());
        } else if (language.contentEquals("es")) {
            holder.name.setText(planol.getNomEs());
        } else if (language.contentEquals("en")) {
            holder.name.setText(planol.getNomEn());
        }
        // A new listener per bind keeps the clicked position in step with the item now shown.
        holder.layout.setOnClickListener(new CustomClickListener(position));
    }

    /**
     * Holds the position fixed at bind time and forwards it to the fragment.
     */
    private class CustomClickListener implements View.OnClickListener {
        int position;

        public CustomClickListener(int position) {
            this.position = position;
        }

        @Override
        public void onClick(View view) {
            fragment.performClickLogic(position);

        }
    }
    public class ContentViewHolder extends RecyclerView.ViewHolder {
        public TextView name;
        public TextView description;
        public ImageView image;
        public RelativeLayout layout;

        /**
         * Looks up the name text and the clickable row layout in list_planols_item.
         */
        public ContentViewHolder(View v) {
            super(v);
            name = (TextView) v.findViewById(R.id.list_stations_item_tv);
            layout = v.findViewById(R.id.linear_layout_background_station);
        }
    }
}

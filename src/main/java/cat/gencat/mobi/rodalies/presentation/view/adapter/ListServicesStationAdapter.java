/*
 * Lists a station's Correspondence entries, either services or connecting lines, each with a
 * localized name and an icon. The background marks how a row looks: grey for services and for
 * non-train entries, or the item selector drawable for train entries when isServices is false.
 * Every row gets a click listener, but a click only acts when the fragment is a
 * DialogListLinesOfStationsFragment.
 */
package cat.gencat.mobi.rodalies.presentation.view.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import cat.gencat.mobi.rodalies.R;
import cat.gencat.mobi.rodalies.domain.model.Correspondence;
import cat.gencat.mobi.rodalies.presentation.utils.IconConvertUtils;
import cat.gencat.mobi.rodalies.presentation.utils.LinesUtils;
import cat.gencat.mobi.rodalies.presentation.view.fragment.DialogListLinesOfStationsFragment;
import cat.gencat.mobi.rodalies.utils.LinesLanguageUtils;

import java.util.List;

public class ListServicesStationAdapter extends RecyclerView.Adapter<ListServicesStationAdapter.ContentViewHolder> {

    private final List<Correspondence> correspondences;
    private final Fragment fragment;
    /**
     * When true, every row is grey; when false, the background depends on whether the id is a
     * train.
     */
    private final boolean isServices;

    public ListServicesStationAdapter(Fragment fragment, List<Correspondence> correspondences, boolean isServices) {
        this.correspondences = correspondences;
        this.fragment = fragment;
        this.isServices = isServices;
    }

    @Override
    public ContentViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.services_station_item, parent, false);
        return new ContentViewHolder(v);
    }

    @Override
    public int getItemCount() {
        return correspondences.size();
    }

    @Override
    public void onBindViewHolder(ContentViewHolder holder, int position) {

        Correspondence correspondence = correspondences.get(position);
        // The name comes from the correspondence description, localized for the fragment's
        // activity.
        holder.name.setText(LinesLanguageUtils.Companion.getDescriptionByLanguageEmpty(correspondence.getDescription(), fragment.getActivity()));
        // The icon is chosen from the id and description through the shared IconConvertUtils
        // instance.
        IconConvertUtils.getInstance().setImageResourceConverter(fragment.getActivity(), correspondence.getId(), holder.image, correspondence.getDescription());

        // For example, isServices true gives grey; false with a non-train id gives grey; false
        // with a train id gives item_selector. requireActivity throws if the fragment is detached.
        if(isServices) {
            holder.layout.setBackgroundColor(ContextCompat.getColor(fragment.requireActivity(), R.color.grey_primary));
        } else if (!LinesUtils.getInstance().isTrain(correspondence.getId())) {
            holder.layout.setBackgroundColor(ContextCompat.getColor(fragment.requireActivity(), R.color.grey_primary));
        } else {
            holder.layout.setBackgroundResource(R.drawable.item_selector);
        }
        // Set on every row, including grey ones; whether the click does anything is decided in
        // onClick.
        holder.layout.setOnClickListener(new CustomClickListener(position));
    }

    private class CustomClickListener implements View.OnClickListener {
        int position;

        public CustomClickListener(int position) {
            this.position = position;
        }

        @Override
        public void onClick(View view) {
            // With any other fragment type the click is ignored.
            if (fragment instanceof DialogListLinesOfStationsFragment) {
                ((DialogListLinesOfStationsFragment) fragment).performClickLogic(position);
            }

        }
    }

    /**
     * Static because it uses no adapter state; its package-private fields are read directly by the
     * adapter.
     */
    public static class ContentViewHolder extends RecyclerView.ViewHolder {
        TextView name;
        ImageView image;
        RelativeLayout layout;

        public ContentViewHolder(View v) {
            super(v);
            layout = (RelativeLayout) v.findViewById(R.id.services_station_item_general_rl);
            name = (TextView) v.findViewById(R.id.services_station_item_tv);
            image = (ImageView) v.findViewById(R.id.services_station_item_iv);
        }
    }
}

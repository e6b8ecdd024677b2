/*
 * Shows a list of Line objects in a RecyclerView. Each row has the line name, a journey
 * description, an optional localized short description and an icon. onBindViewHolder reads the
 * line at the position and sets or clears every text, so recycled rows show nothing stale. A click
 * listener hands the position to the owning LinesFragment's performClickLogic, which then works
 * out which item was clicked.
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
import cat.gencat.mobi.rodalies.domain.model.Line;
import cat.gencat.mobi.rodalies.presentation.utils.IconConvertUtils;
import cat.gencat.mobi.rodalies.presentation.view.fragment.LinesFragment;
import cat.gencat.mobi.rodalies.utils.LinesLanguageUtils;
import cat.gencat.mobi.rodalies.utils.StringUtils;

import java.util.List;

public class ListLinesAdapter extends RecyclerView.Adapter<ListLinesAdapter.ContentViewHolder> {

    /**
     * Held by reference; the positions passed to the fragment index this list.
     */
    private final List<Line> lines;
    private final LinesFragment fragment;

    /**
     * Holds the row's child views, looked up once when the row is inflated.
     */
    public class ContentViewHolder extends RecyclerView.ViewHolder {
        public TextView name;
        public TextView description;
        public TextView descriptionSmall;
        public ImageView image;
        public RelativeLayout linearLayoutBackground;

        public ContentViewHolder(View v) {
            super(v);
            name = (TextView) v.findViewById(R.id.services_station_item_tv);
            description = (TextView) v.findViewById(R.id.services_station_item_description_tv);
            descriptionSmall = (TextView) v.findViewById(R.id.services_station_item_description_small_tv);
            image = (ImageView) v.findViewById(R.id.services_station_item_iv);
            linearLayoutBackground = (RelativeLayout)v.findViewById(R.id.services_station_item_general_rl);
        }
    }

    public ListLinesAdapter(LinesFragment fragment, List<Line> lines) {
        this.lines = lines;
        this.fragment = fragment;
    }

    @Override
    public ContentViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // attachToRoot is false because RecyclerView attaches the row itself.
        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.services_station_item, parent, false);
        return new ContentViewHolder(v);
    }

    @Override
    public void onBindViewHolder(ContentViewHolder holder, int position) {
        Line line = lines.get(position);

        // The text is set only when both origin and destination stations exist. Otherwise the view
        // is cleared, because holders are recycled.
        holder.description.setVisibility(View.VISIBLE);
        if(line.getOriginStation() != null && line.getDestinationStation() != null) {
            holder.description.setText(line.getJourneyDescription());
        } else {
            holder.description.setText("");
        }
        // For example, a line name is passed through capitalizeWords and prefixed with the
        // title_line_space string. fragment.getContext() must be non-null here, so the fragment
        // must be attached while binding.
        holder.name.setText(fragment.getContext().getString(R.string.title_line_space) + StringUtils.Companion.capitalizeWords(line.getName()));
        // The localized description is looked up twice, once for the null check and once for the
        // text. If the description or its lookup is null, the small text is set to GONE so it
        // takes no space.
        if(line.getDescription() != null &&
                LinesLanguageUtils.Companion.getDescriptionByLanguage(line.getDescription(), fragment.getContext()) != null) {
            holder.descriptionSmall.setVisibility(View.VISIBLE);
            holder.descriptionSmall.setText(LinesLanguageUtils.Companion.getDescriptionByLanguage(line.getDescription(), fragment.getContext()));
        } else {
            holder.descriptionSmall.setVisibility(View.GONE);
        }
        // The icon is chosen from the line id and name through the shared IconConvertUtils
        // instance.
        IconConvertUtils.getInstance().setImageResourceConverterDescString(fragment.getActivity(), line.getId(), holder.image, line.getName());
        // Each bind creates a new listener holding this bind's position, replacing the one left on
        // a recycled row.
        holder.linearLayoutBackground.setOnClickListener(new CustomClickListener(position));
    }

    @Override
    public int getItemCount() {
        return lines.size();
    }

    /**
     * Holds the position fixed at bind time and forwards it to the fragment unchanged.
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
}

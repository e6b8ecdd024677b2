/*
 * Shows line configurations as a RecyclerView list where each row has the route name, an optional
 * description, a line icon and a notification checkbox. Tapping a row background flips the item's
 * notification flag, writes the item back into the list held by the adapter, updates the checkbox
 * and then tells the LinesListener. The checkbox itself is made non-clickable, so the row click is
 * the only path that changes the flag.
 */
package cat.gencat.mobi.rodalies.presentation.view.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import cat.gencat.mobi.rodalies.R;
import cat.gencat.mobi.rodalies.domain.model.LineConfiguration;
import cat.gencat.mobi.rodalies.presentation.utils.IconConvertUtils;

import java.util.List;

public class ListLinesAdapterConfig extends RecyclerView.Adapter<ListLinesAdapterConfig.ContentViewHolder> {

    private final List<LineConfiguration> linesConfiguration;
    private final Context context;
    /**
     * Called after every toggle; it gets no arguments, so the new state is only seen through the
     * LineConfiguration objects in the list.
     */
    LinesListener listener;

    public ListLinesAdapterConfig(Context context, List<LineConfiguration> linesConfiguration, LinesListener listener) {
        this.linesConfiguration = linesConfiguration;
        this.context = context;
        this.listener = listener;
    }

    @NonNull
    @Override
    public ListLinesAdapterConfig.ContentViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.config_line_item, parent, false);
        return new ContentViewHolder(view);
    }

    @Override
    public int getItemCount() {
        return this.linesConfiguration.size();
    }

    @Override
    public void onBindViewHolder(@NonNull ListLinesAdapterConfig.ContentViewHolder holder, int position) {
        LineConfiguration lineConfiguration = this.linesConfiguration.get(position);
        // Example: origin "A" and destination "B" show as "A - B".
        holder.name.setText(lineConfiguration.getEst_origen() + " - " + lineConfiguration.getEst_destino());

        // Both visibility states are set because holders are recycled; a null or empty description
        // hides the view.
        if (lineConfiguration.getDescription() == null || lineConfiguration.getDescription().contentEquals("")) {
            holder.description.setVisibility(View.GONE);
        } else {
            holder.description.setVisibility(View.VISIBLE);
            holder.description.setText(lineConfiguration.getDescription());
        }

        holder.checkBox.setChecked(lineConfiguration.getNotificationActive());
        // Keeps taps on the checkbox from changing it directly, so the checkbox and the model only
        // change together in CustomClickListener.
        holder.checkBox.setClickable(false);

        IconConvertUtils.getInstance().setImageResourceConverter(context, lineConfiguration.getId(), holder.image);

        // A new listener per bind captures this position and item, replacing the one from the
        // holder's previous binding.
        holder.relativeLayoutBackground.setOnClickListener(new CustomClickListener(position, holder, lineConfiguration));
    }

    public static class ContentViewHolder extends RecyclerView.ViewHolder {

        public TextView name;
        public TextView description;
        public ImageView image;
        public CheckBox checkBox;
        public RelativeLayout relativeLayoutBackground;

        public ContentViewHolder(View itemView) {
            super(itemView);
            name = itemView.findViewById(R.id.config_line_item_tv);
            description = itemView.findViewById(R.id.config_line_item_description_tv);
            image = itemView.findViewById(R.id.config_line_item_iv);
            checkBox = itemView.findViewById(R.id.config_line_item_cb);
            relativeLayoutBackground = itemView.findViewById(R.id.config_line_item_rl);
            itemView.setTag(this);

        }
    }

    private class CustomClickListener implements View.OnClickListener {
        private final ContentViewHolder holder;
        private final LineConfiguration lineConfiguration;
        private final int position;

        public CustomClickListener(int position, ContentViewHolder holder, LineConfiguration lineConfiguration) {
            this.position = position;
            this.holder = holder;
            this.lineConfiguration = lineConfiguration;
        }

        @Override
        public void onClick(View view) {
            // The toggle reads the checkbox rather than the model. The two agree because bind sets
            // the checkbox from getNotificationActive().
            if (holder.checkBox.isChecked()) {
                this.lineConfiguration.setNotificationActive(false);
                // Stores the same object back at the position captured at bind time, so that
                // position must still match the list when the click happens.
                linesConfiguration.set(position, this.lineConfiguration);
                holder.checkBox.setChecked(false);

            } else {
                this.lineConfiguration.setNotificationActive(true);
                linesConfiguration.set(position, this.lineConfiguration);
                holder.checkBox.setChecked(true);
            }
            // Runs after either branch, once per tap.
            listener.onLineClicked();
        }
    }

    public interface LinesListener {

        void onLineClicked();
    }
}

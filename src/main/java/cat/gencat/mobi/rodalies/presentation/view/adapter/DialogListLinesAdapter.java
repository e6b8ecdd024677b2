/*
 * Binds an array of line items to checkbox rows and keeps each item's checked flag in step with
 * its row. The constructor copies the initial flags from linesChecked into the items. getView
 * inflates or reuses a row through a holder stored in the view tag, then fills it from the item.
 * Row clicks flip both the checkbox and the item's flag, so the array always holds the current
 * selection. uncheckAll clears the flags in the same array.
 */
package cat.gencat.mobi.rodalies.presentation.view.adapter;

import android.app.Activity;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;

import cat.gencat.mobi.rodalies.R;
import cat.gencat.mobi.rodalies.presentation.view.fragment.stations.StationsMapFragment;

public class DialogListLinesAdapter extends ArrayAdapter<StationsMapFragment.LineItem> {

    /**
     * Caches a row's child views so a reused row skips the findViewById lookups; it is stored as
     * the row's tag.
     */
    static class ViewHolder {
        private TextView name;
        private ImageView icon;
        private CheckBox checkbox;
        private RelativeLayout layout;
    }

    private final Activity context;
    /**
     * The same array is given to the superclass, and items are changed in place, so the caller's
     * array holds the checked state.
     */
    private final StationsMapFragment.LineItem[] list;

    public DialogListLinesAdapter(Activity context, StationsMapFragment.LineItem[] aList, boolean[] linesChecked) {
        super(context, R.layout.dialog_line_item, aList);
        this.context = context;
        this.list = aList;
        // Precondition: linesChecked must be at least as long as aList, or this loop throws
        // ArrayIndexOutOfBoundsException.
        for(int i=0; i<list.length; i++) {
            list[i].checked = linesChecked[i];
        }
    }

    @NonNull
    @Override
    public View getView(final int position, View view, ViewGroup parent) {
        View rowView = view;

        // Only a new row is inflated and given a holder; a recycled row already carries its holder
        // in the tag.
        if (view == null) {
            LayoutInflater inflater = context.getLayoutInflater();
            rowView = inflater.inflate(R.layout.dialog_line_item, null);
            // configure view holder
            ViewHolder viewHolder = new ViewHolder();
            viewHolder.name = (TextView) rowView.findViewById(R.id.dialog_line_list_item_tv);
            viewHolder.icon = (ImageView) rowView.findViewById(R.id.dialog_line_list_item_iv);
            viewHolder.checkbox = (CheckBox) rowView.findViewById(R.id.dialog_line_list_checkBox);
            viewHolder.layout = (RelativeLayout) rowView.findViewById(R.id.dialog_line_list_rl);
            rowView.setTag(viewHolder);
        }

        // fill data
        final ViewHolder holder = (ViewHolder) rowView.getTag();
        holder.name.setText(list[position].text);
        holder.icon.setImageDrawable(list[position].icon);
        // The checkbox is set on every bind because a recycled row still shows the previous item's
        // state.
        holder.checkbox.setChecked(list[position].checked);
        // The listener sits on the whole row layout and is replaced on each bind, so the captured
        // position always matches the item shown.
        holder.layout.setOnClickListener(view1 -> {
            // Toggle first, then copy the new checkbox state into the item; for example, clicking
            // an unchecked row makes both true.
            holder.checkbox.setChecked(!holder.checkbox.isChecked());
            list[position].checked = holder.checkbox.isChecked();
            Log.d("checkbox:", String.valueOf(holder.checkbox.isChecked()));
            Log.d("adapter list:", String.valueOf(list[position].checked));
        });

        return rowView;
    }

    /**
     * Changes only the item flags, not the row views, which show the cleared state the next time
     * getView binds them.
     */
    public void uncheckAll() {
        for(StationsMapFragment.LineItem lineItem: list) {
            lineItem.checked = false;
        }
    }
}

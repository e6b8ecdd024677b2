// Stand-in for the astickyheader library (dev.dworks.libs:astickyheader, not available here): wraps
// a list adapter and puts a section header row before given positions of the wrapped list. A
// header is inflated from the layout given and its title shown in the TextView given.
package dev.dworks.libs.astickyheader;

import android.content.Context;
import android.database.DataSetObserver;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ListAdapter;
import android.widget.TextView;

import java.util.Arrays;
import java.util.Comparator;

public class SimpleSectionedListAdapter extends BaseAdapter {

    public static class Section {
        final int firstPosition;
        final CharSequence title;
        int sectionedPosition;

        /** firstPosition is the wrapped adapter's position the header goes before. */
        public Section(int firstPosition, CharSequence title) {
            this.firstPosition = firstPosition;
            this.title = title;
        }

        public CharSequence getTitle() {
            return title;
        }
    }

    private final LayoutInflater inflater;
    private final ListAdapter baseAdapter;
    private final int sectionResourceId;
    private final int textResourceId;
    private Section[] sections = new Section[0];

    public SimpleSectionedListAdapter(Context context, ListAdapter baseAdapter, int sectionResourceId, int textResourceId) {
        this.inflater = LayoutInflater.from(context);
        this.baseAdapter = baseAdapter;
        this.sectionResourceId = sectionResourceId;
        this.textResourceId = textResourceId;
        baseAdapter.registerDataSetObserver(new DataSetObserver() {
            @Override
            public void onChanged() {
                notifyDataSetChanged();
            }

            @Override
            public void onInvalidated() {
                notifyDataSetInvalidated();
            }
        });
    }

    /** Headers go in order of their first position; each one shifts the rows after it down by one. */
    public void setSections(Section[] newSections) {
        sections = newSections.clone();
        Arrays.sort(sections, Comparator.comparingInt(section -> section.firstPosition));
        for (int i = 0; i < sections.length; i++) sections[i].sectionedPosition = sections[i].firstPosition + i;
        notifyDataSetChanged();
    }

    private Section sectionAt(int position) {
        for (Section section : sections) {
            if (section.sectionedPosition == position) return section;
        }
        return null;
    }

    /** The wrapped adapter's position for a row that is not a header. */
    private int basePosition(int position) {
        int headersBefore = 0;
        for (Section section : sections) {
            if (section.sectionedPosition < position) headersBefore++;
        }
        return position - headersBefore;
    }

    @Override
    public int getCount() {
        return baseAdapter.getCount() + sections.length;
    }

    @Override
    public Object getItem(int position) {
        Section section = sectionAt(position);
        return section != null ? section.title : baseAdapter.getItem(basePosition(position));
    }

    @Override
    public long getItemId(int position) {
        Section section = sectionAt(position);
        return section != null ? Integer.MAX_VALUE - section.sectionedPosition : baseAdapter.getItemId(basePosition(position));
    }

    @Override
    public boolean hasStableIds() {
        return baseAdapter.hasStableIds();
    }

    @Override
    public int getViewTypeCount() {
        return baseAdapter.getViewTypeCount() + 1;
    }

    /** Headers take the view type after all of the wrapped adapter's. */
    @Override
    public int getItemViewType(int position) {
        return sectionAt(position) != null ? baseAdapter.getViewTypeCount() : baseAdapter.getItemViewType(basePosition(position));
    }

    @Override
    public boolean areAllItemsEnabled() {
        return false;
    }

    @Override
    public boolean isEnabled(int position) {
        return sectionAt(position) == null && baseAdapter.isEnabled(basePosition(position));
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        Section section = sectionAt(position);
        if (section == null) return baseAdapter.getView(basePosition(position), convertView, parent);
        View header = convertView != null ? convertView : inflater.inflate(sectionResourceId, parent, false);
        ((TextView) header.findViewById(textResourceId)).setText(section.title);
        return header;
    }
}

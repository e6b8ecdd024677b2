/*
 * Adapts a list of Correspondence objects for an AdapterView, one text row each with the
 * upper-cased id, a dash and the name; for example, id "r2" and name N are shown as "R2 - N".
 */
package cat.gencat.mobi.rodalies.presentation.view.adapter;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import cat.gencat.mobi.rodalies.R;
import cat.gencat.mobi.rodalies.domain.model.Correspondence;

import java.util.List;

public class ListCorrespondencesStations extends BaseAdapter {
	private LayoutInflater inflater;
	private List<Correspondence> correspondences;
	private ViewHolder holder;

	public ListCorrespondencesStations(Activity activity, List<Correspondence> correspondences) {
		inflater = LayoutInflater.from(activity);
		this.correspondences = correspondences;
	}

	@Override
	public int getCount() {
		return correspondences.size();
	}

	@Override
	public Object getItem(int position) {
		return correspondences.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	private class ViewHolder {
		TextView name;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// A new row is inflated and gets a ViewHolder stored as its tag. A recycled row reuses its
		// tagged holder, so the text view is looked up only once per row.
		if (convertView == null) {
			convertView = inflater.inflate(R.layout.list_stations_item, null);
			holder = new ViewHolder();
			holder.name = (TextView) convertView
					.findViewById(R.id.list_stations_item_tv);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}

		Correspondence correspondence = correspondences.get(position);

		holder.name.setText(correspondence.getId().toUpperCase() + " - " + correspondence.getName());
		return convertView;
	}
}

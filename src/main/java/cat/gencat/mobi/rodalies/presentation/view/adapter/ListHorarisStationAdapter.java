/*
 * Binds a station timetable list to rows of one shared layout, choosing how each row looks from
 * the line code of its ItemHorari. Three sentinel codes mark non-trip rows: the two footer codes
 * show a "more results" prompt with an arrow, and the no-items code shows a message without the
 * arrow. Every other row is a trip showing departure, arrival, duration and line icons, with extra
 * icons for each leg when the trip has a transfer. The selected, origin and destination stations
 * passed to the constructor are only used to pick the no-items message.
 */
package cat.gencat.mobi.rodalies.presentation.view.adapter;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cat.gencat.mobi.rodalies.R;
import cat.gencat.mobi.rodalies.domain.model.ItemHorari;
import cat.gencat.mobi.rodalies.domain.model.ItemHorariSimple;
import cat.gencat.mobi.rodalies.domain.model.RecorregutItem;
import cat.gencat.mobi.rodalies.presentation.utils.HorarisUtils;
import cat.gencat.mobi.rodalies.presentation.utils.IconConvertUtils;

import java.util.List;

public class ListHorarisStationAdapter extends BaseAdapter {

    private Context context;
    /**
     * Rows in list order; getCount, getItem and getView all index this list directly, so positions
     * must stay in range of it.
     */
    private List<ItemHorari> itemsHorari;

    /**
     * Sentinel line codes: getView compares getLinia() against these with contentEquals to tell
     * placeholder rows from real trips.
     */
    public static final String NO_ITEMS_VALUE = "NO_ITEMS_VALUE";
    public static final String FOOTER_VALUE_FROM = "FOOTER_VALUE_FROM";
    public static final String FOOTER_VALUE_TO = "FOOTER_VALUE_TO";
    public static final String HEADER_ORIGIN_VALUE = "HEADER_ORIGIN";
    public static final String HEADER_DESTINATION_VALUE = "HEADER_DESTINATION";
    private String originStation;
    private String destinationStation;
    /**
     * Compared with originStation and destinationStation to choose between the same-station error
     * and the plain no-results text.
     */
    private String selectStation;

    public ListHorarisStationAdapter(Activity ctx, List<ItemHorari> itemsHorari, String selectedStation, String originStation, String destinationStation) {
        this.context = ctx;
        this.itemsHorari = itemsHorari;
        this.originStation = originStation;
        this.destinationStation = destinationStation;
        this.selectStation = selectedStation;
    }

    @Override
    public int getCount() {
        return itemsHorari.size();
    }

    @Override
    public Object getItem(int position) {
        return itemsHorari.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The id is just the position, so ids change whenever the list is reordered.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ItemHorari itemHorari = itemsHorari.get(position);

        View rowView = convertView;
        // A recycled view is reused except for a no-items row, which always gets a freshly
        // inflated layout.
        if (rowView == null || itemHorari.getLinia().contentEquals(NO_ITEMS_VALUE)) {
            LayoutInflater inflater = LayoutInflater.from(this.context);
            rowView = inflater.inflate(R.layout.list_horaris_item, parent, false);
        }

        TextView departureTv = rowView.findViewById(R.id.list_horaris_item_departure_tv);
        TextView arrivalTv = rowView.findViewById(R.id.list_horaris_item_arrival_tv);
        PredicateLayout predicateLayout = rowView.findViewById(R.id.list_horaris_item_predicate_layout);
        TextView duration = rowView.findViewById(R.id.list_horaris_item_duration_tv);
        LinearLayout itemHoraiLayout = rowView.findViewById(R.id.list_horaris_item_horari_layout);
        LinearLayout itemHoraiMoreLayout = rowView.findViewById(R.id.list_horaris_item_horari_more_layout);
        TextView bottomTextView = rowView.findViewById(R.id.footer_horari_item_tv);
        ImageView bottomArrowImageView = rowView.findViewById(R.id.footer_horari_item_iv);
        ImageView wheelchairImage = rowView.findViewById(R.id.list_horaris_item_wheelchair);
        // Hidden for every row type, since no branch below shows it again.
        wheelchairImage.setVisibility(View.GONE);

        if (itemHorari.getLinia().contentEquals(FOOTER_VALUE_TO) ||
                itemHorari.getLinia().contentEquals(FOOTER_VALUE_FROM)) {
            itemHoraiLayout.setVisibility(View.GONE);
            itemHoraiMoreLayout.setVisibility(View.VISIBLE);
            bottomTextView.setText(context.getString(R.string.search_info_footer_more));
            bottomArrowImageView.setVisibility(View.VISIBLE);
        } else if (itemHorari.getLinia().contentEquals(NO_ITEMS_VALUE)) {  //Case is no more items we don't put return imageView and put text different
            itemHoraiLayout.setVisibility(View.GONE);
            itemHoraiMoreLayout.setVisibility(View.VISIBLE);
            // Example: position 0 with the selected station equal to the origin gives the
            // same-station error; position 2 with the selected station equal to the destination
            // gives it too; position 1 always falls through to the no-results text.
            if (position == 0 && selectStation.contentEquals(originStation)) {
                bottomTextView.setText(context.getString(R.string.error_same_origin_and_destination));
            } else if (position > 1 && selectStation.contentEquals(destinationStation)) {
                bottomTextView.setText(context.getString(R.string.error_same_origin_and_destination));
            } else {
                bottomTextView.setText(context.getString(R.string.detail_line_no_results));
            }
            bottomArrowImageView.setVisibility(View.GONE);
        } else {
            bottomArrowImageView.setVisibility(View.VISIBLE);
            itemHoraiLayout.setVisibility(View.VISIBLE);
            itemHoraiMoreLayout.setVisibility(View.GONE);

            departureTv.setText(HorarisUtils.getInstance().getHorariCatalan(context, itemHorari.getHoraSortida()));
            // Clears icons left on a recycled row; without this, icons from earlier bindings would
            // pile up after the new ones.
            predicateLayout.removeAllViews();

            LayoutInflater inflater = (LayoutInflater) context
                    .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            // The main line icon always goes first, before any transfer leg icons.
            View view = inflater.inflate(R.layout.icon_correspondence, null);
            ImageView imageView = view
                    .findViewById(R.id.icon_correspondence_image);
            imageView.setVisibility(View.VISIBLE);
            IconConvertUtils.getInstance().setImageResourceConverter(context, itemHorari.getLinia(), imageView);
            predicateLayout.addView(view);

            // For a transfer trip, arrival and duration come from the first route segment, not
            // from the item itself, so getRecorreguts() must hold at least one element.
            if (itemHorari.isTransbordament()) {
                arrivalTv.setText(HorarisUtils.getInstance().getHorariCatalan(context, itemHorari.getRecorreguts().get(0).getHoraArribada()));
                duration.setText(HorarisUtils.getInstance().getHorariCatalan(context, itemHorari.getRecorreguts().get(0).getDuracioTrajecte()));
                List<ItemHorariSimple> itemsSimple = itemHorari.getRecorreguts().get(0).getItemsSimple();
                // Adds one icon per leg of that first segment after the main line icon; an empty
                // leg list leaves only the main icon.
                for (ItemHorariSimple simple : itemsSimple) {
                    LayoutInflater inflater1 = (LayoutInflater) context
                            .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
                    View view1 = inflater1.inflate(R.layout.icon_correspondence, null);
                    ImageView imageView1 = view1
                            .findViewById(R.id.icon_correspondence_image);
                    IconConvertUtils.getInstance().setImageResourceConverter(context, simple.getLinea(), imageView1);
                    predicateLayout.addView(view1);
                }
            } else {
                arrivalTv.setText(HorarisUtils.getInstance().getHorariCatalan(context, itemHorari.getHoraArribada()));
                duration.setText(HorarisUtils.getInstance().getHorariCatalan(context, itemHorari.getDuracioTrajecte()));
            }
        }
        return rowView;
    }

}

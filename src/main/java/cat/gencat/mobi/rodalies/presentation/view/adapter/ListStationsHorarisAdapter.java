/*
 * Builds the rows of a stop list for one timetable result, one row per station, where the first
 * row shows the departure time, line icon, product and train, the last row shows the arrival time,
 * transfer rows show the times at the change and the next line, and standard rows only paint the
 * line colour and stop marker. The constructor gets per-position transfer data from StationUtils.
 * When HorarisUtils reports products, it also stores ITEM_HAS_CAPTION in the ItemHorari and
 * appends a blank Station so an extra caption footer row exists. getItemViewType reads that marker
 * and the list size to choose a row type, onCreateViewHolder inflates the layout and holder for
 * that type, and onBindViewHolder sends each holder to its bind method. The stations list and the
 * ItemHorari passed in are the caller's own objects, and the constructor changes both.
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
import cat.gencat.mobi.rodalies.domain.model.ItemHorari;
import cat.gencat.mobi.rodalies.domain.model.ItemHorariSimple;
import cat.gencat.mobi.rodalies.domain.model.RecorregutItem;
import cat.gencat.mobi.rodalies.domain.model.Station;
import cat.gencat.mobi.rodalies.domain.model.StationTransbordament;
import cat.gencat.mobi.rodalies.presentation.utils.HorarisUtils;
import cat.gencat.mobi.rodalies.presentation.utils.IconConvertUtils;
import cat.gencat.mobi.rodalies.presentation.utils.StationUtils;
import cat.gencat.mobi.rodalies.presentation.view.fragment.HorarisPagerFragment;

import java.util.ArrayList;
import java.util.List;

/**
 * Class to manage the adapter with the horaris of the search detail
 */
public class ListStationsHorarisAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * Marker kept in the ItemHorari's info-for-list field. When the field equals this string,
     * getItemViewType treats the last entry of stations as a caption footer instead of a station.
     */
    public static final String ITEM_HAS_CAPTION = "cat.gencat.mobi.rodalies.view.adapter.ListStationsHorarisAdapter.ITEM_HAS_CAPTION";
    /**
     * View type codes returned by getItemViewType and matched in onCreateViewHolder. Each code
     * maps to one layout and one holder class.
     */
    private static final int TYPE_ITEM_FIRST = 0;
    private static final int TYPE_ITEM_STANDARD = 1;
    private static final int TYPE_ITEM_LAST = 2;
    private static final int TYPE_ITEM_TRANSBORDO = 3;
    private static final int TYPE_ITEM_FOOTER = 4;
    private HorarisPagerFragment fragment;
    private List<Station> stations;
    /**
     * Transfer data from StationUtils, read with the same position index as stations to decide
     * whether a middle row is a transfer and which product it shows.
     */
    private List<StationTransbordament> transbordos;
    /**
     * Timetable result shared by every row. It supplies the times, line, product and train, and it
     * carries the caption marker set by the constructor.
     */
    private ItemHorari itemHorari;
    private Context context;


    /**
     * Class Constructor
     *
     * @param fragment   the fragment that hosts the list
     * @param stations    the list of stations to build the viewholder
     * @param itemHorari the current item of the search detail
     */
    public ListStationsHorarisAdapter(HorarisPagerFragment fragment, List<Station> stations, ItemHorari itemHorari) {
        this.fragment = fragment;
        // The fragment's context is read once here and is later used by every bind method for
        // strings, inflation and icon lookup.
        this.context = fragment.getContext();
        this.stations = stations;
        this.itemHorari = itemHorari;

        transbordos = new ArrayList<>();
        // Computed from the stations before any footer entry is added, so its positions line up
        // with the real stations only.
        transbordos = StationUtils.getInstance().getInfoStations(stations, itemHorari);

        // Appending the blank Station raises getItemCount by one. For example, 5 stations become 6
        // rows and row 5 becomes the footer. The list is the same object the caller passed, so the
        // caller sees the extra entry too.
        if (HorarisUtils.getInstance().isItemWithProductes(itemHorari)) {
            this.itemHorari.setInfoForList(ListStationsHorarisAdapter.ITEM_HAS_CAPTION);
            // Extra item used as the caption footer
            this.stations.add(new Station());
        } else {
            // An empty marker makes getItemViewType take the branch without a footer, even if this
            // ItemHorari carried the caption marker before.
            itemHorari.setInfoForList("");
        }
    }


    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        // Stays null for any viewType other than the five constants, which are the only values
        // getItemViewType returns.
        RecyclerView.ViewHolder viewHolder = null;
        View view;
        switch (viewType) {
            case TYPE_ITEM_FIRST:
                view = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.termometer_item2_first, viewGroup, false);
                viewHolder = new FirstViewHolder(view);
                break;
            case TYPE_ITEM_LAST:
                view = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.termometer_item_last, viewGroup, false);
                viewHolder = new LastViewHolder(view);
                break;
            case TYPE_ITEM_STANDARD:
                view = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.termometer_item2_standard, viewGroup, false);
                viewHolder = new StandardViewHolder(view);
                break;
            case TYPE_ITEM_TRANSBORDO:
                view = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.termometer_item2_transbordo, viewGroup, false);
                viewHolder = new TrasnferViewHolder(view);
                break;
            case TYPE_ITEM_FOOTER:
                view = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.termometer_item2_footer, viewGroup, false);
                viewHolder = new FooterViewHolder(view);
                break;
        }
        return viewHolder;

    }

    /**
     * Method to know the type of the item
     *
     * @param position the position is the station
     * @return return the type of the item
     */
    @Override
    public int getItemViewType(int position) {
        // With a caption and 6 entries (5 stations plus the footer), row 0 is first, row 4 is
        // last, row 5 is footer, and rows 1 to 3 are transfer or standard. Without a caption and
        // with 5 entries, row 0 is first and row 4 is last. First is tested before last, so a
        // one-station list shows only a first row.
        if (itemHorari.getInfoForList().contentEquals(ITEM_HAS_CAPTION)) {
            if (position == 0) {
                return TYPE_ITEM_FIRST;
            } else if (position == stations.size() - 2) {
                return TYPE_ITEM_LAST;
            } else if (position == stations.size() - 1) {
                return TYPE_ITEM_FOOTER;
            } else {
                // Positions above transbordos.size() are returned as standard without reading the
                // transfer list.
                if (position <= transbordos.size()) {
                    if (transbordos.get(position).isTransbordament()) {
                        return TYPE_ITEM_TRANSBORDO;
                    } else {
                        return TYPE_ITEM_STANDARD;
                    }
                } else {
                    return TYPE_ITEM_STANDARD;
                }
            }
        } else {
            if (position == 0) {
                return TYPE_ITEM_FIRST;
            } else if (position == stations.size() - 1) {
                return TYPE_ITEM_LAST;
            } else {
                // In this branch, every middle position is looked up in transbordos, so that list
                // needs an entry for each position from 1 up to the row before the last.
                if (transbordos.get(position).isTransbordament()) {
                    return TYPE_ITEM_TRANSBORDO;
                } else {
                    return TYPE_ITEM_STANDARD;
                }
            }
        }

    }

    @Override
    public int getItemCount() {
        // Includes the blank footer entry when the constructor appended one.
        return stations.size();
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position) {
        // The footer is handled before reading stations because its Station is blank. Only the
        // caption content is filled, and the name and click listener are not set.
        if (viewHolder instanceof FooterViewHolder) {
            FooterViewHolder footerViewHolder = (FooterViewHolder) viewHolder;
            footerOnBindViewHolder(footerViewHolder);
        } else {
            Station itemStation = stations.get(position);
            ParentViewHolder parentViewHolder = (ParentViewHolder) viewHolder;
            // A new listener holding this position is set on each bind, which replaces the one
            // left by an earlier bind of the recycled view.
            parentViewHolder.linearClick.setOnClickListener(new CustomClickListener(position));
            parentViewHolder.name.setText(itemStation.getName());

            // Standard rows skip parentOnBindViewHolder, so their correspondence and service
            // layouts are not refilled. First, last and transfer rows get those icons before their
            // type-specific fields.
            if (viewHolder instanceof StandardViewHolder) {
                StandardViewHolder holder = (StandardViewHolder) viewHolder;
                standardOnBindViewHolder(holder, itemStation);

            } else {
                parentOnBindViewHolder(parentViewHolder, itemStation);
                if (viewHolder instanceof FirstViewHolder) {
                    FirstViewHolder holder = (FirstViewHolder) viewHolder;
                    firstOnBindViewHolder(holder);

                } else if (viewHolder instanceof LastViewHolder) {
                    LastViewHolder holder = (LastViewHolder) viewHolder;
                    lastOnBindViewHolder(holder);

                } else if (viewHolder instanceof TrasnferViewHolder) {
                    TrasnferViewHolder holder = (TrasnferViewHolder) viewHolder;
                    transferOnBindViewHolder(holder, position, itemStation);

                }
            }
        }
    }


    /**
     * Clears and refills two icon rows, one for correspondences and one for services. Each
     * Correspondence id is turned into a drawable by IconConvertUtils. Clearing first matters
     * because holders are recycled, and without it icons from the previously bound station would
     * pile up. A null or empty list leaves the layout empty.
     */
    private void parentOnBindViewHolder(ParentViewHolder holder, Station station) {
        //Correspondences
        holder.correspondencesLayout.removeAllViews();
        if (station.getCorrespondences() != null && station.getCorrespondences().size() > 0) {
            for (Correspondence correspondences : station.getCorrespondences()) {
                LayoutInflater layoutInflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
                // Inflated without a parent and attached through addView, one icon view per entry.
                View addView = layoutInflater.inflate(R.layout.icon_correspondence_set_size, null, false);
                ImageView imageView = (ImageView) addView.findViewById(R.id.icon_correspondence_image);
                IconConvertUtils.getInstance().setImageResourceConverter(context, correspondences.getId(), imageView);
                holder.correspondencesLayout.addView(addView);
            }
        }

        //Services
        holder.servicesLayout.removeAllViews();
        if (station.getServices() != null && station.getServices().size() > 0) {
            for (Correspondence service : station.getServices()) {
                LayoutInflater layoutInflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
                View addView = layoutInflater.inflate(R.layout.icon_correspondence_set_size, null, false);
                ImageView imageView = (ImageView) addView.findViewById(R.id.icon_correspondence_image);
                IconConvertUtils.getInstance().setImageResourceConverter(context, service.getId(), imageView);
                holder.servicesLayout.addView(addView);
            }
        }
    }

    /**
     * The departure text is the title string, then the time formatted by HorarisUtils, then the
     * hour suffix. The line icon and background colour both come from the result's own line.
     */
    private void firstOnBindViewHolder(FirstViewHolder holder) {
        //time
        holder.hour.setText(context.getString(R.string.search_detail_servei_sortida_title) + HorarisUtils.getInstance().getHorariCatalan(context, itemHorari.getHoraSortida()) + context.getString(R.string.search_detail_servei_sortida_hour));

        // icon and color
        IconConvertUtils.getInstance().setImageResourceConverter(context, itemHorari.getLinia(), holder.imageViewFirstElement);
        IconConvertUtils.getInstance().setImageResourceConverterLineColor(context, itemHorari.getLinia(), holder.layoutColorLine);

        // Producte
        if (itemHorari.getProducte() != null && !itemHorari.getProducte().contentEquals("")) {
            holder.imageProducteTransbordamentFirst.setVisibility(View.VISIBLE);
            IconConvertUtils.getInstance().setImageResourceProducteConverter(context, itemHorari.getProducte(), holder.imageProducteTransbordamentFirst);
        } else {
            holder.imageProducteTransbordamentFirst.setVisibility(View.GONE);
        }

        // Train Information
        if (itemHorari.getTren() != null) {
            HorarisUtils.getInstance().paintTrainNumber(context, holder.trainNumber, itemHorari.getTren());
            HorarisUtils.getInstance().paintTrainAccessible(context, holder.trainAccessible, itemHorari.getTrenAccessible());
        } else {
            if (itemHorari.getRecorreguts() != null && itemHorari.getRecorreguts().size() > 0) {
                HorarisUtils.getInstance().paintTrainNumber(context, holder.trainNumber, itemHorari.getRecorreguts().get(0).getTren());
                HorarisUtils.getInstance().paintTrainAccessible(context, holder.trainAccessible, itemHorari.getRecorreguts().get(0).getTrenAccessible());
            }
        }
    }//End firstOnBindViewHolder

    /**
     * The colour and stop marker come from the station's own line id. Nothing else is set on the
     * row here.
     */
    private void standardOnBindViewHolder(StandardViewHolder holder, Station itemStation) {
        //Background and color
        IconConvertUtils.getInstance().setImageResourceConverterLineColor(context, itemStation.getLineId(), holder.layoutColorLine);
        IconConvertUtils.getInstance().setImageResourceConverterParada(context, itemStation.getLineId(), holder.standardImageParada);

    }//End standardOnbindViewHolder

    /**
     * Makes the hour visible, fills it with the arrival time, then paints the four intermediate
     * segments, the stop marker and the background with the last line id that StationUtils derives
     * for the result.
     */
    private void lastOnBindViewHolder(LastViewHolder holder) {
        //time
        holder.hour.setVisibility(View.VISIBLE);
        String horaArribada = itemHorari.getHoraArribada();

        // For example, a null or "" arrival time makes the row use the arrival of the first
        // RecorregutItem instead. In that case the result must have at least one recorregut.
        if (horaArribada == null || (horaArribada != null && horaArribada.contentEquals(""))) {
            horaArribada = itemHorari.getRecorreguts().get(0).getHoraArribada();
        }

        // The arrival title is followed by the same hour suffix string used for departures.
        holder.hour.setText(context.getString(R.string.search_detail_servei_arribada_title) + HorarisUtils.getInstance().getHorariCatalan(context, horaArribada) + context.getString(R.string.search_detail_servei_sortida_hour));

        String lineId = StationUtils.getInstance().getLastLineIdForItem(itemHorari);
        // Configuration of the item final
        IconConvertUtils.getInstance().setImageResourceConverterLineColor(context, lineId, holder.imageIntermediate_1);
        IconConvertUtils.getInstance().setImageResourceConverterLineColor(context, lineId, holder.imageIntermediate_2);
        IconConvertUtils.getInstance().setImageResourceConverterLineColor(context, lineId, holder.imageIntermediate_3);
        IconConvertUtils.getInstance().setImageResourceConverterLineColor(context, lineId, holder.imageIntermediate_4);
        IconConvertUtils.getInstance().setImageResourceConverterLineColor(context, lineId, holder.imageParada);
        IconConvertUtils.getInstance().setImageResourceConverterLineColor(context, lineId, holder.layoutColorLine);
    }

    /**
     * The incoming part of the row (background, stop marker, four segments) uses the previous
     * station's line. The outgoing part (second background and icon) uses the station's transfer
     * line. Times and train come from the first recorregut's simple item at
     * station.getTransbordamentPosition().
     */
    private void transferOnBindViewHolder(TrasnferViewHolder holder, int position, Station station) {
        // Position 0 is always typed as first by getItemViewType, so a transfer row has position
        // of at least 1 and position - 1 is a valid index.
        Station stationPrevious = stations.get(position - 1);
        String lineId = stationPrevious.getLineId();

        //color
        IconConvertUtils.getInstance().setImageResourceConverterLineColor(context, lineId, holder.layoutColorLine);

        // Time
        String hora = context.getString(R.string.search_detail_servei_arribada_title) +
                HorarisUtils.getInstance().getHorariCatalan(context, itemHorari.getRecorreguts().get(0).getItemsSimple().get(station.getTransbordamentPosition()).getHoraArribada())
                + context.getString(R.string.search_detail_servei_sortida_hour)
                + context.getString(R.string.search_detail_servei_sortida_comma)
                + context.getString(R.string.search_detail_servei_sortida_title) +
                HorarisUtils.getInstance().getHorariCatalan(context, itemHorari.getRecorreguts().get(0).getItemsSimple().get(station.getTransbordamentPosition()).getHoraSortida())
                + context.getString(R.string.search_detail_servei_sortida_hour);
        // The text reads arrival title, arrival time, suffix, comma, departure title, departure
        // time, suffix. Both times come from the same simple item, which is the stop where the
        // change happens.
        holder.hour.setText(hora);

        // Train Information
        String tren = itemHorari.getRecorreguts().get(0).getItemsSimple().get(station.getTransbordamentPosition()).getTren();
        // The train shown is the one from the simple item, which is the train taken after the
        // change rather than the result's first train.
        HorarisUtils.getInstance().paintTrainNumber(context, holder.trainNumber, tren);
        HorarisUtils.getInstance().paintTrainAccessible(context, holder.trainAccessible, itemHorari.getRecorreguts().get(0).getItemsSimple().get(station.getTransbordamentPosition()).getTrenAccessible());

        // Paints the second colour band with the line the passenger changes to.
        IconConvertUtils.getInstance().setImageResourceConverterLineColor(context, station.getLineIdTransbordament(), holder.layoutColorLineTransbordament);

        // icon
        IconConvertUtils.getInstance().setImageResourceConverterParada(context, lineId, holder.imageParada);
        IconConvertUtils.getInstance().setImageResourceConverterLineColor(context, lineId, holder.imageIntermediate_1);
        IconConvertUtils.getInstance().setImageResourceConverterLineColor(context, lineId, holder.imageIntermediate_2);
        IconConvertUtils.getInstance().setImageResourceConverterLineColor(context, lineId, holder.imageIntermediate_3);
        IconConvertUtils.getInstance().setImageResourceConverterLineColor(context, lineId, holder.imageIntermediate_4);

        //configuracio de la segunda linia
        IconConvertUtils.getInstance().setImageResourceConverter(context, station.getLineIdTransbordament(), holder.imageViewFirstElement);

        // The product is read from this position's transfer entry, not from the ItemHorari. An
        // empty or null product hides the icon.
        if (transbordos.get(position).getProducte() != null && !transbordos.get(position).getProducte().contentEquals("")) {
            holder.imageProducteTransbordament.setVisibility(View.VISIBLE);
            IconConvertUtils.getInstance().setImageResourceProducteConverter(context, transbordos.get(position).getProducte(), holder.imageProducteTransbordament);
        } else {
            holder.imageProducteTransbordament.setVisibility(View.GONE);

        }
    }

    /**
     * The caption has three fixed entries in this order: regional, regional express and
     * mid-distance, each with its icon and label. The layout is cleared first because the holder
     * can be recycled.
     */
    private void footerOnBindViewHolder(FooterViewHolder holder) {
        holder.captionLayout.removeAllViews();
        // The bound of 3 matches the three branches below, so every inflated entry gets both an
        // icon and a label.
        for (int i = 0; i < 3; i++) {
            LayoutInflater layoutInflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            View addView = layoutInflater.inflate(R.layout.footer_producte_item, null, false);
            ImageView imageView = addView.findViewById(R.id.footer_producte_item_icon);
            TextView type = addView.findViewById(R.id.footer_producte_item_text);
            if (i == 0) {
                imageView.setImageResource(R.drawable.ic_type_regionals);
                type.setText(R.string.product_r);
            } else if (i == 1) {
                imageView.setImageResource(R.drawable.ic_type_regionals_express);
                type.setText(R.string.product_re);
            } else if (i == 2) {
                imageView.setImageResource(R.drawable.ic_type_mitjadistancia);
                type.setText(R.string.product_md);
            }
            holder.captionLayout.addView(addView);
        }
    }

    /**
     * Class to define a viewHolder father's
     */

    public class ParentViewHolder extends RecyclerView.ViewHolder {

        public TextView name;
        public RelativeLayout layoutColorLine;
        public PredicateLayout correspondencesLayout;
        public PredicateLayout servicesLayout;
        public LinearLayout linearClick;

        /**
         * Looks up the views shared by the row layouts. The footer holder also passes through
         * here, and any id missing from a given layout leaves that field null.
         */
        public ParentViewHolder(View itemView) {
            super(itemView);
            name = (TextView) itemView.findViewById(R.id.termometer_item_standard_name);
            layoutColorLine = (RelativeLayout) itemView.findViewById(R.id.termometer_item_standard_layout);
            correspondencesLayout = (PredicateLayout) itemView.findViewById(R.id.termometer_item_standard_correspondences);
            servicesLayout = (PredicateLayout) itemView.findViewById(R.id.termometer_item_standard_services);
            linearClick = (LinearLayout) itemView.findViewById(R.id.linear_layout_click_content);
        }
    }

    /**
     * Only captionLayout is used when binding the footer.
     */
    private class FooterViewHolder extends ParentViewHolder {
        public PredicateLayout captionLayout;

        public FooterViewHolder(View itemView) {
            super(itemView);
            // Filled by footerOnBindViewHolder with the product caption entries.
            captionLayout = itemView.findViewById(R.id.termometer_item_footer_predicate_layout);

        }
    }

    /**
     *  Class init the elements of viewholder to when this is First
     */
    public class FirstViewHolder extends ParentViewHolder {
        public ImageView imageViewFirstElement;
        public TextView hour;
        public TextView trainNumber;
        public ImageView imageProducteTransbordamentFirst;
        public TextView trainAccessible;

        public FirstViewHolder(View itemView) {
            super(itemView);
            // The stop image here receives the line icon, not a colour, in firstOnBindViewHolder.
            imageViewFirstElement = (ImageView) itemView.findViewById(R.id.termometer_item_first_image_parada);
            hour = (TextView) itemView.findViewById(R.id.termometer_item_standard_time);
            trainNumber = (TextView) itemView.findViewById(R.id.termometer_item_standard_train);
            imageProducteTransbordamentFirst = itemView.findViewById(R.id.termometer_item_first_producte);
            trainAccessible = (TextView) itemView.findViewById(R.id.termometer_item_standard_accessible);

        }
    }

    /**
     * Class init the elements of viewholder to when this is standard
     */
    public class StandardViewHolder extends ParentViewHolder {

        public ImageView standardImageParada;
        public StandardViewHolder(View itemView) {
            super(itemView);
            standardImageParada = itemView.findViewById(R.id.termometer_item_standard_image_parada);
        }
    }

    /**
     * Class init the elements of viewholder to when this is transfer
     */
    public class TrasnferViewHolder extends ParentViewHolder {
        /**
         * The four intermediate views draw the incoming line segments and are coloured with the
         * previous station's line.
         */
        public View imageIntermediate_1;
        public View imageIntermediate_2;
        public View imageIntermediate_3;
        public View imageIntermediate_4;
        /**
         * Second colour band, painted with the line the passenger changes to.
         */
        public RelativeLayout layoutColorLineTransbordament;
        public ImageView imageViewFirstElement;
        public ImageView imageProducteTransbordament;
        public TextView hour;
        public TextView trainNumber;
        public TextView trainAccessible;
        public ImageView imageParada;

        public TrasnferViewHolder(View itemView) {
            super(itemView);
            imageIntermediate_1 = itemView.findViewById(R.id.termometer_item_intermediate_1);
            imageIntermediate_2 = itemView.findViewById(R.id.termometer_item_intermediate_2);
            imageIntermediate_3 = itemView.findViewById(R.id.termometer_item_intermediate_3);
            imageIntermediate_4 = itemView.findViewById(R.id.termometer_item_intermediate_4);
            layoutColorLineTransbordament = (RelativeLayout) itemView.findViewById(R.id.termometer_item_standard_layout_transbordament);
            // Uses the same ids as FirstViewHolder for the line icon, time, train and
            // accessibility, so the departure part of a transfer row is filled the same way as a
            // first row.
            imageViewFirstElement = (ImageView) itemView.findViewById(R.id.termometer_item_first_image_parada);
            imageProducteTransbordament = (ImageView) itemView.findViewById(R.id.termometer_item_standard_producte);
            hour = (TextView) itemView.findViewById(R.id.termometer_item_standard_time);
            trainNumber = (TextView) itemView.findViewById(R.id.termometer_item_standard_train);
            trainAccessible = (TextView) itemView.findViewById(R.id.termometer_item_standard_accessible);
            imageParada = itemView.findViewById(R.id.termometer_item_last_image_parada);
        }
    }

    /**
     * Class init the elements of viewholder to when this is final
     */
    public class LastViewHolder extends ParentViewHolder {
        /**
         * Coloured with the last line id, like imageParada and the background.
         */
        public View imageIntermediate_1;
        public View imageIntermediate_2;
        public View imageIntermediate_3;
        public View imageIntermediate_4;
        public TextView hour;
        public View imageParada;

        public LastViewHolder(View itemView) {
            super(itemView);
            imageIntermediate_1 = itemView.findViewById(R.id.termometer_item_intermediate_1);
            imageIntermediate_2 = itemView.findViewById(R.id.termometer_item_intermediate_2);
            imageIntermediate_3 = itemView.findViewById(R.id.termometer_item_intermediate_3);
            imageIntermediate_4 = itemView.findViewById(R.id.termometer_item_intermediate_4);
            hour = (TextView) itemView.findViewById(R.id.termometer_item_standard_time);
            imageParada = itemView.findViewById(R.id.termometer_item_last_image_parada);
        }
    }

    private class CustomClickListener implements View.OnClickListener {
        /**
         * Row position captured when the row was bound.
         */
        int position;

        public CustomClickListener(int position) {
            this.position = position;
        }

        @Override
        public void onClick(View v) {

        }
    }
}

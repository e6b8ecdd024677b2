/*
 * Renders a schedule search result as one RecyclerView list in which marker rows are mixed with
 * train departures. getItemViewType reads each item's line string to pick one of four row types,
 * onCreateViewHolder inflates the matching layout and holder, and onBindViewHolder dispatches by
 * holder class to one bind method per type. The station names, date, weather forecast, fare and
 * footprint value are passed once to the constructor and shared by every bind. Taps on departure
 * rows and footprint/fare rows report their adapter position back to the owning SchedulesFragment
 * through performClickLogic.
 */
package cat.gencat.mobi.rodalies.presentation.view.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import cat.gencat.mobi.rodalies.R;
import cat.gencat.mobi.rodalies.domain.model.ItemHorari;
import cat.gencat.mobi.rodalies.domain.model.ItemHorariSimple;
import cat.gencat.mobi.rodalies.domain.model.Prediccio;
import cat.gencat.mobi.rodalies.domain.model.RecorregutItem;
import cat.gencat.mobi.rodalies.domain.model.Tarifa;
import cat.gencat.mobi.rodalies.presentation.utils.HorarisUtils;
import cat.gencat.mobi.rodalies.presentation.utils.IconConvertUtils;
import cat.gencat.mobi.rodalies.presentation.utils.PetjadaUtils;
import cat.gencat.mobi.rodalies.presentation.view.fragment.SchedulesFragment;

import com.squareup.picasso.Picasso;

import java.math.BigDecimal;
import java.util.List;

/**
 * Both row order and row content come from itemsHorari; marker items are told apart from
 * departures only by a sentinel string in their line field.
 */
public class ListSchedulesAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * Mixed list of departures and marker items; the adapter only reads it with get and size, so a
     * caller that changes it must notify the adapter itself.
     */
    private List<ItemHorari> itemsHorari;
    /**
     * The fragment's context, taken once at construction and used for strings, drawables, the
     * inflater service and Picasso in every bind method.
     */
    private Context context;
    private SchedulesFragment fragment;
    /**
     * View type codes returned by getItemViewType: 0 header, 1 footprint/fare row, 2 product
     * legend, 3 ordinary departure.
     */
    private static final int TYPE_ITEM0 = 0;
    private static final int TYPE_ITEM1 = 1;
    private static final int TYPE_ITEM2 = 2;
    private static final int TYPE_ITEM3 = 3;
    private String originStation;
    private String destinationStation;
    /**
     * Numeric text that Double.parseDouble reads when the savings row binds, so it must hold a
     * valid double whenever such a row exists; null or non-numeric text throws at that point.
     */
    private String petjadaValue;
    /**
     * Fare shown by every footprint-type row that is not the savings row, so it must be non-null
     * when such rows exist.
     */
    private Tarifa tarifa;
    private String date;
    /**
     * Weather forecast for the header; it may be null, and then the weather block is hidden.
     */
    private Prediccio prediccio;

    /**
     * Only stores references, so the list is shared with the caller rather than copied; nothing is
     * bound until the RecyclerView asks for rows.
     */
    public ListSchedulesAdapter(SchedulesFragment fragment, List<ItemHorari> items, String originStation, String destinationStation, String petjadaValue, Tarifa tarifa, String date, Prediccio prediccio) {
        this.fragment = fragment;
        this.context = fragment.getContext();
        this.itemsHorari = items;
        this.originStation = originStation;
        this.destinationStation = destinationStation;
        this.petjadaValue = petjadaValue;
        this.tarifa = tarifa;
        this.date = date;
        this.prediccio = prediccio;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        RecyclerView.ViewHolder viewHolder;

        // Each view type gets its own layout and holder class, and onBindViewHolder later picks
        // the bind method by holder class, not by view type. Any value other than 0, 1 or 2 falls
        // through to the departure row.
        if (viewType == TYPE_ITEM0) {
            View headerView = LayoutInflater.from(parent.getContext()).inflate(R.layout.fragment_cerca_horaris_header, parent, false);
            viewHolder = new HeaderViewHolder(headerView);
        }else if (viewType == TYPE_ITEM1) {
            View schedueFootPrintView = LayoutInflater.from(parent.getContext()).inflate(R.layout.list_horaris_item_petjada, parent, false);
            viewHolder = new ScheduleFootPrintViewHolder(schedueFootPrintView);
        } else if (viewType == TYPE_ITEM2) {
            View footerView = LayoutInflater.from(parent.getContext()).inflate(R.layout.termometer_item2_footer_margin, parent, false);
            viewHolder = new FooterViewHolder(footerView);
        }else{
            View row = LayoutInflater.from(parent.getContext()).inflate(R.layout.list_horaris_item, parent, false);
            viewHolder = new ItemHorariViewHolder(row);
        }
        return viewHolder;
    }

    @Override
    public int getItemViewType(int position) {
        // Compares the line field with fixed sentinels, so getLinia must be non-null for every
        // item. For items HEADER_VALUE, two departures, FOOTER_VALUE and LIST_LEGEND this yields
        // 0, 3, 3, 1, 2: FOOTER_VALUE selects the footprint/fare row and LIST_LEGEND the legend
        // row.
        if(itemsHorari.get(position).getLinia().contentEquals("HEADER_VALUE")){
            return TYPE_ITEM0;
        }else if (itemsHorari.get(position).getLinia().contentEquals("FOOTER_VALUE")) {
            return TYPE_ITEM1;
        }else if (itemsHorari.get(position).getLinia().contentEquals("LIST_LEGEND")) {
            return TYPE_ITEM2;
        } else{
            return TYPE_ITEM3;
        }
    }

    @Override
    public int getItemCount() {
        // Marker rows are counted along with departures, so the positions passed to click
        // listeners index into the same mixed list.
        return itemsHorari.size();
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // Tests holder classes in the same order in which onCreateViewHolder creates them; a
        // holder of any other class is left unbound.
        if (holder instanceof HeaderViewHolder) {
            headerOnBindViewHolder((HeaderViewHolder) holder, position);
        } else if (holder instanceof ScheduleFootPrintViewHolder) {
            schedulefootPrintOnBindViewHolder((ScheduleFootPrintViewHolder) holder, position);
        } else if (holder instanceof FooterViewHolder) {
            footerOnBindViewHolder((FooterViewHolder) holder, position);
        } else if (holder instanceof ItemHorariViewHolder) {
            standardOnBindViewHolder((ItemHorariViewHolder) holder, position);
        }
    }

    private void headerOnBindViewHolder(HeaderViewHolder headerHolder, int position) {
        headerHolder.nameStationOrigin.setText(originStation);
        headerHolder.nameStationDestination.setText(destinationStation);
        // Weather is shown only when a forecast exists and its morning symbol is non-null and
        // non-empty; the afternoon symbol and the temperatures are not checked separately.
        if(prediccio == null || prediccio.getSimbolMati() == null || prediccio.getSimbolMati().contentEquals("")){
            headerHolder.meteoLayout.setVisibility(View.GONE);
        }else{
            // Each temperature is concatenated with the degree suffix from resources, so a minimum
            // of 12 becomes 12 followed by that suffix.
            String meteoMin = prediccio.getTempMin() + context.getString(R.string.meteo_grados);
            String meteoMax = prediccio.getTempMax() + context.getString(R.string.meteo_grados);
            headerHolder.meteoMinMati.setText(meteoMin);
            headerHolder.meteoMaxMati.setText(meteoMax);
            // Picasso loads both symbol URLs asynchronously into their image views, so the images
            // may appear after the row is already on screen.
            Picasso.with(context).load(prediccio.getUrlSimbolMati()).into(headerHolder.meteoImageMati);
            Picasso.with(context).load(prediccio.getUrlSimbolTarda()).into(headerHolder.meteoImageTarda);
        }
        // The date is set whether or not a forecast is shown.
        headerHolder.day.setText(date);
    }

    private void schedulefootPrintOnBindViewHolder(ScheduleFootPrintViewHolder footerHolder, int position) {
        ItemHorari item = itemsHorari.get(position);
        // The listener keeps the position of this bind and passes it to the fragment when the row
        // is tapped.
        footerHolder.linearLayoutClick.setOnClickListener(new CustomClickListener(position));
        // Only an item whose list info is LIST_FIRST_INFO_ESTALVI becomes the savings row, with
        // the small separator and the eco icon; every other footprint-type item shows the fare
        // with the full separator. Both branches set both separators because a recycled holder
        // keeps whatever visibility its last bind left.
        if(item.getInfoForList() != null && item.getInfoForList().contentEquals("LIST_FIRST_INFO_ESTALVI")){
            footerHolder.viewSeparator.setVisibility(View.GONE);
            footerHolder.viewSeparatorSmall.setVisibility(View.VISIBLE);
            footerHolder.title.setText(R.string.search_detail_estalvi);
            // petjadaValue is converted through double to BigDecimal and passed to PetjadaUtils
            // with the BENZINA_VALUE key; the text it returns gets the litres-of-gasoline suffix.
            String litres = PetjadaUtils.getInstance().getCalculPetjadaEcologica(BigDecimal.valueOf(Double.parseDouble(petjadaValue)), "BENZINA_VALUE");
            footerHolder.value.setText(litres + context.getString(R.string.search_detail_litres_gasolina));
            footerHolder.image.setImageDrawable(ContextCompat.getDrawable(context, R.drawable.icon_eco));
        }else {
            footerHolder.viewSeparator.setVisibility(View.VISIBLE);
            footerHolder.viewSeparatorSmall.setVisibility(View.GONE);
            footerHolder.title.setText(HorarisUtils.getInstance().getTitleByLanguage(context,tarifa));
            // The fare price is formatted by HorarisUtils and followed by the euros string
            // resource.
            footerHolder.value.setText(HorarisUtils.getInstance().getPreuWithTwoDecimalsAndComma(tarifa.getPreu()) + context.getString(R.string.search_detail_euros));
            footerHolder.image.setImageDrawable(ContextCompat.getDrawable(context, R.drawable.icon_diners));
        }
    }

    private void footerOnBindViewHolder(FooterViewHolder footerHolder, int position) {
        ImageView caption;
        TextView captionText;

        //Linia o Producte
        footerHolder.captionLayout.removeAllViews();
        // The caption container is cleared just above because recycled holders keep their old
        // children; without that, each rebind would append three more captions. The loop index
        // picks the icon and label: 0 for R, 1 for RE and 2 for MD.
        for (int i = 0; i < 3 ; i++) {
            LayoutInflater layoutInflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            // Inflated with no parent, so the caption gets its layout parameters only when addView
            // attaches it to the container.
            final View layout = layoutInflater.inflate(R.layout.footer_producte_item, null, false);

            caption = (ImageView) layout.findViewById(R.id.footer_producte_item_icon);
            captionText = (TextView) layout.findViewById(R.id.footer_producte_item_text);
            if (i == 0) {
                caption.setImageResource(R.drawable.ic_type_regionals);
                captionText.setText(R.string.product_r);
            } else if (i == 1) {
                caption.setImageResource(R.drawable.ic_type_regionals_express);
                captionText.setText(R.string.product_re);
            }else if (i == 2) {
                caption.setImageResource(R.drawable.ic_type_mitjadistancia);
                captionText.setText(R.string.product_md);
            }
            footerHolder.captionLayout.addView(layout);
        }
    }

    private void standardOnBindViewHolder(ItemHorariViewHolder itemHorariHolder, int position) {
        ItemHorari item;
        ImageView imageLinea;

        item = itemsHorari.get(position);
        // The whole row reports its position to the fragment when tapped.
        itemHorariHolder.linearLayoutClick.setOnClickListener(new CustomClickListener(position));
        itemHorariHolder.departure.setText(HorarisUtils.getInstance().getHorariCatalan(context, item.getHoraSortida()));
        // Clearing is needed because this holder may be recycled from another departure; otherwise
        // its icons would stay and the new ones would be added after them.
        itemHorariHolder.linesLayout.removeAllViews();
        LayoutInflater layoutInflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // One icon is built for the item's own line and product. The holder's imageProducte field
        // is repointed to this icon's product image, so after binding it refers to the last icon
        // added, not to the view found in the row layout.
        final View layout = layoutInflater.inflate(R.layout.icon_correspondence, null);
        imageLinea = (ImageView) layout.findViewById(R.id.icon_correspondence_image);
        itemHorariHolder.imageProducte = (ImageView) layout.findViewById(R.id.icon_correspondence_image_type);
        IconConvertUtils.getInstance().setImageResourceConverter(context, item.getLinia(), imageLinea);
        IconConvertUtils.getInstance().setImageResourceProducteConverter(context, item.getProducte(), itemHorariHolder.imageProducte);
        itemHorariHolder.linesLayout.addView(layout);

        // Wheelchair
        if(item.getTrenAccessible().contains("S")){
            itemHorariHolder.wheelchair.setVisibility(View.VISIBLE);
        }else{
            itemHorariHolder.wheelchair.setVisibility(View.INVISIBLE);
        }

        // Transbordament
        if (item.isTransbordament()) {
            itemHorariHolder.arrival.setText(HorarisUtils.getInstance().getHorariCatalan(context, ((RecorregutItem) item.getRecorreguts().get(0)).getHoraArribada()));
            itemHorariHolder.duration.setText(HorarisUtils.getInstance().getHorariCatalan(context, ((RecorregutItem) item.getRecorreguts().get(0)).getDuracioTrajecte()));
            for (ItemHorariSimple itemsSimple : ((RecorregutItem) item.getRecorreguts().get(0)).getItemsSimple()) {
                LayoutInflater layoutInflaterSimple = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
                final View layoutSimple = layoutInflaterSimple.inflate(R.layout.icon_correspondence, null);
                imageLinea = (ImageView) layoutSimple.findViewById(R.id.icon_correspondence_image);
                itemHorariHolder.imageProducte = (ImageView) layoutSimple.findViewById(R.id.icon_correspondence_image_type);
                IconConvertUtils.getInstance().setImageResourceConverter(context, itemsSimple.getLinea(), imageLinea);
                IconConvertUtils.getInstance().setImageResourceProducteConverter(context, itemsSimple.getProducte(), itemHorariHolder.imageProducte);
                itemHorariHolder.linesLayout.addView(layoutSimple);
            }
        } else {
            itemHorariHolder.arrival.setText(HorarisUtils.getInstance().getHorariCatalan(context, item.getHoraArribada()));
            itemHorariHolder.duration.setText(HorarisUtils.getInstance().getHorariCatalan(context, item.getDuracioTrajecte()));
        }
        // The separator line is hidden only on the item marked LIST_LAST_HORARI; both branches set
        // visibility because recycled holders keep their previous state.
        if(item.getInfoForList()!= null && item.getInfoForList().contentEquals("LIST_LAST_HORARI")){
            itemHorariHolder.line.setVisibility(View.GONE);
        }else{
            itemHorariHolder.line.setVisibility(View.VISIBLE);
        }
    }

    // CLASS ITEM HORARI VIEW HOLDER
    public class ItemHorariViewHolder extends RecyclerView.ViewHolder {

        public TextView departure;
        public TextView arrival;
        public TextView duration;
        /**
         * Container that is cleared and refilled with line icons on each bind.
         */
        public PredicateLayout linesLayout;
        public ImageView imageProducte;
        public View line;
        public LinearLayout linearLayoutClick;
        public ImageView wheelchair;

        public ItemHorariViewHolder(View itemView) {
            super(itemView);
            this.departure = (TextView) itemView.findViewById(R.id.list_horaris_item_departure_tv);
            this.arrival = (TextView) itemView.findViewById(R.id.list_horaris_item_arrival_tv);
            this.duration = (TextView) itemView.findViewById(R.id.list_horaris_item_duration_tv);
            this.linesLayout = (PredicateLayout) itemView.findViewById(R.id.list_horaris_item_predicate_layout);
            this.line = itemView.findViewById(R.id.list_horaris_item_view);
            // Looks up a product image in the row layout; standardOnBindViewHolder replaces this
            // reference with the product image of each icon it inflates.
            this.imageProducte = (ImageView) itemView.findViewById(R.id.icon_correspondence_image_type);
            this.linearLayoutClick = (LinearLayout) itemView.findViewById(R.id.linear_layout_click_content);
            this.wheelchair = (ImageView) itemView.findViewById(R.id.list_horaris_item_wheelchair);
        }
    }

    /**
     * Holder for the footprint/fare row that FOOTER_VALUE items produce; both separators are
     * looked up so that bind can switch between them.
     */
    public class ScheduleFootPrintViewHolder extends RecyclerView.ViewHolder {
        public TextView title;
        public TextView value;
        public ImageView image;
        public View viewSeparator;
        public View viewSeparatorSmall;
        public LinearLayout linearLayoutClick;

        public ScheduleFootPrintViewHolder(View itemView) {
            super(itemView);
            this.title = (TextView) itemView.findViewById(R.id.list_horaris_item_petjada_title);
            this.value = (TextView) itemView.findViewById(R.id.list_horaris_item_petjada_value);
            this.image = (ImageView) itemView.findViewById(R.id.list_horaris_item_petjada_iv);
            this.viewSeparator = (View) itemView.findViewById(R.id.list_horaris_item_petjada_view);
            this.viewSeparatorSmall = (View) itemView.findViewById(R.id.list_horaris_item_petjada_view_small);
            this.linearLayoutClick = (LinearLayout) itemView.findViewById(R.id.linear_layout_click_content);
        }
    }

    public class HeaderViewHolder extends RecyclerView.ViewHolder {
        public TextView day;
        public TextView nameStationOrigin;
        public TextView nameStationDestination;
        public LinearLayout meteoLayout;
        public ImageView meteoImageMati;
        public ImageView meteoImageTarda;
        public TextView meteoMinMati;
        public TextView meteoMaxMati;

        public HeaderViewHolder(View view) {
            super(view);
            // Disabling the view and clearing its listener keep the header from reacting to taps,
            // unlike departure and footprint/fare rows, which get a click listener on every bind.
            view.setEnabled(false);
            view.setOnClickListener(null);
            this.day = (TextView) view.findViewById(R.id.fragment_cerca_horaris_header_day_tv);
            this.nameStationOrigin = (TextView) view.findViewById(R.id.fragment_cerca_horaris_header_from_value_tv);
            this.nameStationDestination = (TextView) view.findViewById(R.id.fragment_cerca_horaris_header_to_value_tv);
            // This layout is hidden when no forecast is available.
            this.meteoLayout = (LinearLayout) view.findViewById(R.id.fragment_cerca_horaris_header_temps_layout_manana);
            this.meteoImageMati = (ImageView) view.findViewById(R.id.fragment_cerca_horaris_header_temps_manana_iv);
            this.meteoImageTarda = (ImageView) view.findViewById(R.id.fragment_cerca_horaris_header_temps_tarde_iv);
            this.meteoMinMati = (TextView) view.findViewById(R.id.fragment_cerca_horaris_header_temps_values_min_manana_tv);
            this.meteoMaxMati = (TextView) view.findViewById(R.id.fragment_cerca_horaris_header_temps_values_max_manana_tv);
        }
    }

    /**
     * Holder for the legend row that LIST_LEGEND items produce; only its caption container is
     * used.
     */
    private class FooterViewHolder extends RecyclerView.ViewHolder {
        public PredicateLayout captionLayout;

        public FooterViewHolder(View itemView) {
            super(itemView);
            this.captionLayout = (PredicateLayout) itemView.findViewById(R.id.termometer_item_footer_predicate_layout);
        }
    }

    /**
     * The stored position is fixed when the row is bound and is refreshed only by the next bind,
     * which creates a new listener.
     */
    private class CustomClickListener implements View.OnClickListener {
        int position;

        public CustomClickListener(int position) {
            this.position = position;
        }

        @Override
        public void onClick(View v) {
            // Hands the stored adapter position to the fragment, which resolves it against its own
            // data.
            fragment.performClickLogic(position);
        }
    }
}

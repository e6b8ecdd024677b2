/*
 * Feeds a RecyclerView of warnings from a single list of IncidenciaItemGeneric, where each entry
 * is a header, a general notification or a line incidence. getItemViewType maps each entry to one
 * of three row types, onCreateViewHolder inflates the matching layout and holder, and
 * onBindViewHolder fills it from the entry at the same position. Incidence rows show the date, the
 * message in the app's language and one icon per affected line. Their share button calls back into
 * the fragment. The two flags passed to the constructor only affect header titles and whether a
 * general row shows its extra view.
 */
package cat.gencat.mobi.rodalies.presentation.view.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import cat.gencat.mobi.rodalies.R;
import cat.gencat.mobi.rodalies.domain.controller.FrontControllerRodalies;
import cat.gencat.mobi.rodalies.domain.model.IncidenciaItem;
import cat.gencat.mobi.rodalies.domain.model.IncidenciaItemGeneric;
import cat.gencat.mobi.rodalies.domain.model.IncidenciaItemText;
import cat.gencat.mobi.rodalies.domain.model.NotificationRodalies;
import cat.gencat.mobi.rodalies.presentation.utils.IconConvertUtils;
import cat.gencat.mobi.rodalies.presentation.utils.LinesUtils;
import cat.gencat.mobi.rodalies.presentation.view.fragment.WarningsFragment;

import java.util.List;

public class ListAvisosAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * View type codes returned by getItemViewType and tested by onCreateViewHolder. Their values
     * only need to differ from one another.
     */
    private static final int TYPE_ITEM_HEADER = 0;
    private static final int TYPE_ITEM_GENERAL = 1;
    private static final int TYPE_ITEM_STANDARD = 2;

    private WarningsFragment fragment;
    private List<IncidenciaItemGeneric> incidenciesGeneric;
    /**
     * containsGeneralInformation decides the title of the header at position 0.
     * numberGeneralIncidences is the position whose general row hides generalView.
     */
    private boolean containsGeneralInformation;
    private int numberGeneralIncidences;

    public ListAvisosAdapter(WarningsFragment fragment, List<IncidenciaItemGeneric> incidenciesGeneric, boolean containsGeneralInformation, int numberGeneralIncidences) {
        this.incidenciesGeneric = incidenciesGeneric;
        this.fragment = fragment;
        this.containsGeneralInformation = containsGeneralInformation;
        this.numberGeneralIncidences = numberGeneralIncidences;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {

        RecyclerView.ViewHolder holder = null;

        // Each type inflates its own layout against the parent without attaching it, so
        // RecyclerView adds the view itself and the layout parameters come from the parent.
        if(viewType == TYPE_ITEM_HEADER){
            View view = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.item_warnings_header, viewGroup, false);
            holder = new HeaderViewHolder(view);
        }else if(viewType == TYPE_ITEM_GENERAL){
            View view = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.general_notification_item, viewGroup, false);
            holder = new GeneralViewHolder(view);
        }else if(viewType == TYPE_ITEM_STANDARD){
            View view = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.list_warnings_item, viewGroup, false);
            holder = new StandardViewHolder(view);
        }
        return holder;
    }

    @Override
    public int getItemViewType(int position) {
        // Header is tested first, so an entry flagged as a header is shown as one even if it
        // carries an item. An incidence wins over a notification when both are set.
        if(incidenciesGeneric.get(position).isHeader()){
            return TYPE_ITEM_HEADER;
        }else if(incidenciesGeneric.get(position).getIncidenciaItem()!= null){
            return TYPE_ITEM_STANDARD;
        }else if(incidenciesGeneric.get(position).getNotificationRodalies() != null){
            return TYPE_ITEM_GENERAL;
        }
        return -1;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int i) {
        if(holder instanceof HeaderViewHolder){
            HeaderViewHolder headerHolder = (HeaderViewHolder) holder;
            // Only a header at position 0 gets the title_warnings_avisos string, and only when
            // general information is present. Every other header, including one at 0 without
            // general information, gets title_warnings_estat_servei.
            if(i == 0 && containsGeneralInformation) {
                headerHolder.headerTitle.setText(fragment.getContext().getString(R.string.title_warnings_avisos));
            }else{
                headerHolder.headerTitle.setText(fragment.getContext().getString(R.string.title_warnings_estat_servei));
            }
        }else if(holder instanceof GeneralViewHolder){
            NotificationRodalies notificationRodalies = incidenciesGeneric.get(i).getNotificationRodalies();
            GeneralViewHolder generalHolder = (GeneralViewHolder) holder;
            generalHolder.generalDate.setText(notificationRodalies.getDate());
            generalHolder.generalDescription.setText(notificationRodalies.getDescription());

            // If the list starts with one header followed by the general notifications, the last
            // of them sits at position numberGeneralIncidences. With three notifications at
            // positions 1 to 3, only the row at 3 hides generalView. A count of 0 shows it on
            // every general row.
            if(numberGeneralIncidences > 0 && i == numberGeneralIncidences){
                generalHolder.generalView.setVisibility(View.GONE);
            }else{
                generalHolder.generalView.setVisibility(View.VISIBLE);
            }
        }else if(holder instanceof StandardViewHolder){
            StandardViewHolder standardHolder = (StandardViewHolder) holder;
            IncidenciaItem incidenciaItem = incidenciesGeneric.get(i).getIncidenciaItem();
            // Concatenating a null date or hour yields the text "null", which this check catches
            // to hide the date and the share button. INVISIBLE keeps their space in the layout.
            String date = incidenciaItem.getData() + " "+ incidenciaItem.getHour();

            if(date.contains("null")) {
                standardHolder.title.setVisibility(View.INVISIBLE);
                standardHolder.share.setVisibility(View.INVISIBLE);
            }else{
                standardHolder.title.setVisibility(View.VISIBLE);
                standardHolder.share.setVisibility(View.VISIBLE);
            }
            standardHolder.title.setText(date);
            // The listener keeps the position as of binding and shares the incidence at that index
            // through the fragment.
            standardHolder.share.setTag(i);
            standardHolder.share.setOnClickListener(new CustomClickListener(i));

            //Obtenim el string del múltiples idiomes
            String lang = FrontControllerRodalies.getInstance().getConfigurationBO().getConfigurationLanguage(fragment.getActivity());
            List<String> languages = incidenciaItem.getLanguages();
            if(languages!=null) {
                for (int j = 0; j < languages.size(); j++) {
                    // Texts are indexed in parallel with languages. The first two characters of
                    // each language entry are compared to the app language, and the text at the
                    // same index is shown, so each entry needs at least two characters and texts
                    // must be at least as long as languages. With several matches the last one
                    // wins; with none, the description is not set here.
                    String prefixLang = languages.get(j).substring(0, 2);
                    if (prefixLang.equals(lang)) {
                        standardHolder.description.setText(((IncidenciaItemText) incidenciaItem.getTexts().get(j)).getMessage());
                    }
                }
            }else {
                // Without a language list, the texts are in the fixed order ca, es, en. Any other
                // app language leaves the description as it was.
                if (lang.contentEquals("ca")) {
                    standardHolder.description.setText(((IncidenciaItemText) incidenciaItem.getTexts().get(0)).getMessage());
                } else if (lang.contentEquals("en")) {
                    standardHolder.description.setText(((IncidenciaItemText) incidenciaItem.getTexts().get(2)).getMessage());
                } else if (lang.contentEquals("es")) {
                    standardHolder.description.setText(((IncidenciaItemText) incidenciaItem.getTexts().get(1)).getMessage());
                }
            }
            // Holders are reused, so icons from a previous binding are removed before this item's
            // lines are added; without this, icons would pile up.
            standardHolder.predicateLayout.removeAllViews();
            if(incidenciaItem.getListLinesId()!=null && incidenciaItem.getListLinesId().size() > 0) {
                for(String idLinea : incidenciaItem.getListLinesId()) {
                    //añadir el icon de linea
                    View view = null;
                    LayoutInflater inflater = null;
                    // One icon view is inflated per line id, and its image is resolved through
                    // LinesUtils and IconConvertUtils. Icons appear in the order of the id list.
                    inflater = (LayoutInflater) fragment.getActivity().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
                    view = inflater.inflate(R.layout.icon_warning, null, false);
                    ImageView imageView = (ImageView)view.findViewById(R.id.icon_correspondence_image);
                    IconConvertUtils.getInstance().setImageResourceConverter(
                            fragment.getActivity(), LinesUtils.getInstance().getLineIdWarnings(idLinea), imageView
                    );
                    standardHolder.predicateLayout.addView(view);
                }
            }
        }
    }

    @Override
    public int getItemCount() {
        // A null list counts as empty.
        if(incidenciesGeneric != null){
            return incidenciesGeneric.size();
        }
        return 0;
    }

    public class StandardViewHolder extends RecyclerView.ViewHolder {
        TextView title;
        TextView description;
        RelativeLayout share;
        PredicateLayout predicateLayout;

        StandardViewHolder(View itemView) {
            super(itemView);
            title = itemView.findViewById(R.id.list_warnings_item_data_tv);
            description = itemView.findViewById(R.id.list_warnings_item_description_tv);
            predicateLayout = itemView.findViewById(R.id.list_warnings_item_predicate_layout);
            share = itemView.findViewById(R.id.list_warnings_item_share_rl);
        }
    }

    public class GeneralViewHolder extends RecyclerView.ViewHolder {
        TextView generalDate;
        TextView generalDescription;
        View generalView;

        GeneralViewHolder(View itemView) {
            super(itemView);
            generalDate = itemView.findViewById(R.id.general_notification_item_date);
            generalDescription = itemView.findViewById(R.id.general_notification_item_description);
            generalView = itemView.findViewById(R.id.list_general_item_view);
        }
    }

    public class HeaderViewHolder extends RecyclerView.ViewHolder {
        TextView headerTitle;

        HeaderViewHolder(View itemView) {
            super(itemView);
            headerTitle = itemView.findViewById(R.id.fragment_warnings_header_tv);
        }
    }

    /**
     * Keeps the position given at bind time. On click it reads the incidence at that position from
     * the current list, so the list must still hold an incidence item there.
     */
    private class CustomClickListener implements View.OnClickListener{
        int position;
        CustomClickListener(int position){
            this.position = position;
        }

        @Override
        public void onClick(View v) {
            fragment.onShareLineWarningClicked(incidenciesGeneric.get(position).getIncidenciaItem());
        }
    }
}

package cat.gencat.mobi.rodalies.presentation.utils;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import cat.gencat.mobi.rodalies.R;
import cat.gencat.mobi.rodalies.domain.controller.FrontControllerRodalies;
import cat.gencat.mobi.rodalies.domain.model.Etiqueta;
import cat.gencat.mobi.rodalies.domain.model.Horari;
import cat.gencat.mobi.rodalies.domain.model.ItemHorari;
import cat.gencat.mobi.rodalies.domain.model.ItemHorariSimple;
import cat.gencat.mobi.rodalies.domain.model.RecorregutItem;
import cat.gencat.mobi.rodalies.domain.model.Tarifa;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;

public class HorarisUtils {

    // Singleton
    public static HorarisUtils horarisUtils;

    public static HorarisUtils getInstance() {

        if (horarisUtils == null) {
            horarisUtils = new HorarisUtils();
        }

        return horarisUtils;
    }

    /**
     * Metode que retorna l'horari en català*/
    public String getHorariCatalan(Context context, String horariOriginal) {
        // Only Catalan changes the text, replacing every colon: "09:30" becomes "09.30".
        String languageConfiguration = FrontControllerRodalies.getInstance().getConfigurationBO().getConfigurationLanguage(context);
        if (languageConfiguration.contentEquals("ca")) {
            return horariOriginal.replace(":", ".");
        }
        return horariOriginal;
    }

    /**
     * Metode que retorna el preu amb dos decimals separats per comes.
     */

    public String getPreuWithTwoDecimalsAndComma(String preu) throws Exception {
        // Null or the literal "null" give "". Other non-numeric text throws NumberFormatException.
        if (preu == null || preu.contentEquals("null")) {
            return "";
        }
        Double doublePreu = Double.parseDouble(preu);
        // "#.00" keeps exactly two decimals and drops a zero integer part: 0.5 gives ",50", and 3
        // gives "3,00".
        DecimalFormat df = new DecimalFormat("#.00");
        return df.format(doublePreu).replace(".", ",");
    }

    /**
     * Metode que retorna el link de mes informacio sobre els preus de trens*/
    public String getMoreInfoOnPricesLink(Context context) {

        String languageConfiguration = FrontControllerRodalies.getInstance().getConfigurationBO().getConfigurationLanguage(context);

        switch (languageConfiguration) {
            // default falls through to "ca", so any other language gets the Catalan page.
            default:
            case "ca":
                return "http://rodalies.gencat.cat/ca/tarifes/index.html";
            case "es":
                return "http://rodalies.gencat.cat/es/tarifes/index.html";
            case "en":
                return "http://rodalies.gencat.cat/en/tarifes/index.html";

        }

    }


    /**
     * Metode que retorna el text en l'idioma indicat per parametre*/
    public String returnTextFromLanguage(List<Etiqueta> listEtiquetes, String currentIdioma) {
        // The first label matching the current language wins. Labels are tagged "ca_ES", "es_ES"
        // or "en_GB", and any other language, or no match, gives "".
        for (Etiqueta etiqueta : listEtiquetes) {

            if (etiqueta.getLang().contentEquals("ca_ES") && currentIdioma.contentEquals("ca")) {
                return etiqueta.getValue();
            }
            if (etiqueta.getLang().contentEquals("es_ES") && currentIdioma.contentEquals("es")) {
                return etiqueta.getValue();
            }
            if (etiqueta.getLang().contentEquals("en_GB") && currentIdioma.contentEquals("en")) {
                return etiqueta.getValue();
            }

        }

        return "";

    }

    /**
     * Metode que configura el TextView amb el numero de tren*/
    public void paintTrainNumber(Context context, TextView tvTrainNumber, String trainNumber) {

        // A missing or empty number hides the view instead of showing the bare label.
        if (trainNumber == null || trainNumber.contentEquals("")) {
            tvTrainNumber.setVisibility(View.GONE);
        } else {
            tvTrainNumber.setVisibility(View.VISIBLE);
            tvTrainNumber.setText(context.getString(R.string.detail_train_number_text) + trainNumber);
        }
    }

    /**
     * Metode que configura el TextView amb la accesibilitat del tren*/
    public void paintTrainAccessible(Context context, TextView tvTrainAccessible, String trainAccessible) {

        String textSiNo = null;
        // "S" is tested before "N", so a value containing both shows yes. A value with neither
        // hides the view.
        if (trainAccessible != null && trainAccessible.contains("S"))
            textSiNo = context.getResources().getString(R.string.yes);
        else if (trainAccessible != null && trainAccessible.contains("N"))
            textSiNo = context.getResources().getString(R.string.no);

        if (textSiNo == null || textSiNo.contentEquals("")) {
            tvTrainAccessible.setVisibility(View.GONE);
        } else {
            tvTrainAccessible.setVisibility(View.VISIBLE);
            tvTrainAccessible.setText(context.getString(R.string.detail_train_accessible_text2) + " " + textSiNo);
        }
    }


    /**
     * Metode que retorna el titol d'un grup de preus en l'idioma configurat. Labels flagged as an
     * exception are not titles and are skipped.*/
    public String getTitleBigByLanguage(Context context, List<Etiqueta> etiquetes) {
        List<Etiqueta> titles = new ArrayList<>();
        if (etiquetes != null) {
            for (Etiqueta etiqueta : etiquetes) {
                if (!etiqueta.isExcepcio()) {
                    titles.add(etiqueta);
                }
            }
        }
        String languageConfiguration = FrontControllerRodalies.getInstance().getConfigurationBO().getConfigurationLanguage(context);
        return returnTextFromLanguage(titles, languageConfiguration);
    }

    /**
     * Metode que retorna el titol d'una tarifa en l'idioma configurat.*/
    public String getTitleByLanguage(Context context, Tarifa tarifa) {
        return getTitleBigByLanguage(context, tarifa.getEtiquetes());
    }

    /**
     * Metode que retorna si el trajecte fa servir algun tren amb producte (regional, regional
     * expres, mitja distancia), a l'item o a algun dels seus trams.*/
    public boolean isItemWithProductes(ItemHorari itemHorari) {
        if (hasProducte(itemHorari.getProducte())) {
            return true;
        }
        if (itemHorari.getRecorreguts() != null) {
            for (RecorregutItem recorregut : itemHorari.getRecorreguts()) {
                if (recorregut.getItemsSimple() != null) {
                    for (ItemHorariSimple itemSimple : recorregut.getItemsSimple()) {
                        if (hasProducte(itemSimple.getProducte())) {
                            return true;
                        }
                    }
                }
            }
        }
        return false;
    }

    /**
     * Metode que deixa a l'horari nomes els trens de la linia indicada (the id compares without
     * regard to case). The same Horari is returned.*/
    public Horari getHorariOneLine(Horari horari, String idLine) {
        List<ItemHorari> itemsOneLine = new ArrayList<>();
        for (ItemHorari item : horari.getItemsHorari()) {
            if (item.getLinia() != null && item.getLinia().equalsIgnoreCase(idLine)) {
                itemsOneLine.add(item);
            }
        }
        horari.setItemsHorari(itemsOneLine);
        return horari;
    }

    /**
     * Metode que treu de l'horari els trens repetits: the same departure, arrival and line as an
     * earlier one, which keeps its place. This is done for a whole-day query (allHoraris) and for
     * one from a given hour alike. The same Horari is returned.*/
    public Horari getHorariWithDuplicates(Horari horari, boolean allHoraris) {
        if (horari.getItemsHorari() == null) {
            return horari;
        }
        List<ItemHorari> itemsNoDuplicates = new ArrayList<>();
        List<String> keys = new ArrayList<>();
        for (ItemHorari item : horari.getItemsHorari()) {
            String key = item.getHoraSortida() + "|" + item.getHoraArribada() + "|" + item.getLinia();
            if (!keys.contains(key)) {
                keys.add(key);
                itemsNoDuplicates.add(item);
            }
        }
        horari.setItemsHorari(itemsNoDuplicates);
        return horari;
    }

    private boolean hasProducte(String producte) {
        return producte != null && !producte.trim().isEmpty();
    }
}

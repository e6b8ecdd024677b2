package cat.gencat.mobi.rodalies.presentation.utils;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import cat.gencat.mobi.rodalies.R;
import cat.gencat.mobi.rodalies.domain.controller.FrontControllerRodalies;
import cat.gencat.mobi.rodalies.domain.model.Etiqueta;

import java.text.DecimalFormat;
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

}

/*
 * Converts a quantity into one of six footprint figures by multiplying it with a fixed factor
 * picked by a key constant. The product is truncated to two decimals and formatted with a comma as
 * the decimal separator.
 */
package cat.gencat.mobi.rodalies.presentation.utils;

import java.math.BigDecimal;

public class PetjadaUtils {

    private static double BENZINA = 0.076;
    private static double DIOXID_CARBONI = 0.173433;
    private static double OXID_NITROGEN = 0.58;
    private static double PARTICULES = 0.042;
    private static double BOMBETA = 2.593;
    private static double ARBRES = 3.7981827;

    public static final String BENZINA_VALUE = "BENZINA_VALUE";
    public static final String DIOXID_CARBONI_VALUE = "DIOXID_CARBONI_VALUE";
    public static final String OXID_NITROGEN_VALUE = "OXID_NITROGEN_VALUE";
    public static final String PARTICULES_VALUE = "PARTICULES_VALUE";
    public static final String BOMBETA_VALUE = "BOMBETA_VALUE";
    public static final String ARBRES_VALUE = "ARBRES_VALUE";

    /**
     * Created lazily on first use; the instance holds no state of its own.
     */
    public static PetjadaUtils petjadaUtils = null;

    public static PetjadaUtils getInstance(){
        if(petjadaUtils == null){
            petjadaUtils = new PetjadaUtils();
        }
        return petjadaUtils;
    }

    /**
     * Returns null for a null quantity; tipus must not be null, since a switch on a null String
     * throws NullPointerException.
     */
    public String getCalculPetjadaEcologica(BigDecimal dadesTac, String tipus){
        if(dadesTac == null){
            return null;
        }
        // An unrecognised key keeps this BENZINA factor instead of failing.
        double calcul = BENZINA;
        switch (tipus){
            case BENZINA_VALUE:
                calcul = BENZINA;
                break;
            case DIOXID_CARBONI_VALUE:
                calcul = DIOXID_CARBONI;
                break;
            case OXID_NITROGEN_VALUE:
                calcul = OXID_NITROGEN;
                break;
            case PARTICULES_VALUE:
                calcul = PARTICULES;
                break;
            case BOMBETA_VALUE:
                calcul = BOMBETA;
                break;
            case ARBRES_VALUE:
                calcul = ARBRES;
        }
        double response = dadesTac.doubleValue()*calcul;
        // Double.toString keeps the short decimal form rather than the binary expansion that new
        // BigDecimal(double) would give, and ROUND_DOWN then truncates. For example, 2 with
        // DIOXID_CARBONI_VALUE gives 0.346866, then 0.34, then "0,34".
        return new BigDecimal(Double.toString(response)).setScale(2, BigDecimal.ROUND_DOWN).toString().replace(".",",");
    }
}

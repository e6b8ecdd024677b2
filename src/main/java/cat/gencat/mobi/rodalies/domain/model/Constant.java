/*
 * Holds app-wide constants and picks, once at class load, the push notification ids for one build
 * environment. The nested EnumEntorn wraps an Entorn value, and each of its getters switches on
 * that value to return the DEV, PRE or PRO variant of one setting. The single instance entornPush
 * is built with PRO, and the unsuffixed fields further down (GCM_PROJECT_ID, APP_CODE,
 * THEME_PUSH_INFO_GENERAL and the SUBTHEME_PUSH_* ones) are filled by calling its getters. The
 * Long ids are boxed values, not compile-time constants, so they are set in textual order, and the
 * per-environment tables must stay above the fields that read them. The remaining fields are fixed
 * values: line keys, language codes, timetable query fragments, fare train types and transfer
 * types.
 */
package cat.gencat.mobi.rodalies.domain.model;

public class Constant {

    /**
     * Resolves each environment-dependent setting from the one Entorn it was built with; its
     * getters are protected final and are called here only through entornPush while the outer
     * class initializes its static fields.
     */
    public static class EnumEntorn {
        /**
         * Package-private and not final, so code in the same package could reassign it. The
         * derived static fields were computed once at class load and would not follow such a
         * change, while getEntornPush reads this field live.
         */
        Entorn entorn;

        /**
         * No null check: a null entorn is stored as is, and the first getter call then throws
         * NullPointerException from its switch.
         */
        public EnumEntorn(Entorn entorn) {
            this.entorn = entorn;
        }

        /**
         * DEV gets its own project id, while PRE and PRO both fall through to GCM_PROJECT_ID_PRE,
         * so this getter never reads GCM_PROJECT_ID_PRO.
         */
        protected final String getGCM_PROJECT_ID() {
            switch (entorn) {
                case DEV:
                    return GCM_PROJECT_ID_DEV;
                case PRE:
                case PRO:
                    return GCM_PROJECT_ID_PRE;
            }
            // Reached only if Entorn gains a constant not listed in the switch; Java still
            // requires a return here because a switch statement over an enum is not treated as
            // exhaustive.
            return null;
        }

        /**
         * All three environments fall through to APP_CODE_PRO, so the result does not depend on
         * entorn at all.
         */
        protected final String getAPP_CODE() {
            switch (entorn) {
                case DEV:
                case PRE:
                case PRO:
                    return APP_CODE_PRO;
            }
            return null;
        }

        /**
         * Same pattern as every Long getter below: one case per environment, each returning the
         * matching suffixed field. Those fields are boxed Long values assigned in declaration
         * order, so a call made before the three tables were assigned would return null. That is
         * why the derived fields sit at the end of the class, after all the tables.
         */
        protected final Long getTHEME_PUSH_INFO_GENERAL() {
            switch (entorn) {
                case DEV:
                    return THEME_PUSH_INFO_GENERAL_DEV;
                case PRE:
                    return THEME_PUSH_INFO_GENERAL_PRE;
                case PRO:
                    return THEME_PUSH_INFO_GENERAL_PRO;
            }
            return null;
        }

        /**
         * In PRO this returns 83, the same id as the main theme, because SUBTHEME_PUSH_NOTICES_PRO
         * is defined as THEME_PUSH_INFO_GENERAL_PRO.
         */
        protected final Long getSUBTHEME_PUSH_NOTICES() {
            switch (entorn) {
                case DEV:
                    return SUBTHEME_PUSH_NOTICES_DEV;
                case PRE:
                    return SUBTHEME_PUSH_NOTICES_PRE;
                case PRO:
                    return SUBTHEME_PUSH_NOTICES_PRO;
            }
            return null;
        }

        /**
         * Example: with entornPush built on PRO this yields 84; a DEV build would get 198 and a
         * PRE build 47.
         */
        protected final Long getSUBTHEME_PUSH_R1() {
            switch (entorn) {
                case DEV:
                    return SUBTHEME_PUSH_R1_DEV;
                case PRE:
                    return SUBTHEME_PUSH_R1_PRE;
                case PRO:
                    return SUBTHEME_PUSH_R1_PRO;
            }
            return null;
        }

        protected final Long getSUBTHEME_PUSH_R2() {
            switch (entorn) {
                case DEV:
                    return SUBTHEME_PUSH_R2_DEV;
                case PRE:
                    return SUBTHEME_PUSH_R2_PRE;
                case PRO:
                    return SUBTHEME_PUSH_R2_PRO;
            }
            return null;
        }

        protected final Long getSUBTHEME_PUSH_R2N() {
            switch (entorn) {
                case DEV:
                    return SUBTHEME_PUSH_R2N_DEV;
                case PRE:
                    return SUBTHEME_PUSH_R2N_PRE;
                case PRO:
                    return SUBTHEME_PUSH_R2N_PRO;
            }
            return null;
        }

        protected final Long getSUBTHEME_PUSH_R2S() {
            switch (entorn) {
                case DEV:
                    return SUBTHEME_PUSH_R2S_DEV;
                case PRE:
                    return SUBTHEME_PUSH_R2S_PRE;
                case PRO:
                    return SUBTHEME_PUSH_R2S_PRO;
            }
            return null;
        }

        protected final Long getSUBTHEME_PUSH_R3() {
            switch (entorn) {
                case DEV:
                    return SUBTHEME_PUSH_R3_DEV;
                case PRE:
                    return SUBTHEME_PUSH_R3_PRE;
                case PRO:
                    return SUBTHEME_PUSH_R3_PRO;
            }
            return null;
        }

        protected final Long getSUBTHEME_PUSH_R4() {
            switch (entorn) {
                case DEV:
                    return SUBTHEME_PUSH_R4_DEV;
                case PRE:
                    return SUBTHEME_PUSH_R4_PRE;
                case PRO:
                    return SUBTHEME_PUSH_R4_PRO;
            }
            return null;
        }

        protected final Long getSUBTHEME_PUSH_R7() {
            switch (entorn) {
                case DEV:
                    return SUBTHEME_PUSH_R7_DEV;
                case PRE:
                    return SUBTHEME_PUSH_R7_PRE;
                case PRO:
                    return SUBTHEME_PUSH_R7_PRO;
            }
            return null;
        }

        protected final Long getSUBTHEME_PUSH_R8() {
            switch (entorn) {
                case DEV:
                    return SUBTHEME_PUSH_R8_DEV;
                case PRE:
                    return SUBTHEME_PUSH_R8_PRE;
                case PRO:
                    return SUBTHEME_PUSH_R8_PRO;
            }
            return null;
        }

        protected final Long getSUBTHEME_PUSH_R11() {
            switch (entorn) {
                case DEV:
                    return SUBTHEME_PUSH_R11_DEV;
                case PRE:
                    return SUBTHEME_PUSH_R11_PRE;
                case PRO:
                    return SUBTHEME_PUSH_R11_PRO;
            }
            return null;
        }

        protected final Long getSUBTHEME_PUSH_R12() {
            switch (entorn) {
                case DEV:
                    return SUBTHEME_PUSH_R12_DEV;
                case PRE:
                    return SUBTHEME_PUSH_R12_PRE;
                case PRO:
                    return SUBTHEME_PUSH_R12_PRO;
            }
            return null;
        }

        protected final Long getSUBTHEME_PUSH_R13() {
            switch (entorn) {
                case DEV:
                    return SUBTHEME_PUSH_R13_DEV;
                case PRE:
                    return SUBTHEME_PUSH_R13_PRE;
                case PRO:
                    return SUBTHEME_PUSH_R13_PRO;
            }
            return null;
        }

        protected final Long getSUBTHEME_PUSH_R14() {
            switch (entorn) {
                case DEV:
                    return SUBTHEME_PUSH_R14_DEV;
                case PRE:
                    return SUBTHEME_PUSH_R14_PRE;
                case PRO:
                    return SUBTHEME_PUSH_R14_PRO;
            }
            return null;
        }

        protected final Long getSUBTHEME_PUSH_R15() {
            switch (entorn) {
                case DEV:
                    return SUBTHEME_PUSH_R15_DEV;
                case PRE:
                    return SUBTHEME_PUSH_R15_PRE;
                case PRO:
                    return SUBTHEME_PUSH_R15_PRO;
            }
            return null;
        }

        protected final Long getSUBTHEME_PUSH_R16() {
            switch (entorn) {
                case DEV:
                    return SUBTHEME_PUSH_R16_DEV;
                case PRE:
                    return SUBTHEME_PUSH_R16_PRE;
                case PRO:
                    return SUBTHEME_PUSH_R16_PRO;
            }
            return null;
        }

        protected final Long getSUBTHEME_PUSH_RG1() {
            switch (entorn) {
                case DEV:
                    return SUBTHEME_PUSH_RG1_DEV;
                case PRE:
                    return SUBTHEME_PUSH_RG1_PRE;
                case PRO:
                    return SUBTHEME_PUSH_RG1_PRO;
            }
            return null;
        }

        protected final Long getSUBTHEME_PUSH_RT1() {
            switch (entorn) {
                case DEV:
                    return SUBTHEME_PUSH_RT1_DEV;
                case PRE:
                    return SUBTHEME_PUSH_RT1_PRE;
                case PRO:
                    return SUBTHEME_PUSH_RT1_PRO;
            }
            return null;
        }

        protected final Long getSUBTHEME_PUSH_RT2() {
            switch (entorn) {
                case DEV:
                    return SUBTHEME_PUSH_RT2_DEV;
                case PRE:
                    return SUBTHEME_PUSH_RT2_PRE;
                case PRO:
                    return SUBTHEME_PUSH_RT2_PRO;
            }
            return null;
        }

    }

    /**
     * The three build environments, and EnumEntorn switches over exactly these. Adding a constant
     * means adding a case to every getter, or that getter returns null for it.
     */
    public enum Entorn {
        DEV, PRE, PRO
    }

    /**
     * Fixes the environment for the whole app. It is created before any derived field below, so
     * changing PRO here to DEV or PRE switches every theme and subtheme id, plus GCM_PROJECT_ID,
     * in one place.
     */
    public final static EnumEntorn entornPush = new EnumEntorn(Entorn.PRO);

    /**
     * Maps the active environment to the same text as the DEV, PRE and PRO string constants. Any
     * value other than DEV or PRE lands in the else branch, PRO included. With entornPush as built
     * here it returns "PRO".
     */
    public static String getEntornPush() {
        if (entornPush.entorn.equals(Entorn.DEV)) {
            return "DEV";
        } else if (entornPush.entorn.equals(Entorn.PRE)) {
            return "PRE";
        } else {
            return "PRO";
        }
    }

    public final static String GCM_PROJECT_ID_DEV = "YOUR_GCM_PROJECT_ID_DEV";

    public final static String GCM_PROJECT_ID_PRE = "YOUR_GCM_PROJECT_ID";
    public final static String GCM_PROJECT_ID_PRO = "YOUR_GCM_PROJECT_ID";
    /**
     * Computed once from entornPush. The String sources are compile-time constants, so their
     * position relative to this line does not matter, unlike the Long ids.
     */
    public final static String GCM_PROJECT_ID = entornPush.getGCM_PROJECT_ID();

    public final static String APP_CODE_DEV = "RODALIES";
    public final static String APP_CODE_PRE = "RODALIES";
    public final static String APP_CODE_PRO = "RODALIES";
    /**
     * Equals APP_CODE_PRO in every environment, since getAPP_CODE returns it for each case.
     */
    public final static String APP_CODE = entornPush.getAPP_CODE();

    public final static boolean NOTIFICATIONS_GENERALS_ACTIVE_DATE_FILTER = true;

    public final static int NOTIFICATIONS_GENERALS_PERIOD_DAYS = 2;

    // Default language (Catalan)
    public final static String DEFAULT_LANGUAGE = "ca_ES";


    /**
     * Bare two-letter language codes. DEFAULT_LANGUAGE, ES_ES_LANGUAGE and EN_GB_LANGUAGE add a
     * region after an underscore, so compare a value only against constants in the same form.
     */
    public final static String LANGUAGE_CA = "ca";
    public final static String LANGUAGE_ES = "es";
    public final static String LANGUAGE_EN = "en";

    public final static String ES_ES_LANGUAGE = "es_ES";
    public final static String EN_GB_LANGUAGE = "en_GB";

    /**
     * Same text that getEntornPush returns, so its result can be compared with these constants
     * directly.
     */
    public final static String DEV = "DEV"; // DEV - desarrollo
    public final static String PRE = "PRE"; // PRE - preproducción
    public final static String PRO = "PRO";	// PRO - PRODUCCIÓN


    public final static int CONNECTION_TIME = 15000;

    public final static int PARSER_TIME = 15000;

    /**
     * Lower-case line keys. Each has a SUBTHEME_PUSH_ getter and derived field with the same
     * upper-case suffix, so adding a line means adding a key, three per-environment ids, a getter
     * and a derived field.
     */
    public final static String LINEA_R1 = "r1";
    public final static String LINEA_R2 = "r2";
    public final static String LINEA_R2N = "r2n";
    public final static String LINEA_R2S = "r2s";
    public final static String LINEA_R3 = "r3";
    public final static String LINEA_R4 = "r4";
    public final static String LINEA_R7 = "r7";
    public final static String LINEA_R8 = "r8";
    public final static String LINEA_R11 = "r11";
    public final static String LINEA_R12 = "r12";
    public final static String LINEA_R13 = "r13";
    public final static String LINEA_R14 = "r14";
    public final static String LINEA_R15 = "r15";
    public final static String LINEA_R16 = "r16";
    public final static String LINEA_RG1 = "rg1";
    public final static String LINEA_RT1 = "rt1";
    public final static String LINEA_RT2 = "rt2";

    /**
     * Query fragments for the timetable request. Only the origin fragment starts with "?" and the
     * rest start with "&", so the origin must be appended first. For example, "?origen=" + origin
     * + "&desti=" + destination + "&dataViatge=" + date, followed by the hour bounds.
     */
    public static final String SERVICE_HORARIS_RODALIES_ORIGEN = "?origen=", SERVICE_HORARIS_RODALIES_DESTI = "&desti=",  SERVICE_HORARIS_RODALIES_DATA = "&dataViatge=";
    public static final String SERVICE_HORARIS_RODALIES_HORA_INICI = "&horaIni=";
    public static final String SERVICE_HORARIS_RODALIES_HORA_FI = "&horaFi=";

    public final static String FARE_TRAINTYPEID_REG = "REG";
    public final static String FARE_TRAINTYPEID_MD = "MD";
    public final static String FARE_TRAINTYPEID_REGEXP = "REGEXP";

    public final static String PUSH_SERVER_VERSION = "0";

    /**
     * DEV ids: the main theme is 169, and the notices and line subthemes run contiguously from 197
     * to 214 in the same order as the getters above. PRE uses 27 and then 46 to 63; PRO uses 83
     * and then 84 to 100.
     */
    public final static Long THEME_PUSH_INFO_GENERAL_DEV = 169L; // Tema principal
    public final static Long SUBTHEME_PUSH_NOTICES_DEV = 197L; // Avisos
    public final static Long SUBTHEME_PUSH_R1_DEV = 198L; // R1
    public final static Long SUBTHEME_PUSH_R2_DEV = 199L; // R2
    public final static Long SUBTHEME_PUSH_R2N_DEV = 200L; //R2N
    public final static Long SUBTHEME_PUSH_R2S_DEV = 201L; //R2S
    public final static Long SUBTHEME_PUSH_R3_DEV = 202L; // R3
    public final static Long SUBTHEME_PUSH_R4_DEV = 203L; // R4
    public final static Long SUBTHEME_PUSH_R7_DEV = 204L; // R7
    public final static Long SUBTHEME_PUSH_R8_DEV = 205L; // R8
    public final static Long SUBTHEME_PUSH_R11_DEV = 206L; // R11
    public final static Long SUBTHEME_PUSH_R12_DEV = 207L; // R12
    public final static Long SUBTHEME_PUSH_R13_DEV = 208L; // R13
    public final static Long SUBTHEME_PUSH_R14_DEV = 209L; // R14
    public final static Long SUBTHEME_PUSH_R15_DEV = 210L; // R15
    public final static Long SUBTHEME_PUSH_R16_DEV = 211L; // R16
    public final static Long SUBTHEME_PUSH_RG1_DEV = 212L; // RG1
    public final static Long SUBTHEME_PUSH_RT1_DEV = 213L; // RT1
    public final static Long SUBTHEME_PUSH_RT2_DEV = 214L; // RT2

    // PRE
    public final static Long THEME_PUSH_INFO_GENERAL_PRE = 27L; // Tema principal
    public final static Long SUBTHEME_PUSH_NOTICES_PRE = 46L; // Avisos
    public final static Long SUBTHEME_PUSH_R1_PRE = 47L; // R1
    public final static Long SUBTHEME_PUSH_R2_PRE = 48L; // R2
    public final static Long SUBTHEME_PUSH_R2N_PRE = 49L; //R2N
    public final static Long SUBTHEME_PUSH_R2S_PRE = 50L; //R2S
    public final static Long SUBTHEME_PUSH_R3_PRE = 51L; // R3
    public final static Long SUBTHEME_PUSH_R4_PRE = 52L; // R4
    public final static Long SUBTHEME_PUSH_R7_PRE = 53L; // R7
    public final static Long SUBTHEME_PUSH_R8_PRE = 54L; // R8
    public final static Long SUBTHEME_PUSH_R11_PRE = 55L; // R11
    public final static Long SUBTHEME_PUSH_R12_PRE = 56L; // R12
    public final static Long SUBTHEME_PUSH_R13_PRE = 57L; // R13
    public final static Long SUBTHEME_PUSH_R14_PRE = 58L; // R14
    public final static Long SUBTHEME_PUSH_R15_PRE = 59L; // R15
    public final static Long SUBTHEME_PUSH_R16_PRE = 60L; // R16
    public final static Long SUBTHEME_PUSH_RG1_PRE = 61L; // RG1
    public final static Long SUBTHEME_PUSH_RT1_PRE = 62L; // RT1
    public final static Long SUBTHEME_PUSH_RT2_PRE = 63L; // RT2

    // PRODUCCION
    public final static Long THEME_PUSH_INFO_GENERAL_PRO = 83L; // Tema principal
    /**
     * Reuses the main theme id instead of a number of its own. In PRO the notices subtheme and the
     * main theme therefore share 83, while in DEV and PRE they differ.
     */
    public final static Long SUBTHEME_PUSH_NOTICES_PRO = THEME_PUSH_INFO_GENERAL_PRO; // Avisos
    public final static Long SUBTHEME_PUSH_R1_PRO = 84L; // R1
    public final static Long SUBTHEME_PUSH_R2_PRO = 85L; // R2
    public final static Long SUBTHEME_PUSH_R2N_PRO = 86L; //R2N
    public final static Long SUBTHEME_PUSH_R2S_PRO = 87L; //R2S
    public final static Long SUBTHEME_PUSH_R3_PRO = 88L; // R3
    public final static Long SUBTHEME_PUSH_R4_PRO = 89L; // R4
    public final static Long SUBTHEME_PUSH_R7_PRO = 90L; // R7
    public final static Long SUBTHEME_PUSH_R8_PRO = 91L; // R8
    public final static Long SUBTHEME_PUSH_R11_PRO = 92L; // R11
    public final static Long SUBTHEME_PUSH_R12_PRO = 93L; // R12
    public final static Long SUBTHEME_PUSH_R13_PRO = 94L; // R13
    public final static Long SUBTHEME_PUSH_R14_PRO = 95L; // R14
    public final static Long SUBTHEME_PUSH_R15_PRO = 96L; // R15
    public final static Long SUBTHEME_PUSH_R16_PRO = 97L; // R16
    public final static Long SUBTHEME_PUSH_RG1_PRO = 98L; // RG1
    public final static Long SUBTHEME_PUSH_RT1_PRO = 99L; // RT1
    public final static Long SUBTHEME_PUSH_RT2_PRO = 100L; // RT2

    /**
     * Resolved once at class initialization through the entornPush getters. These fields must stay
     * below all three tables: moving one above its source would leave it null. Example: with PRO,
     * THEME_PUSH_INFO_GENERAL is 83 and SUBTHEME_PUSH_RT2 is 100.
     */
    public final static Long THEME_PUSH_INFO_GENERAL = entornPush.getTHEME_PUSH_INFO_GENERAL(); // Tema principal
    public final static Long SUBTHEME_PUSH_NOTICES = entornPush.getSUBTHEME_PUSH_NOTICES(); // Avisos
    public final static Long SUBTHEME_PUSH_R1 = entornPush.getSUBTHEME_PUSH_R1(); // R1
    public final static Long SUBTHEME_PUSH_R2 = entornPush.getSUBTHEME_PUSH_R2(); // R2
    public final static Long SUBTHEME_PUSH_R2N = entornPush.getSUBTHEME_PUSH_R2N(); //R2N
    public final static Long SUBTHEME_PUSH_R2S = entornPush.getSUBTHEME_PUSH_R2S(); //R2S
    public final static Long SUBTHEME_PUSH_R3 = entornPush.getSUBTHEME_PUSH_R3(); // R3
    public final static Long SUBTHEME_PUSH_R4 = entornPush.getSUBTHEME_PUSH_R4(); // R4
    public final static Long SUBTHEME_PUSH_R7 = entornPush.getSUBTHEME_PUSH_R7(); // R7
    public final static Long SUBTHEME_PUSH_R8 = entornPush.getSUBTHEME_PUSH_R8(); // R8
    public final static Long SUBTHEME_PUSH_R11 = entornPush.getSUBTHEME_PUSH_R11(); // R11
    public final static Long SUBTHEME_PUSH_R12 = entornPush.getSUBTHEME_PUSH_R12(); // R12
    public final static Long SUBTHEME_PUSH_R13 = entornPush.getSUBTHEME_PUSH_R13(); // R13
    public final static Long SUBTHEME_PUSH_R14 = entornPush.getSUBTHEME_PUSH_R14(); // R14
    public final static Long SUBTHEME_PUSH_R15 = entornPush.getSUBTHEME_PUSH_R15(); // R15
    public final static Long SUBTHEME_PUSH_R16 = entornPush.getSUBTHEME_PUSH_R16(); // R16
    public final static Long SUBTHEME_PUSH_RG1 = entornPush.getSUBTHEME_PUSH_RG1(); // RG1
    public final static Long SUBTHEME_PUSH_RT1 = entornPush.getSUBTHEME_PUSH_RT1(); // RT1
    public final static Long SUBTHEME_PUSH_RT2 = entornPush.getSUBTHEME_PUSH_RT2(); // RT2

    /**
     * Location permission request codes. They are the location code (10) that
     * GeneralActivity.onRequestPermissionsResult handles, so the listeners hear the answer. These
     * are not final, so they can be reassigned at run time.
     */
    public static int STATION_MAP_FRAGMENT_RESULT_CODE = 10;
    public static int LIST_STATION_ACTIVITY_RESULT_CODE = 10;

    /**
     * Transfer type strings. The last value does not follow its field name's wording and contains
     * a space, so match incoming values against the constant itself, never against text built from
     * the name.
     */
    public final static String TRANSBORDAMENT_TYPE_REGIONALS = "REGIONALS";
    public final static String TRANSBORDAMENT_TYPE_REGIONALS_T = "REGIONALS_T";
    public final static String TRANSBORDAMENT_TYPE_REGIONALS_EXPRESS = "REGIONALS_EXPRESS";
    public final static String TRANSBORDAMENT_TYPE_REGIONALS_EXPRESS_C = "REGIONALS_EXPRESS_C";
    public final static String TRANSBORDAMENT_TYPE_MITJA_DISTANCIA = "MEDIA DISTANCIA";

}

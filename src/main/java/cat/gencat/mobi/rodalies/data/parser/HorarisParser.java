/*
 * Downloads an XML timetable over HTTP and turns it into a Horari with an XmlPullParser. fetchXML
 * starts a worker thread that opens the connection, builds the parser and calls
 * parseXMLAndStoreIt, then spins on the volatile parsingComplete flag until the worker clears it,
 * and returns the horari field. The parse is one pass over pull events: start tags create model
 * objects and read attributes, text events keep the latest non-blank text, and end tags give that
 * text and finished objects to their parents. Local flags and tagActual decide which open object a
 * shared tag such as hora_sortida or tarifa belongs to.
 */
package cat.gencat.mobi.rodalies.data.parser;

import cat.gencat.mobi.rodalies.domain.model.ErrorHorari;
import cat.gencat.mobi.rodalies.domain.model.Etiqueta;
import cat.gencat.mobi.rodalies.domain.model.Horari;
import cat.gencat.mobi.rodalies.domain.model.HorariStation;
import cat.gencat.mobi.rodalies.domain.model.ItemHorari;
import cat.gencat.mobi.rodalies.domain.model.ItemHorariSimple;
import cat.gencat.mobi.rodalies.domain.model.Petjada;
import cat.gencat.mobi.rodalies.domain.model.Prediccio;
import cat.gencat.mobi.rodalies.domain.model.Preus;
import cat.gencat.mobi.rodalies.domain.model.RecorregutItem;
import cat.gencat.mobi.rodalies.domain.model.Tarifa;
import cat.gencat.mobi.rodalies.domain.model.Vehicle;

import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;
import java.util.List;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserFactory;

public class HorarisParser{

	/**
	 * Element and attribute names matched against getName and getAttributeValue; as final Strings
	 * with constant values they can serve as case labels in the switches below.
	 */
	private final String HORARIS = "horaris";
	private final String CERCA = "cerca";
	private final String ESTACIO_ORIGEN = "estacio_origen";
	private final String ESTACIO_DESTI = "estacio_destino";
	private final String DATA = "data";
	private final String HORA_INICI = "hora_inici";
	private final String HORA_FI = "hora_fi";
	private final String VALIDESA = "hora_fi";
	/**
	 * Start and end of the timetable's validity period, stored through setValidesaInici and
	 * setValidesaFi.
	 */
	private final String DESDE = "Desde";
	private final String FINS = "Fins";
	private final String PREUS = "preus";
	private final String RODALIES = "Rodalies";
	private final String TARIFA = "tarifa";
	private final String ATM = "ATM";
	private final String ATM_TARRAGONA = "ATMTarragona";
	private final String ATM_GIRONA = "ATMGirona";
	private final String ATM_LLEIDA = "ATMLleida";
	private final String REGIONALS = "Regionals";
	private final String PETJADA = "petjada";
	private final String IMPACTE = "impacte";
	private final String VEHICLE = "vehicle";
	private final String TRANSBORDAMENT = "transbordament";
	private final String RESULTATS = "resultats";
	private final String ITEM = "item";
	private final String LINIA = "linia";
	/**
	 * Attribute read from an item nested inside a recorregut, unlike linia, which is a child
	 * element of a top-level item.
	 */
	private final String LINEA = "linea";
	private final String HORA_SORTIDA = "hora_sortida";
	private final String HORA_ARRIBADA = "hora_arribada";
	private final String DURACIO_TRAJECTE = "duracio_trajecte";
	private final String TREN = "tren";
	private final String TREN_ACCESSIBLE = "accessible";
	private final String PRODUCTE = "producte";
	private final String RECORREGUT = "recorregut";

	private final String DATA_PREDICCIO = "data";
	/**
	 * Used both as the tag name and as the name of the attribute that holds the day's value.
	 */
	private final String DIA_PREDICCIO = "dia";
	private final String SIMBOL_MATI = "simbolmati";
	private final String SIMBOL_TARDA = "simboltarda";
	private final String URL_SIMBOL_MATI = "urlsimbolmati";
	private final String URL_SIMBOL_TARDA = "urlsimboltarda";
	private final String TEMP_MAX = "tempmax";
	private final String TEMP_MIN = "tempmin";
	private final String METEO = "meteo";

	/**
	 * Attribute on urlsimbolmati and urlsimboltarda; only the value "100" makes the URL be kept.
	 */
	private final String DIMENSIO = "dimensio";

	private final String CODI = "codi";
	/**
	 * Spelled as the feed's attribute; its value "si" marks a station as accessible.
	 */
	private final String ACCESIBLE = "accesible";
	private final String ZONES = "zones";
	private final String NAME = "name";
	private final String TYPE = "type";
	private final String PREU = "preu";
	private final String ETIQUETA = "etiqueta";
	/**
	 * An etiqueta whose name attribute equals this value is flagged as an exception.
	 */
	private final String EXCEPTION = "excepcio";
	private final String INTERVAL = "interval";
	private final String ERROR = "error";
	/**
	 * Read as a literal attribute name because namespace processing is turned off in fetchXML.
	 */
	private final String XML_LANG = "xml:lang";

	/**
	 * Codes for the price block tagActual is inside; TAG_GENERAL means a tarifa directly under
	 * preus, which becomes the single price instead of joining a block's list.
	 */
	private int TAG_GENERAL = 0;
	private int TAG_RODALIES = 1;
	private int TAG_REGIONALS = 2;
	private int TAG_ATM = 3;
	private int TAG_ATM_TARRAGONA = 4;
	private int TAG_ATM_GIRONA = 5;
	private int TAG_ATM_LLEIDA = 6;

	/**
	 * Created on the worker thread in fetchXML and used only there.
	 */
	private XmlPullParserFactory xmlFactoryObject;
	/**
	 * Starts true and is set false by the worker when parsing ends or fails; fetchXML spins on it.
	 * Being volatile, the write of false after horari is set lets the waiting thread see the
	 * finished horari.
	 */
	public volatile boolean parsingComplete = true;
	private String urlString;
	/**
	 * The result being filled; set to null if parsing throws.
	 */
	private Horari horari;

	/**
	 * Keeps the URL and creates an empty Horari; that empty object is what fetchXML returns when
	 * the download fails before parsing starts.
	 */
	public HorarisParser(String url) {
		this.urlString = url;
		this.horari = new Horari();
	}

	/**
	 * Walks the events from the parser's current position to END_DOCUMENT, filling this.horari.
	 * Each holder local is the object currently open for its tag: the start tag creates it and the
	 * end tag commits it with the latest text. Nested tags assume their parent was opened first; a
	 * tag out of that order throws NullPointerException, which the catch turns into a null horari.
	 */
	public void parseXMLAndStoreIt(XmlPullParser myParser) {
        List<ErrorHorari> errors = null;
        HorariStation estacioOrigen = null;
        HorariStation estacioDesti = null;
        // Makes the first error tag create the list and set the error flag once; later errors
        // append to the same list.
        boolean esError = false;
        List<Petjada> petjades = null;
        Petjada petjada = null;
        List<Vehicle> vehicles = null;
        Vehicle vehicle = null;
        Preus preus = null;
        List<ItemHorari> items = null;
        ItemHorari item = null;
        List<RecorregutItem> recorreguts = null;
        RecorregutItem recorregut = null;
        List<ItemHorariSimple> itemsSimples = null;
        ItemHorariSimple itemSimple = null;
        ErrorHorari error = null;
        // True between the start and end of a recorregut; item tags inside it become
        // ItemHorariSimple and time and train tags go to the recorregut.
        boolean enRecorregut = false;
        // True inside an item nested in a recorregut, so its time, train and product tags fill
        // itemSimple.
        boolean enItemSimple = false;
        List<Tarifa> tarifes = null;
    	List<Etiqueta> etiquetes = null;
        Tarifa tarifa = null;
        Prediccio prediccio = null;
        // Set at the meteo start and never cleared, so every error tag after it is ignored.
        boolean activatePrediccio = false;
        // Set by a urlsimbolmati whose dimensio is "100"; only then is its URL text stored, and
        // its end tag clears it again.
        boolean simbolMatiFull = false;
        boolean simboltardaFull = false;

        Etiqueta etiqueta = null;

        // False at the start of each price block; the block's first tarifa turns it true after
        // filing the labels gathered so far as the block's own labels.
        boolean enTarifa = false;
        int eventType = 0;
        try {
            // Price block currently being parsed
            int tagActual = TAG_GENERAL;

            // Starts from the current event, so the parser must not have been advanced past the
            // content yet.
            eventType = myParser.getEventType();
            // Holds the last non-blank text; it is not cleared at end tags, so an element with no
            // text event between its tags gets whatever was stored last, normally "" from the
            // whitespace before it.
            String text = "";

            while (eventType != XmlPullParser.END_DOCUMENT) {
                // Null for text and document events; it is only switched on in the START_TAG and
                // END_TAG branches, where it is set, since a switch on a null String throws.
                String name = myParser.getName();

                if (eventType == XmlPullParser.START_TAG) {
                    switch (name) {
                        // Tags holding plain text need nothing at the start; their value is read
                        // from text at the end tag.
                        case HORARIS:
                            break;
                        case CERCA:
                            // Clears the error flag; an error tag later in the document sets it
                            // again.
                            this.horari.setError(false);
                            break;
                        case ESTACIO_ORIGEN:
                            estacioOrigen = new HorariStation();
                            estacioOrigen.setCodi(myParser.getAttributeValue(null, CODI));
                            String accessible = myParser.getAttributeValue(null, ACCESIBLE);
                            // getAttributeValue returns null when the attribute is missing, and
                            // contentEquals then throws; the catch turns that into a null horari.
                            estacioOrigen.setAccessible(accessible.contentEquals("si"));
                            break;
                        case ESTACIO_DESTI:
                            estacioDesti = new HorariStation();
                            estacioDesti.setCodi(myParser.getAttributeValue(null, CODI));
                            accessible = myParser.getAttributeValue(null, ACCESIBLE);
                            estacioDesti.setAccessible(accessible.contentEquals("si"));
                            break;
                        case DATA:
                            break;
                        case HORA_INICI:
                            break;
                        case HORA_FI:
                            break;
                        case DESDE:
                            break;
                        case FINS:
                            break;
                        case PREUS:
                            // A fresh label list collects labels that come before the first
                            // tarifa; they are filed as preus's own labels while tagActual is
                            // still TAG_GENERAL.
                            preus = new Preus();
                            etiquetes = new ArrayList<Etiqueta>();
                            break;
                        case RODALIES:
                            // Each block start, this one and ATM, Regionals and the three regional
                            // ATM blocks, records which block is open, reads its zones attribute
                            // and starts empty label and tariff lists; an open preus is required
                            // or it throws.
                            tagActual = TAG_RODALIES;
                            etiquetes = new ArrayList<Etiqueta>();
                            String zonesStr = myParser.getAttributeValue(null, ZONES);
                            preus.setRodaliesZones(zonesStr);
                            tarifes = new ArrayList<Tarifa>();
                            enTarifa = false;
                            break;
                        case TARIFA:
                            // Only the block's first tarifa files the labels gathered since the
                            // block started. Example: Rodalies, etiqueta B, tarifa T1 holding
                            // etiqueta C, tarifa T2; at T1 B goes to rodaliesEtiquetes, and at T2
                            // etiquetes holds T1's list with C, which without this check would
                            // replace B.
                            if (!enTarifa) {
                                if (tagActual == TAG_GENERAL) {
                                    preus.setSingleEtiquetes(etiquetes);
                                } else if (tagActual == TAG_RODALIES) {
                                    preus.setRodaliesEtiquetes(etiquetes);
                                } else if (tagActual == TAG_REGIONALS) {
                                    preus.setRegionalsEtiquetes(etiquetes);
                                } else if (tagActual == TAG_ATM) {
                                    preus.setAtmEtiquetes(etiquetes);
                                } else if (tagActual == TAG_ATM_TARRAGONA) {
                                    preus.setAtmTarragonaEtiquetes(etiquetes);
                                } else if (tagActual == TAG_ATM_GIRONA) {
                                    preus.setAtmGironaEtiquetes(etiquetes);
                                } else if (tagActual == TAG_ATM_LLEIDA) {
                                    preus.setAtmLleidaEtiquetes(etiquetes);
                                }
                            }
                            tarifa = new Tarifa();
                            // From here etiquetes collects this tarifa's own labels, attached at
                            // its end tag.
                            etiquetes = new ArrayList<Etiqueta>();
                            tarifa.setName(myParser.getAttributeValue(null, NAME));
                            tarifa.setType(myParser.getAttributeValue(null, TYPE));
                            tarifa.setPreu(myParser.getAttributeValue(null, PREU));
                            enTarifa = true;
                            break;
                        case ATM:
                            tagActual = TAG_ATM;
                            etiquetes = new ArrayList<Etiqueta>();
                            preus.setAtmZones(myParser.getAttributeValue(null, ZONES));
                            tarifes = new ArrayList<Tarifa>();
                            enTarifa = false;
                            break;
                        case REGIONALS:
                            tagActual = TAG_REGIONALS;
                            etiquetes = new ArrayList<Etiqueta>();
                            preus.setRegionalsZones(myParser.getAttributeValue(null, ZONES));
                            tarifes = new ArrayList<Tarifa>();
                            enTarifa = false;
                            break;
                        case ATM_TARRAGONA:
                            tagActual = TAG_ATM_TARRAGONA;
                            etiquetes = new ArrayList<Etiqueta>();
                            preus.setAtmTarragonaZones(myParser.getAttributeValue(null, ZONES));
                            tarifes = new ArrayList<Tarifa>();
                            enTarifa = false;
                            break;
                        case ATM_GIRONA:
                            tagActual = TAG_ATM_GIRONA;
                            etiquetes = new ArrayList<Etiqueta>();
                            preus.setAtmGironaZones(myParser.getAttributeValue(null, ZONES));
                            tarifes = new ArrayList<Tarifa>();
                            enTarifa = false;
                            break;
                        case ATM_LLEIDA:
                            tagActual = TAG_ATM_LLEIDA;
                            etiquetes = new ArrayList<Etiqueta>();
                            preus.setAtmLleidaZones(myParser.getAttributeValue(null, ZONES));
                            tarifes = new ArrayList<Tarifa>();
                            enTarifa = false;
                            break;
                        case PETJADA:
                            // The interval attribute is stored straight on horari; the impact list
                            // is attached at the petjada end tag.
                            this.horari.setPetjadaInterval(myParser.getAttributeValue(null, INTERVAL));
                            petjades = new ArrayList<Petjada>();
                            break;
                        case IMPACTE:
                            // Each impact gets its type and its own vehicle list; each vehicle's
                            // value is its element text, read at its end tag.
                            petjada = new Petjada();
                            petjada.setImpacteType(myParser.getAttributeValue(null, TYPE));
                            vehicles = new ArrayList<Vehicle>();
                            break;
                        case VEHICLE:
                            vehicle = new Vehicle();
                            vehicle.setName(myParser.getAttributeValue(null, NAME));
                            break;
                        case TRANSBORDAMENT:
                            break;
                        case RESULTATS:
                            items = new ArrayList<ItemHorari>();
                            break;
                        case ITEM:
                            // Inside a recorregut an item is a nested ItemHorariSimple with linea
                            // and codi attributes; otherwise it is a top-level result, treated as
                            // direct until a recorregut inside it marks a transfer.
                            if (enRecorregut) {
                                enItemSimple = true;
                                itemSimple = new ItemHorariSimple();
                                itemSimple.setLinea(myParser.getAttributeValue(null, LINEA));
                                itemSimple.setCodi(myParser.getAttributeValue(null, CODI));
                            } else {
                                item = new ItemHorari();
                                item.setTransbordament(false);
                                recorreguts = new ArrayList<RecorregutItem>();
                            }
                            break;
                        case RECORREGUT:
                            // Needs an open top-level item; each recorregut is added to that
                            // item's recorreguts list at its end tag.
                            item.setTransbordament(true);
                            recorregut = new RecorregutItem();
                            itemsSimples = new ArrayList<ItemHorariSimple>();
                            enRecorregut = true;
                            break;
                        case LINIA:
                            break;
                        case HORA_SORTIDA:
                            break;
                        case HORA_ARRIBADA:
                            break;
                        case DURACIO_TRAJECTE:
                            break;
                        case PRODUCTE:
                            break;
                        case ERROR:
                            // Errors are read only before meteo starts; each takes its type and
                            // language from attributes and its message from the text at its end
                            // tag.
                            if (!activatePrediccio) {
                                if (!esError) {
                                    this.horari.setError(true);
                                    errors = new ArrayList<ErrorHorari>();
                                    esError = true;
                                }
                                error = new ErrorHorari();
                                error.setType(myParser.getAttributeValue(null, TYPE));
                                error.setLanguage(myParser.getAttributeValue(null, XML_LANG));
                            }
                            break;
                        case DIA_PREDICCIO:
                            // The day value comes from an attribute of the same name; a dia
                            // outside meteo finds no prediccio and throws.
                            prediccio.setDia(myParser.getAttributeValue(null, DIA_PREDICCIO));
                            break;
                        case METEO:
                            prediccio = new Prediccio();
                            activatePrediccio = true;
                            break;
                        case URL_SIMBOL_MATI:
                            // Of several urlsimbolmati tags only those with dimensio "100" are
                            // kept, so with "50" then "100" the second URL is stored; a missing
                            // dimensio throws.
                            String dimensio = myParser.getAttributeValue(null, DIMENSIO);
                            simbolMatiFull = dimensio.contentEquals("100");
                            break;
                        case URL_SIMBOL_TARDA:
                            dimensio = myParser.getAttributeValue(null, DIMENSIO);
                            simboltardaFull = dimensio.contentEquals("100");
                            break;
                        case ETIQUETA:
                            // A name equal to "excepcio" marks the label as an exception; its
                            // language comes from xml:lang.
                            etiqueta = new Etiqueta();
                            etiqueta.setName(myParser.getAttributeValue(null, NAME));
                            if (etiqueta.getName().contentEquals(EXCEPTION)) {
                                etiqueta.setExcepcio(true);
                            }
                            String lang = myParser.getAttributeValue(null, XML_LANG);
                            etiqueta.setLang(lang);
                            break;
                    }
                } else if (eventType == XmlPullParser.END_TAG) {
                    switch (name) {
                        case HORARIS:
                            // When the root closes, the error list goes to horari only if at least
                            // one error tag was seen.
                            if (esError) {
                                this.horari.setErrors(errors);
                                esError = false;
                            }
                            break;
                        case CERCA:
                            break;
                        case ESTACIO_ORIGEN:
                            // The station's name is its element text; its code and accessibility
                            // were read from attributes at the start tag.
                            estacioOrigen.setName(text);
                            this.horari.setOrigin(estacioOrigen);
                            break;
                        case ESTACIO_DESTI:
                            estacioDesti.setName(text);
                            this.horari.setDestination(estacioDesti);
                            break;
                        case DATA:
                            this.horari.setDate(text);
                            break;
                        case HORA_INICI:
                            this.horari.setHoraInici(text);
                            break;
                        case HORA_FI:
                            this.horari.setHora_fi(text);
                            break;
                        case DESDE:
                            this.horari.setValidesaInici(text);
                            break;
                        case FINS:
                            this.horari.setValidesaFi(text);
                            break;
                        case PREUS:
                            // Attaches the price object once all its blocks and tariffs are done.
                            this.horari.setPreus(preus);
                            break;
                        case TARIFA:
                            // A tarifa outside any block becomes the single price; inside a block
                            // it is appended to that block's list. Either way it gets the labels
                            // gathered since its start tag.
                            if (tagActual == TAG_GENERAL) {
                                tarifa.setEtiquetes(etiquetes);
                                preus.setPreuSingle(tarifa);
                            } else {
                                tarifa.setEtiquetes(etiquetes);
                                tarifes.add(tarifa);
                            }
                            break;
                        case RODALIES:
                            // Hands the block's tariff list to preus; tagActual is not reset, so a
                            // tarifa after this end tag still counts as part of this block.
                            preus.setRodaliesTarifes(tarifes);
                            break;
                        case ATM:
                            preus.setAtmTarifes(tarifes);
                            break;
                        case REGIONALS:
                            preus.setRegionalsTarifes(tarifes);
                            break;
                        case ATM_TARRAGONA:
                            preus.setAtmTarragonaTarifes(tarifes);
                            break;
                        case ATM_GIRONA:
                            preus.setAtmGironaTarifes(tarifes);
                            break;
                        case ATM_LLEIDA:
                            preus.setAtmLleidaTarifes(tarifes);
                            break;
                        case PETJADA:
                            this.horari.setPetjades(petjades);
                            break;
                        case IMPACTE:
                            petjada.setVehicles(vehicles);
                            petjades.add(petjada);
                            break;
                        case VEHICLE:
                            // The vehicle's value is its text; it then joins the current impact's
                            // list.
                            vehicle.setValue(text);
                            vehicles.add(vehicle);
                            break;
                        case TRANSBORDAMENT:
                            break;
                        case RESULTATS:
                            this.horari.setItemsHorari(items);
                            break;
                        case ITEM:
                            // A nested item goes into the open recorregut's simple list; a
                            // top-level one gets its recorreguts list, empty for a direct trip,
                            // and joins the results.
                            if (enItemSimple) {
                                itemsSimples.add(itemSimple);
                                enItemSimple = false;
                            } else {
                                item.setRecorreguts(recorreguts);
                                items.add(item);
                            }
                            break;
                        case RECORREGUT:
                            // Attaches the nested items and adds the leg to the current item;
                            // clearing enRecorregut sends later tags back to the top-level item.
                            if (enRecorregut) {
                                recorregut.setItemsSimple(itemsSimples);
                                recorreguts.add(recorregut);
                                enRecorregut = false;
                            }
                            break;
                        case LINIA:
                            // Always goes to the top-level item, even inside a recorregut.
                            item.setLinia(text);
                            break;
                        case HORA_SORTIDA:
                            // The innermost open object wins: nested item, then recorregut, then
                            // top-level item; hora_arribada, tren and accessible follow the same
                            // order.
                            if (enItemSimple)
                                itemSimple.setHoraSortida(text);
                            else {
                                if (enRecorregut)
                                    recorregut.setHoraSortida(text);
                                else
                                    item.setHoraSortida(text);
                            }
                            break;
                        case HORA_ARRIBADA:
                            if (enItemSimple)
                                itemSimple.setHoraArribada(text);
                            else {
                                if (enRecorregut)
                                    recorregut.setHoraArribada(text);
                                else
                                    item.setHoraArribada(text);
                            }
                            break;
                        case TREN:
                            if (enItemSimple)
                                itemSimple.setTren(text);
                            else {
                                if (enRecorregut)
                                    recorregut.setTren(text);
                                else
                                    item.setTren(text);
                            }
                            break;
                        case TREN_ACCESSIBLE:
                            if (enItemSimple)
                                itemSimple.setTrenAccessible(text);
                            else {
                                if (enRecorregut)
                                    recorregut.setTrenAccessible(text);
                                else
                                    item.setTrenAccessible(text);
                            }
                            break;
                        case DURACIO_TRAJECTE:
                            // Has no nested-item branch, so inside a recorregut it goes to the
                            // recorregut even within a nested item.
                            if (enRecorregut)
                                recorregut.setDuracioTrajecte(text);
                            else
                                item.setDuracioTrajecte(text);
                            break;
                        case PRODUCTE:
                            // Has no recorregut branch, so outside a nested item it always goes to
                            // the top-level item.
                            if (enItemSimple)
                                itemSimple.setProducte(text);
                            else
                                item.setProducte(text);
                            break;
                        case ERROR:
                            // Same guard as the start tag; the message text completes the error
                            // and adds it to the list.
                            if (!activatePrediccio) {
                                error.setMessage(text);
                                errors.add(error);
                            }
                            break;
                        case SIMBOL_MATI:
                            prediccio.setSimbolMati(text);
                            break;
                        case SIMBOL_TARDA:
                            prediccio.setSimbolTarda(text);
                            break;
                        case URL_SIMBOL_MATI:
                            // Stores the URL only if its start tag had dimensio "100", then clears
                            // the flag for the next one.
                            if (simbolMatiFull) {
                                prediccio.setUrlSimbolMati(text);
                            }
                            simbolMatiFull = false;
                            break;
                        case URL_SIMBOL_TARDA:
                            if (simboltardaFull) {
                                prediccio.setUrlSimbolTarda(text);
                            }
                            simboltardaFull = false;
                            break;
                        case TEMP_MAX:
                            prediccio.setTempMax(text);
                            break;
                        case TEMP_MIN:
                            prediccio.setTempMin(text);
                            break;
                        case METEO:
                            this.horari.setPrediccio(prediccio);
                            break;
                        case ETIQUETA:
                            // The label joins whichever list is current: preus's general labels,
                            // the open block's labels before its first tarifa, or the current
                            // tarifa's labels.
                            etiqueta.setValue(text);
                            etiquetes.add(etiqueta);
                            break;
                    }
                } else if (eventType == XmlPullParser.TEXT) {
                    // Whitespace-only text, such as indentation between tags, is stored as ""
                    // rather than as a value.
                    if (myParser.isWhitespace()) {
                        text = "";
                    } else
                        text = myParser.getText();
                }
                eventType = myParser.next();
            }
            // Set only after END_DOCUMENT is reached, releasing the wait in fetchXML.
            parsingComplete = false;

        } catch (Exception e) {
            // Any failure, from bad XML or a missing parent object or attribute, drops the partial
            // result: horari becomes null and the flag is still cleared so fetchXML returns.
            e.printStackTrace();
            this.horari = null;
            parsingComplete = false;
        }
    }

    /**
     * Downloads and parses on a worker thread while the calling thread spins until it finishes.
     * Returns the filled Horari, null if parsing threw, or the empty Horari from the constructor
     * if connecting, reading or parser setup failed.
     */
    public Horari fetchXML() {
		Thread thread = new Thread(() -> {
			try {
				URL url = new URL(urlString);
				HttpURLConnection conn = (HttpURLConnection) url.openConnection();
				// Each limit is 15 seconds, one for making the connection and one for each read.
				conn.setReadTimeout(15000 /* milliseconds */);
				conn.setConnectTimeout(15000 /* milliseconds */);
				conn.setRequestMethod("GET");
				conn.setDoInput(true);
				// Starts the query
				conn.connect();
				// For HTTP error status codes this throws, and the outer catch handles it before
				// any parsing.
				InputStream stream = conn.getInputStream();
				try {

				xmlFactoryObject = XmlPullParserFactory.newInstance();
				XmlPullParser myparser = xmlFactoryObject.newPullParser();

				// Namespace processing is off so names such as xml:lang stay literal attribute
				// names.
				myparser.setFeature(XmlPullParser.FEATURE_PROCESS_NAMESPACES, false);
				// A null encoding lets the parser detect the encoding from the stream.
				myparser.setInput(stream, null);

				parseXMLAndStoreIt(myparser);
				} finally {
				// Closes the stream and connection whether or not parser setup or parsing threw.
				stream.close();
				conn.disconnect();
				}
			} catch (Exception e) {
				e.printStackTrace();
				// Releases the wait when the download or parser setup fails; horari is left as the
				// empty object from the constructor.
				parsingComplete = false;
			}
		});
		// The loop below spins on parsingComplete, which the worker clears at the end of parsing,
		// in the parse's catch, or in its own catch.
		thread.start();

		// Espera a que el thread esté terminado
		while (parsingComplete) {

		}

		// Read after the flag turns false; the volatile write and read order the worker's
		// assignment of horari before this read.
		return horari;
	}
}

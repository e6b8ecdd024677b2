/*
 * Downloads an XML feed of active incidents from a URL and turns it into an Incidencia holding
 * IncidenciaItem entries with per-language titles, texts and line ids. fetchXML runs the HTTP GET
 * and the pull parse on a new thread. Meanwhile the caller spins on the volatile parsingComplete
 * flag until the worker clears it, then returns the shared incidencia. An error element in the
 * feed becomes an item in a fresh item list. Any exception marks the result with CODE_SERVER_ERROR
 * instead of propagating.
 */
package cat.gencat.mobi.rodalies.data.parser;

import android.content.Context;

import cat.gencat.mobi.rodalies.data.storage.database.DataStorage;
import cat.gencat.mobi.rodalies.domain.model.Incidencia;
import cat.gencat.mobi.rodalies.domain.model.IncidenciaItem;
import cat.gencat.mobi.rodalies.domain.model.IncidenciaItemText;
import cat.gencat.mobi.rodalies.domain.model.error.ErrorTypeEnum;

import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;
import java.util.List;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserFactory;

public class IncidenciaParser {
    private final String urlString;
    /**
     * Starts true and is set false once parsing ends or fails; fetchXML loops while it is true.
     * volatile makes the worker thread's write visible to the thread that is waiting.
     */
    public volatile boolean parsingComplete = true;
    private XmlPullParserFactory xmlFactoryObject;
    private final String INCIDENCIAS_ACTIVAS = "incidencias_activas";
    private final String ACTUALITZACIO = "actualizacio";
    private final String INCIDENCIA = "incidencia";
    private final String NUCLI = "nucli";
    private final String FECHA = "fecha";
    private final String HORA = "hora";
    private final String TITOL = "titol";
    private final String TEXTE = "texte";
    private final String XML_LANG = "xml:lang";
    private final String LINIES = "linies";
    private final String LINIA = "linia";
    private final String ERROR = "error";
    /**
     * Result object that the worker thread fills in place and that fetchXML returns to the caller.
     */
    private final Incidencia incidencia;

    public IncidenciaParser(String url) {
        urlString = url;
        incidencia = new Incidencia();
    }

    /**
     * START_TAG events create the containers for the element that opens. TEXT events store the
     * latest character data in text. END_TAG events copy that text into the current object and
     * attach finished children to their parent, so every value depends on the element most
     * recently opened.
     */
    private void parseXMLAndStoreIt(XmlPullParser myParser) {
        int event;
        String text = null;
        List<IncidenciaItem> incidenciaItemList = null;
        List<IncidenciaItemText> titols = null;
        List<IncidenciaItemText> texts = null;
        List<String> linies = null;
        IncidenciaItem incidenciaItem = null;
        IncidenciaItemText titol = null;
        IncidenciaItemText texte = null;
        // Collects the xml:lang of every error element seen so far; it is never cleared during a
        // parse.
        List<String> languages = new ArrayList<>();

        try {
            event = myParser.getEventType();

            while (event != XmlPullParser.END_DOCUMENT) {
                // getName is null for TEXT events, so name is only compared inside the tag cases.
                String name = myParser.getName();
                switch (event) {
                    case XmlPullParser.START_TAG:
                        // The root element creates the item list. An incidencia closing before any
                        // root tag would make the add on the item list throw, which the catch
                        // turns into CODE_SERVER_ERROR.
                        if (name.equals(INCIDENCIAS_ACTIVAS)) {
                            incidencia.setActualitzacio(myParser.getAttributeValue(null, ACTUALITZACIO));
                            incidenciaItemList = new ArrayList<>();
                        } else if (name.equals(INCIDENCIA)) {
                            incidenciaItem = new IncidenciaItem();
                            titols = new ArrayList<>();
                            // Reset per incident, so an incident with no linies element is stored
                            // with a null line list rather than the previous incident's lines.
                            linies = null;
                            texts = new ArrayList<>();
                        } else if (!name.equals(NUCLI) && !name.equals(FECHA) && !name.equals(HORA)) {
                            if (name.equals(TITOL)) {
                                titol = new IncidenciaItemText();
                                titol.setLanguage(myParser.getAttributeValue(null, XML_LANG));
                            } else if (name.equals(TEXTE)) {
                                texte = new IncidenciaItemText();
                                texte.setLanguage(myParser.getAttributeValue(null, XML_LANG));
                            } else if (name.equals(XML_LANG)) {
                            } else if (name.equals(LINIES)) {
                                linies = new ArrayList<>();
                            } else if (name.equals(ERROR)) {
                                // An error element replaces both the current item and the item
                                // list, so earlier incidents are dropped from what the root's
                                // END_TAG will store. texts is reused if an earlier incident
                                // created it.
                                incidenciaItem = new IncidenciaItem();
                                incidenciaItemList = new ArrayList<>();
                                texte = new IncidenciaItemText();
                                if (texts == null) {
                                    texts = new ArrayList<>();
                                }
                                String language = myParser.getAttributeValue("", XML_LANG);
                                languages.add(language);
                            }
                        }
                        break;
                    case XmlPullParser.TEXT:
                        text = myParser.getText();
                        break;

                    case XmlPullParser.END_TAG:
                        // Assigns whichever list is current at this point, which is the fresh one
                        // from an error element if one appeared inside the root.
                        if (name.equals(INCIDENCIAS_ACTIVAS)) {
                            incidencia.setIncidencies(incidenciaItemList);
                        } else if (name.equals(INCIDENCIA)) {
                            incidenciaItem.setTitols(titols);
                            incidenciaItem.setTexts(texts);
                            incidenciaItem.setListLinesId(linies);
                            incidenciaItemList.add(incidenciaItem);
                        } else if (name.equals(NUCLI)) {
                            incidenciaItem.setNucli(text);
                        } else if (name.equals(FECHA)) {
                            incidenciaItem.setData(text);
                        } else if (name.equals(HORA)) {
                            incidenciaItem.setHour(text);
                        } else if (name.equals(TITOL)) {
                            titol.setMessage(text);
                            titols.add(titol);
                        } else if (name.equals(TEXTE)) {
                            texte.setMessage(text);
                            texts.add(texte);
                        } else if (name.equals(LINIA)) {
                            linies.add(text);
                        } else if (name.equals(ERROR)) {
                            // Uses the language of the most recently opened error element,
                            // recorded at its START_TAG.
                            texte.setLanguage(languages.get(languages.size() - 1));
                            texte.setMessage(text);
                            texts.add(texte);
                            //add to incidencies list
                            incidenciaItem.setTexts(texts);
                            // Hands over the whole shared languages list, which includes languages
                            // from every error element parsed so far.
                            incidenciaItem.setLanguages(languages);
                            incidenciaItemList.add(incidenciaItem);
                        }
                        break;
                }
                event = myParser.next();
            }
        } catch (Exception e) {
            // Parse errors are logged and mark CODE_SERVER_ERROR. Anything stored in incidencia
            // before the failure is kept.
            e.printStackTrace();
            incidencia.setRodaliesError(ErrorTypeEnum.CODE_SERVER_ERROR);
        } finally {
            // Always release the thread waiting in fetchXML
            parsingComplete = false;
        }
    }

    /**
     * Blocks the calling thread by busy-waiting until the worker finishes, so the call behaves
     * synchronously while the network and parsing work runs on a separate thread.
     */
    public Incidencia fetchXML() {
        new Thread(() -> {
            try {
                URL url = new URL(urlString);
                HttpURLConnection conn = (HttpURLConnection) url.openConnection();
                // Connect and read each time out after 15 s; a timeout lands in the outer catch
                // below.
                conn.setReadTimeout(15000 /* milliseconds */);
                conn.setConnectTimeout(15000 /* milliseconds */);
                conn.setRequestMethod("GET");
                conn.setDoInput(true);
                conn.connect();
                InputStream inputStream = conn.getInputStream();
                try {
                    xmlFactoryObject = XmlPullParserFactory.newInstance();
                    XmlPullParser myParser = xmlFactoryObject.newPullParser();
                    myParser.setFeature(XmlPullParser.FEATURE_PROCESS_NAMESPACES, false);
                    // Decodes the stream explicitly as UTF-8, regardless of any encoding named in
                    // the XML declaration.
                    myParser.setInput(inputStream, "UTF-8");
                    parseXMLAndStoreIt(myParser);
                } finally {
                    // Runs even if parser setup throws, so the stream is closed and the connection
                    // dropped before the outer catch runs.
                    inputStream.close();
                    conn.disconnect();
                }
            } catch (Exception e) {
                e.printStackTrace();
                // Covers failures before or around parsing, such as a malformed URL, timeouts or
                // parser creation. parseXMLAndStoreIt's finally never runs on these paths, so
                // clearing the flag here is what lets the waiting loop end.
                this.incidencia.setRodaliesError(ErrorTypeEnum.CODE_SERVER_ERROR);
                parsingComplete = false;
            }
        }).start();

        // Spins without sleeping; the volatile read of parsingComplete is the only synchronisation
        // with the worker.
        while (parsingComplete) {
            //do nothing
        }
        return incidencia;
    }

    /**
     * Delegates to DataStorage for the given context; this check does not use urlString.
     */
    public boolean existsFile(Context context, String filename) {
        return new DataStorage(context).existsFile(filename);
    }
}

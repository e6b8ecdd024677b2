/*
 * Builds a list of Line objects, each with its stations, from an XML feed fetched over HTTP or
 * from a bundled asset file. Both fetch methods set up a non-namespaced pull parser and pass it to
 * parseXMLAndStoreIt. That method appends to the instance's lines list, and both fetch methods
 * return that same list. Stations get coordinates derived from their map link. Icon elements
 * become correspondences or services depending on whether they sit inside corresp or serveis.
 * Errors are printed and swallowed, so a failure yields whatever lines were parsed before it.
 */
package cat.gencat.mobi.rodalies.data.parser;

import android.content.Context;

import cat.gencat.mobi.rodalies.data.storage.database.DataStorage;
import cat.gencat.mobi.rodalies.domain.model.Correspondence;
import cat.gencat.mobi.rodalies.domain.model.Line;
import cat.gencat.mobi.rodalies.domain.model.LocationStation;
import cat.gencat.mobi.rodalies.domain.model.Station;
import cat.gencat.mobi.rodalies.presentation.utils.LinesUtils;
import cat.gencat.mobi.rodalies.presentation.utils.StationUtils;

import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;
import java.util.List;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserFactory;

public class LinesParser {

    /**
     * Asset file names that callers can pass as the filename to fetchLocalXML or existsFile.
     */
    public static String FILE_NAME_RODALIES = "getInfoLiniesAllRodalies.xml";
    public static String FILE_NAME_REGIONALS = "getInfoLiniesAllRegionals.xml";
    private final String urlString;
    /**
     * Set false only when a parse reaches END_DOCUMENT without an exception. It stays true after a
     * failed parse, and no method here waits on it.
     */
    public volatile boolean parsingComplete = true;
    private XmlPullParserFactory xmlFactoryObject;
    /**
     * Never cleared, so calling a fetch method twice on one instance appends the second result to
     * the first and returns the same list object.
     */
    private final List<Line> lines;

    public LinesParser(String url) {
        urlString = url;
        lines = new ArrayList<>();
    }

    /**
     * The placeholders start as real objects rather than null, so a child element closing without
     * its parent open attaches to them instead of throwing. For example, an icon outside any
     * corresp is added to the initial correspondences list.
     */
    public void parseXMLAndStoreIt(XmlPullParser myParser) {
        int event;

        Line localLine = new Line();
        List<Station> stations = new ArrayList<>();
        List<Correspondence> correspondences = new ArrayList<>();
        List<Correspondence> services = new ArrayList<>();
        Correspondence correspondence = new Correspondence();

        Station station = new Station();
        // Routes each closing icon to correspondences or services, based on whichever of corresp
        // or serveis opened most recently.
        boolean isService = false;

        try {
            event = myParser.getEventType();

            while (event != XmlPullParser.END_DOCUMENT) {
                String name = myParser.getName();
                switch (event) {
                    case XmlPullParser.START_TAG:
                        if (name.equals("linia")) {
                            localLine = new Line();
                            // A new station list per line, so stations are not shared between
                            // lines.
                            stations = new ArrayList<>();
                            localLine.setId(myParser.getAttributeValue(null, "id"));
                            localLine.setUrl(myParser.getAttributeValue(null, "url"));
                        } else if (name.equals("estacio")) {
                            station = new Station();
                            station.setId(myParser.getAttributeValue(null, "id"));
                            station.setName(myParser.getAttributeValue(null, "nom"));
                            station.setLink(myParser.getAttributeValue(null, "link"));
                            station.setMapLink(myParser.getAttributeValue(null, "maplink"));
                            // Latitude and longitude come from StationUtils' reading of the
                            // maplink attribute, not from separate attributes.
                            LocationStation ls = (new StationUtils()).getLocationStationForMapLink(station.getMapLink());
                            station.setLatitude(ls.getLatitude());
                            station.setLongitude(ls.getLongitude());
                        } else if (name.equals("corresp")) {
                            correspondences = new ArrayList<>();
                            isService = false;
                        } else if (name.equals("icon")) {
                            correspondence = new Correspondence();
                            String cod = myParser.getAttributeValue(null, "cod");
                            // The raw cod attribute is normalised by LinesUtils before it is
                            // stored as the correspondence id.
                            cod = LinesUtils.getInstance().getCorrectIdLine(cod);
                            correspondence.setId(cod);
                            correspondence.setImg(myParser.getAttributeValue(null, "img"));
                            correspondence.setImg_ficha(myParser.getAttributeValue(null, "img_ficha"));
                            // A missing or non-numeric orden attribute makes parseInt throw
                            // NumberFormatException. That is caught here, so the order stays unset
                            // and parsing continues.
                            try {
                                correspondence.setOrder(Integer.parseInt(myParser.getAttributeValue(null, "orden")));
                            } catch (NumberFormatException ex) {
                                System.out.println("Could not parse " + ex);
                            }
                        } else if (name.equals("serveis")) {
                            services = new ArrayList<>();
                            isService = true;
                        }
                        break;
                    case XmlPullParser.TEXT:
                        // The text is read and discarded; every field comes from attributes, so
                        // element text never affects the result.
                        myParser.getText();
                        break;
                    case XmlPullParser.END_TAG:
                        if (name.equals("linia")) {
                            // A line is added only when its closing tag is seen, so a truncated
                            // feed drops the line that was still open.
                            localLine.setStations(stations);
                            lines.add(localLine);
                        } else if (name.equals("estacio")) {
                            stations.add(station);
                        } else if (name.equals("descripcion")) {
                        } else if (name.equals("corresp")) {
                            // Attaches the list to the station currently open, which relies on
                            // corresp being nested inside estacio.
                            station.setCorrespondences(correspondences);
                        } else if (name.equals("icon")) {
                            // For example, <serveis><icon cod="X"/></serveis> sets isService true
                            // at serveis, so that icon goes to services; a following corresp sets
                            // it back to false.
                            if (!isService) {
                                correspondences.add(correspondence);
                            } else {
                                services.add(correspondence);
                            }
                        } else if (name.equals("serveis")) {
                            station.setServices(services);
                        }
                        break;
                    default:
                        break;
                }
                event = myParser.next();
            }
            // Reached only on a clean end of document; an exception skips this and leaves the flag
            // true.
            parsingComplete = false;
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Runs the HTTP GET and the parse synchronously on the calling thread, with 15 s connect and
     * read timeouts. It returns the shared lines list even when the request fails.
     */
    public List<Line> fetchXML() {
        try {
            URL url = new URL(urlString);
            HttpURLConnection conn = (HttpURLConnection) url.openConnection();
            conn.setReadTimeout(15000 /* milliseconds */);
            conn.setConnectTimeout(15000 /* milliseconds */);
            conn.setRequestMethod("GET");
            conn.setDoInput(true);
            conn.connect();
            InputStream stream = conn.getInputStream();

            try {
                xmlFactoryObject = XmlPullParserFactory.newInstance();
                XmlPullParser myParser = xmlFactoryObject.newPullParser();
                myParser.setFeature(XmlPullParser.FEATURE_PROCESS_NAMESPACES, false);
                // A null encoding lets the parser determine the encoding from the stream itself.
                myParser.setInput(stream, null);
                parseXMLAndStoreIt(myParser);
            } finally {
                stream.close();
                conn.disconnect();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return lines;
    }

    /**
     * Parses a file from the app's assets with the same parser setup as fetchXML, appending to the
     * same lines list.
     */
    public List<Line> fetchLocalXML(Context ctx, String filename) {
        try {
            InputStream stream = ctx.getAssets().open(filename);
            xmlFactoryObject = XmlPullParserFactory.newInstance();
            XmlPullParser myParser = xmlFactoryObject.newPullParser();
            myParser.setFeature(XmlPullParser.FEATURE_PROCESS_NAMESPACES, false);
            myParser.setInput(stream, null);
            parseXMLAndStoreIt(myParser);
            stream.close();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return lines;
    }

    /**
     * Checks for the file through DataStorage for the given context, not among the assets read by
     * fetchLocalXML.
     */
    public boolean existsFile(Context context, String filename) {
        return new DataStorage(context).existsFile(filename);
    }
}

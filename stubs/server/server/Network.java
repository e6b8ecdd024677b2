// Stand-in for the app's HTTP API (the real server is not available): the data set it answers
// from, i.e. the network of src/main/assets/allLines.json plus stubs/server/data.json, and the
// day's trains built from the train patterns.
package server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.time.LocalTime;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/** The network (lines, stations), the data file and every train of a day, times in minutes of day. */
final class Network {

    /** Minutes a train stands at each intermediate stop. */
    static final int DWELL = 1;

    /** A station of the network, as in the lines file. */
    record Station(String id, String name, boolean accessible, double lat, double lon) { }

    /** A line: id, name and its stations in order. */
    record Line(String id, String name, List<Station> stations) { }

    /** One train run of a day: stops in calling order with arrival/departure minutes (-1: none). */
    record Run(Line line, int technical, int commercial, String platform, boolean accessible,
               List<Station> stops, int[] arr, int[] dep) {
        int indexOf(String stationId) {
            for (int i = 0; i < stops.size(); i++) if (stops.get(i).id().equals(stationId)) return i;
            return -1;
        }
        int last() { return stops.size() - 1; }
    }

    final JsonObject linesJson;
    final JsonObject data;
    final Map<String, Station> stations = new LinkedHashMap<>();
    final Map<String, Line> lines = new LinkedHashMap<>();
    final List<Run> runs = new ArrayList<>();
    final Map<Integer, Run> runsByNumber = new HashMap<>();

    Network(Path linesFile, Path dataFile) throws IOException {
        linesJson = JsonParser.parseString(Files.readString(linesFile, StandardCharsets.UTF_8)).getAsJsonObject();
        data = JsonParser.parseString(Files.readString(dataFile, StandardCharsets.UTF_8)).getAsJsonObject();
        for (JsonElement l : linesJson.getAsJsonArray("lines")) {
            JsonObject line = l.getAsJsonObject();
            List<Station> list = new ArrayList<>();
            for (JsonElement s : line.getAsJsonArray("stations")) {
                JsonObject st = s.getAsJsonObject();
                Station station = new Station(st.get("id").getAsString(), st.get("name").getAsString(),
                        isYes(str(st, "accessible")), st.get("latitude").getAsDouble(), st.get("longitude").getAsDouble());
                stations.putIfAbsent(station.id(), station);
                list.add(station);
            }
            String id = line.get("id").getAsString();
            lines.put(id, new Line(id, str(line, "name"), list));
        }
        JsonObject patterns = data.getAsJsonObject("patterns");
        for (Line line : lines.values()) {
            if (!patterns.has(line.id())) continue;
            JsonObject p = patterns.getAsJsonObject(line.id());
            JsonArray hops = p.getAsJsonArray("hops");
            JsonArray dirs = p.getAsJsonArray("directions");
            for (int d = 0; d < dirs.size(); d++) {
                JsonObject dir = dirs.get(d).getAsJsonObject();
                List<Station> stops = new ArrayList<>(line.stations());
                List<Integer> hop = new ArrayList<>();
                hops.forEach(h -> hop.add(h.getAsInt()));
                if (d == 1) {
                    java.util.Collections.reverse(stops);
                    java.util.Collections.reverse(hop);
                }
                int first = minutes(dir.get("first").getAsString()), last = minutes(dir.get("last").getAsString());
                int interval = dir.get("interval").getAsInt();
                for (int k = 0, start = first; start <= last; k++, start += interval) {
                    int[] arr = new int[stops.size()], dep = new int[stops.size()];
                    arr[0] = -1;
                    dep[0] = start;
                    for (int i = 1; i < stops.size(); i++) {
                        arr[i] = dep[i - 1] + hop.get(i - 1);
                        dep[i] = i == stops.size() - 1 ? -1 : arr[i] + DWELL;
                    }
                    if (arr[stops.size() - 1] >= 24 * 60) break; // no train runs past midnight
                    Run run = new Run(line, dir.get("technicalBase").getAsInt() + k, dir.get("commercialBase").getAsInt() + k,
                            dir.get("platform").getAsString(), p.get("accessible").getAsBoolean(), stops, arr, dep);
                    runs.add(run);
                    runsByNumber.put(run.technical(), run);
                    runsByNumber.putIfAbsent(run.commercial(), run);
                }
            }
        }
    }

    /** Fare zone of a station (data.json "zones"; 1 when not listed). */
    int zone(String stationId) {
        JsonObject zones = data.getAsJsonObject("zones");
        return zones.has(stationId) ? zones.get(stationId).getAsInt() : 1;
    }

    /** Great-circle distance between two stations in km. */
    static double km(Station a, Station b) {
        double dLat = Math.toRadians(b.lat() - a.lat()), dLon = Math.toRadians(b.lon() - a.lon());
        double h = Math.pow(Math.sin(dLat / 2), 2)
                + Math.cos(Math.toRadians(a.lat())) * Math.cos(Math.toRadians(b.lat())) * Math.pow(Math.sin(dLon / 2), 2);
        return 6371 * 2 * Math.asin(Math.sqrt(h));
    }

    static int minutes(String hhmm) {
        LocalTime t = LocalTime.parse(hhmm);
        return t.getHour() * 60 + t.getMinute();
    }

    /** The network file's accessible: "S" (yes) or "N"; "true" is taken as yes too. */
    static boolean isYes(String accessible) {
        return "S".equals(accessible) || "true".equals(accessible);
    }

    static String str(JsonObject o, String key) {
        JsonElement e = o.get(key);
        return e == null || e.isJsonNull() ? null : e.getAsString();
    }
}

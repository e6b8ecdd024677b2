// Stand-in for the app's HTTP API (the real server is not available): answers every endpoint of
// cat.gencat.rodalies.data.api, computing each answer from the request and the data set of
// Network (the network of src/main/assets/allLines.json plus stubs/server/data.json).
//
// Formats, as the app reads them (times are Europe/Madrid):
// - travelingOn (request): yyyy-MM-dd. SchedulePresenter and NewHomePresenter send
//   DateGrsUtils.reformatDateToEnglishVersion("dd/MM/yyyy"); day and month are not re-padded there,
//   so yyyy-M-d is accepted too. fromTime: TimetablesRepoImpl always sends "0" (whole day); any
//   other value is read as HH:mm[:ss] and keeps the trains leaving from then on.
// - timetables departsAtOrigin, arrivesAtDestination, steps[].departsAt/arrivesAt and
//   steps[].train.departsAt/arrivesAt: HH:mm:ss. Read by CuItemScheduleBase.getHourShort (first 5
//   chars), DateUtilsRodalies.getRemainingTimeHourMins / isTimeNowOrInFuture / isTimeNowOrInPast
//   (split on ':'), NewHomePresenter.filterSchedule (LocalTime.parse), JourneyDetailActivity and
//   JourneyDetailHolder (getDateShort: first 5 chars), StationPresenter (getHorariCatalan).
// - timetables duration: HH:mm. DateUtilsRodalies.getTimeFormattedHoursMins ("01:05" -> "1 h 5 m")
//   in CuItemScheduleBase.setTimes and JourneyDetailActivity.
// - departures departureDateHourSelectedStation, trains requestedAt, originDateHour and
//   stations[].arrivalDateHour/departureDateHour: yyyy-MM-dd'T'HH:mm:ss. The app only takes the
//   HH:mm:ss group out of them (DateUtilsRodalies.getRemainingTimeHome in CuItemStationHome and
//   CuItemStationDetail, against DeparturesMapper's own "yyyy-MM-dd HH:mm:ss" clock;
//   parseDateHourRealTime in TrainInfoActivity, TrainInfoDetailFragment, Next/MiddleStationViewHolder).
//   A train's stations are its stops still to come (TrainInfoRealTimeAdapter: the first listed one
//   is the origin until the train leaves it); the app asks for it by departures' technicalNumber.
// - init updatedAt.lines/stations/maps: yyyy-MM-dd'T'HH:mm:ss (DateGrsUtils.FORMAT_DATE, parsed in
//   SplashPresenter with the device zone); lines/stations = last change of the network file, maps =
//   of map.png. minVersion.android: x.y.z, compared by CheckVersionUtils with the app's "4.2.1".
// - notices date: yyyy-MM-dd, time: HH:mm:ss (DateUtilsRodalies.getNotificationFormattedDate in
//   NotificationMapper, compareDates, WarningsFragment getDateShort(hour)); a notice with no lines
//   is a general one (WarningPresenter). Listed in the data's order, which is not by age: the app
//   sorts them (WarningPresenter.orderByDate).
// - maps lastModification: yyyy-MM-dd'T'HH:mm:ss (only stored, MapsMapper).
// - accessible where the DTO has a String (StationDto in allLines.json, TransferStationDto):
//   "S"/"N", as the (unused) IS_ACCESSIBLE = "S" of SchedulePresenterKt and S_VALUE of
//   AccessibilityUtils; the app reads neither. Boolean ones are JSON booleans.
// - prices: euros as numbers; SchedulesFragment shows the cheapest fare with ticketType id "S"
//   (PricesDto.SINGLE_TYPE) of fareTypes[0]. ecoFootprint.interval: km of the trip (the app
//   multiplies it by FootprintUtils' factors); impacts' type: FootprintType names.
package server;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.io.UncheckedIOException;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.time.Clock;
import java.time.Instant;
import java.time.LocalDate;
import java.time.LocalDateTime;
import java.time.LocalTime;
import java.time.ZoneId;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.function.ToIntFunction;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/** The stand-in API server: {@code new ApiServer(port).start()}, then {@code stop()}. */
public class ApiServer {

    public static final ZoneId MADRID = ZoneId.of("Europe/Madrid");
    static final DateTimeFormatter DATE_TIME = DateTimeFormatter.ofPattern("yyyy-MM-dd'T'HH:mm:ss");
    /** Least minutes between arriving at an interchange and the next train leaving it. */
    static final int MIN_CHANGE = 2;
    static final int MAX_DEPARTURES = 12;
    private static final String DEV = "/appsMobils/rodalies/serveis/";

    private final Network net;
    private final Path linesFile, mapFile;
    private final HttpServer http;
    private final ExecutorService pool;
    private final Gson gson = new GsonBuilder().disableHtmlEscaping().create();
    private final List<Object[]> failures = new ArrayList<>(); // {pathPrefix, code, times left}
    private volatile Clock clock = Clock.system(MADRID);
    private volatile String minAndroidVersion;

    /** A server on port (0: any free one) over the app's network asset. */
    public ApiServer(int port) {
        this(port, Paths.get("src/main/assets/allLines.json"));
    }

    /** A server over another network file (same shape as allLines.json); data from stubs/server. */
    public ApiServer(int port, Path linesFile) {
        try {
            Path dir = Paths.get("stubs/server");
            this.linesFile = linesFile;
            this.mapFile = dir.resolve("map.png");
            this.net = new Network(linesFile, dir.resolve("data.json"));
            this.minAndroidVersion = net.data.getAsJsonObject("init").getAsJsonObject("minVersion").get("android").getAsString();
            this.http = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
        pool = Executors.newFixedThreadPool(4, r -> {
            Thread t = new Thread(r, "api-server");
            t.setDaemon(true);
            return t;
        });
        http.setExecutor(pool);
        http.createContext("/", this::handle);
    }

    public void start() { http.start(); }

    public void stop() {
        http.stop(0);
        pool.shutdownNow();
    }

    public int port() { return http.getAddress().getPort(); }

    /** The next request whose path starts with pathPrefix fails with HTTP code. */
    public void failNext(String pathPrefix, int code) { failNext(pathPrefix, code, 1); }

    /** The next {@code times} requests whose path starts with pathPrefix fail with HTTP code. */
    public synchronized void failNext(String pathPrefix, int code, int times) {
        failures.add(new Object[]{pathPrefix, code, times});
    }

    /** The clock giving "now" (departures, trains, notices); the system clock in Europe/Madrid by default. */
    public void setClock(Clock clock) { this.clock = clock.withZone(MADRID); }

    /** init's minVersion.android (data.json's by default), e.g. to make the app ask for an update. */
    public void setMinAndroidVersion(String version) { this.minAndroidVersion = version; }

    public static void main(String[] args) throws Exception {
        int port = args.length > 0 ? Integer.parseInt(args[0]) : 8089;
        ApiServer server = args.length > 1 ? new ApiServer(port, Paths.get(args[1])) : new ApiServer(port);
        server.start();
        System.out.println("API stand-in on http://127.0.0.1:" + server.port() + "/");
        Thread.currentThread().join();
    }

    /** An answer other than 200. */
    private static final class HttpError extends RuntimeException {
        private static final long serialVersionUID = 1L;
        final int code;
        HttpError(int code, String message) { super(message); this.code = code; }
    }

    private void handle(HttpExchange ex) throws IOException {
        String path = ex.getRequestURI().getPath();
        int code = 200;
        byte[] body;
        String type = "application/json; charset=utf-8";
        try {
            Integer failure = takeFailure(path);
            if (failure != null) throw new HttpError(failure, "failure asked for by a test");
            if (!"GET".equals(ex.getRequestMethod())) throw new HttpError(405, "only GET");
            Map<String, String> q = query(ex.getRequestURI().getRawQuery());
            Object answer;
            if (path.equals("/api/init") || path.equals(DEV + "init.json")) answer = init();
            else if (path.equals("/api/lines") || path.equals(DEV + "lines.json")) answer = lines(q);
            else if (path.equals("/api/notices") || path.equals(DEV + "notices.json")) answer = notices(q);
            else if (path.equals("/api/maps") || path.equals(DEV + "maps.json")) answer = maps(ex);
            else if (path.equals("/api/timetables")) answer = timetables(q);
            else if (path.equals("/api/departures")) answer = departures(q);
            else if (path.startsWith("/api/trains/")) answer = train(path.substring("/api/trains/".length()));
            else if (path.matches("/maps/\\d+\\.png")) answer = mapImage(path);
            else throw new HttpError(404, "no such endpoint: " + path);
            if (answer instanceof byte[] png) {
                body = png;
                type = "image/png";
            } else {
                body = gson.toJson(answer).getBytes(StandardCharsets.UTF_8);
            }
        } catch (HttpError e) {
            code = e.code;
            body = gson.toJson(obj("code", e.code, "description", e.getMessage())).getBytes(StandardCharsets.UTF_8);
        } catch (RuntimeException e) {
            code = 500;
            body = gson.toJson(obj("code", 500, "description", String.valueOf(e))).getBytes(StandardCharsets.UTF_8);
        }
        ex.getResponseHeaders().set("Content-Type", type);
        ex.sendResponseHeaders(code, body.length);
        try (OutputStream out = ex.getResponseBody()) {
            out.write(body);
        }
    }

    private synchronized Integer takeFailure(String path) {
        for (Object[] f : failures) {
            if (path.startsWith((String) f[0])) {
                f[2] = (Integer) f[2] - 1;
                if ((Integer) f[2] <= 0) failures.remove(f);
                return (Integer) f[1];
            }
        }
        return null;
    }

    // ---- init, lines, notices, maps --------------------------------------------------------

    private Object init() throws IOException {
        String linesAt = modified(linesFile);
        JsonObject min = net.data.getAsJsonObject("init").getAsJsonObject("minVersion");
        return obj("updatedAt", obj("maps", modified(mapFile), "lines", linesAt, "stations", linesAt),
                "minVersion", obj("android", minAndroidVersion, "ios", Network.str(min, "ios")));
    }

    private Object lines(Map<String, String> q) {
        List<JsonElement> lines = new ArrayList<>();
        net.linesJson.getAsJsonArray("lines").forEach(lines::add);
        return obj("lines", lines.subList(0, Math.min(lines.size(), limit(q))));
    }

    private Object notices(Map<String, String> q) {
        LocalDateTime now = LocalDateTime.now(clock);
        List<Object> included = new ArrayList<>();
        for (JsonElement e : net.data.getAsJsonArray("notices")) {
            JsonObject n = e.getAsJsonObject();
            LocalDateTime at = now.minusMinutes(n.get("minutesAgo").getAsLong()).withNano(0);
            List<Object> lines = new ArrayList<>();
            for (JsonElement id : n.getAsJsonArray("lines")) {
                Network.Line line = net.lines.get(id.getAsString());
                if (line != null) lines.add(obj("id", line.id(), "name", line.name()));
            }
            included.add(obj("externalId", Network.str(n, "id"), "core", Network.str(n, "core"),
                    "date", at.toLocalDate().toString(), "time", at.toLocalTime().format(DateTimeFormatter.ISO_LOCAL_TIME),
                    "title", n.get("title"), "description", n.get("description"), "lines", lines));
        }
        return obj("included", included.subList(0, Math.min(included.size(), limit(q))));
    }

    private Object maps(HttpExchange ex) throws IOException {
        String host = ex.getRequestHeaders().getFirst("Host");
        String base = "http://" + (host != null ? host : "127.0.0.1:" + port()) + "/maps/";
        List<Object> maps = new ArrayList<>();
        for (JsonElement e : net.data.getAsJsonArray("maps")) {
            JsonObject m = e.getAsJsonObject();
            String url = base + m.get("id").getAsInt() + ".png";
            maps.add(obj("id", m.get("id").getAsInt(), "name", m.get("name"), "imageUrl", url,
                    "imageMediumUrl", url + "?size=medium", "imageLowUrl", url + "?size=low"));
        }
        return obj("lastModification", modified(mapFile), "maps", maps);
    }

    private Object mapImage(String path) throws IOException {
        String id = path.substring("/maps/".length(), path.length() - ".png".length());
        for (JsonElement e : net.data.getAsJsonArray("maps")) {
            if (e.getAsJsonObject().get("id").getAsString().equals(id)) return Files.readAllBytes(mapFile);
        }
        throw new HttpError(404, "no map " + id);
    }

    // ---- timetables ------------------------------------------------------------------------

    /** A ride on one train from stop index from to stop index to. */
    private record Leg(Network.Run run, int from, int to) {
        int departs() { return run.dep()[from]; }
        int arrives() { return run.arr()[to]; }
        Network.Station boarding() { return run.stops().get(from); }
    }

    private Object timetables(Map<String, String> q) {
        String o = q.get("originStationId"), d = q.get("destinationStationId"), on = q.get("travelingOn");
        if (blank(o) || blank(d) || blank(on)) throw new HttpError(400, "originStationId, destinationStationId and travelingOn are needed");
        if (o.equals(d)) throw new HttpError(400, "origin and destination are the same station");
        try {
            LocalDate.parse(on, DateTimeFormatter.ofPattern("uuuu-M-d")); // same timetable every day
        } catch (RuntimeException e) {
            throw new HttpError(400, "travelingOn must be yyyy-MM-dd: " + on);
        }
        String fromTime = q.get("fromTime");
        int from;
        try {
            from = blank(fromTime) || fromTime.equals("0") ? 0 : LocalTime.parse(fromTime).toSecondOfDay() / 60;
        } catch (RuntimeException e) {
            throw new HttpError(400, "fromTime must be 0 or HH:mm: " + fromTime);
        }
        station(o);
        station(d);

        List<List<Leg>> trips = new ArrayList<>();
        for (Network.Run run : net.runs) {
            int i = run.indexOf(o), j = run.indexOf(d);
            if (i >= 0 && j > i) trips.add(List.of(new Leg(run, i, j)));
        }
        if (trips.isEmpty()) trips = transferTrips(o, d);
        trips.removeIf(t -> t.get(0).departs() < from);
        trips.sort(Comparator.comparingInt((List<Leg> t) -> t.get(0).departs()));

        List<Object> items = new ArrayList<>();
        for (List<Leg> trip : trips) items.add(item(trip));
        List<Leg> first = trips.isEmpty() ? List.of() : trips.get(0);
        List<Object> transferStations = new ArrayList<>();
        for (int k = 1; k < first.size(); k++) transferStations.add(stationRef(first.get(k).boarding()));

        double km = 0;
        for (Leg leg : first) {
            for (int k = leg.from(); k < leg.to(); k++) km += Network.km(leg.run().stops().get(k), leg.run().stops().get(k + 1));
        }
        if (first.isEmpty()) km = Network.km(station(o), station(d));
        int zoneMin = Math.min(net.zone(o), net.zone(d)), zoneMax = Math.max(net.zone(o), net.zone(d));
        for (int k = 1; k < first.size(); k++) {
            int z = net.zone(first.get(k).boarding().id());
            zoneMin = Math.min(zoneMin, z);
            zoneMax = Math.max(zoneMax, z);
        }
        return obj("ecoFootprint", footprint(km), "prices", prices(zoneMax - zoneMin + 1),
                "transfer", obj("number", Math.max(0, first.size() - 1), "stations", transferStations),
                "result", obj("items", items));
    }

    /** One change: for each first train from o, the interchange and next train reaching d soonest. */
    private List<List<Leg>> transferTrips(String o, String d) {
        Map<Integer, List<Leg>> bySecondTrain = new HashMap<>();
        for (Network.Run r1 : net.runs) {
            int i = r1.indexOf(o);
            if (i < 0) continue;
            List<Leg> best = null;
            for (int x = i + 1; x <= r1.last(); x++) {
                String interchange = r1.stops().get(x).id();
                for (Network.Run r2 : net.runs) {
                    if (r2.line() == r1.line()) continue;
                    int a = r2.indexOf(interchange), b = r2.indexOf(d);
                    if (a < 0 || b <= a || r2.dep()[a] < r1.arr()[x] + MIN_CHANGE) continue;
                    if (best == null || r2.arr()[b] < best.get(1).arrives()) best = List.of(new Leg(r1, i, x), new Leg(r2, a, b));
                }
            }
            if (best == null) continue;
            // of the first trains catching the same second one, keep the one leaving last
            List<Leg> kept = bySecondTrain.get(best.get(1).run().technical());
            if (kept == null || kept.get(0).departs() < best.get(0).departs()) bySecondTrain.put(best.get(1).run().technical(), best);
        }
        return new ArrayList<>(bySecondTrain.values());
    }

    private Object item(List<Leg> trip) {
        List<Object> steps = new ArrayList<>();
        boolean accessible = true;
        for (int k = 0; k < trip.size(); k++) {
            Leg leg = trip.get(k);
            Network.Run run = leg.run();
            accessible &= run.accessible();
            steps.add(obj("departsAt", hms(leg.departs()),
                    "arrivesAt", k == 0 ? null : hms(trip.get(k - 1).arrives()), // arrival at this step's station
                    "accessible", run.accessible(),
                    "train", obj("id", String.valueOf(run.technical()), "lineId", run.line().id(), "accessible", run.accessible(),
                            "departsAt", hms(leg.departs()), "arrivesAt", hms(leg.arrives()), "trainType", net.data.get("trainType")),
                    "line", obj("id", run.line().id(), "name", run.line().name()),
                    "station", stationRef(leg.boarding())));
        }
        int departs = trip.get(0).departs(), arrives = trip.get(trip.size() - 1).arrives();
        return obj("departsAtOrigin", hms(departs), "arrivesAtDestination", hms(arrives),
                "duration", String.format("%02d:%02d", (arrives - departs) / 60, (arrives - departs) % 60),
                "globalAccessibility", accessible, "steps", steps);
    }

    private Object prices(int zones) {
        JsonObject fareType = net.data.getAsJsonObject("fareType");
        List<Object> tags = new ArrayList<>(), fares = new ArrayList<>();
        for (JsonElement e : fareType.getAsJsonArray("tickets")) {
            JsonObject t = e.getAsJsonObject();
            int n = Math.min(zones, t.getAsJsonArray("prices").size());
            Object ticket = obj("id", Network.str(t, "id"), "description", t.get("description"));
            tags.add(ticket);
            fares.add(obj("ticketType", ticket, "price", t.getAsJsonArray("prices").get(n - 1).getAsDouble()));
        }
        return obj("tags", tags, "fareTypes", List.of(obj("id", Network.str(fareType, "id"), "description", fareType.get("description"),
                "zones", zones, "zonesSingle", zones, "fares", fares)));
    }

    private Object footprint(double km) {
        JsonObject f = net.data.getAsJsonObject("footprint");
        List<Object> impacts = new ArrayList<>();
        for (Map.Entry<String, JsonElement> type : f.getAsJsonObject("types").entrySet()) {
            for (Map.Entry<String, JsonElement> vehicle : f.getAsJsonObject("vehicles").entrySet()) {
                double value = km * type.getValue().getAsDouble() * vehicle.getValue().getAsDouble();
                impacts.add(obj("type", type.getKey(), "vehicle", vehicle.getKey(), "value", Math.round(value * 100) / 100.0));
            }
        }
        return obj("interval", Math.round(km * 10) / 10.0, "impacts", impacts);
    }

    // ---- departures and trains -------------------------------------------------------------

    private Object departures(Map<String, String> q) {
        String id = q.get("stationId");
        if (blank(id)) throw new HttpError(400, "stationId is needed");
        station(id);
        int now = LocalTime.now(clock).toSecondOfDay();
        List<Leg> leaving = new ArrayList<>();
        for (Network.Run run : net.runs) {
            int i = run.indexOf(id);
            if (i >= 0 && i < run.last()) leaving.add(new Leg(run, i, i + 1));
        }
        // After today's last train the board goes on with tomorrow's first ones.
        ToIntFunction<Leg> fromNow = leg -> leg.departs() * 60 >= now ? leg.departs() : leg.departs() + 24 * 60;
        leaving.sort(Comparator.comparingInt(fromNow));
        LocalDate today = LocalDate.now(clock);
        List<Object> trains = new ArrayList<>();
        for (Leg leg : leaving.subList(0, Math.min(MAX_DEPARTURES, leaving.size()))) {
            Network.Run run = leg.run();
            LocalDate day = leg.departs() * 60 >= now ? today : today.plusDays(1);
            trains.add(obj("departureDateHourSelectedStation", dateTime(day, leg.departs()),
                    "platformSelectedStation", run.platform(),
                    "technicalNumber", run.technical(), "commercialNumber", run.commercial(),
                    "trainType", net.data.getAsJsonObject("trainType").get("code").getAsString(),
                    "line", obj("id", run.line().id(), "name", run.line().name()),
                    "originStation", departureStation(run.stops().get(0)),
                    "destinationStation", departureStation(run.stops().get(run.last())),
                    "trainAccessible", run.accessible(),
                    "nextStation", departureStation(run.stops().get(leg.to()))));
        }
        return obj("trains", trains);
    }

    private Object train(String id) {
        int number;
        try {
            number = Integer.parseInt(id.trim());
        } catch (NumberFormatException e) {
            throw new HttpError(400, "train id must be a number: " + id);
        }
        Network.Run run = net.runsByNumber.get(number);
        if (run == null) throw new HttpError(404, "no train " + id);
        int now = LocalTime.now(clock).toSecondOfDay();
        // A train whose run today is over is tomorrow's, with all its stops still to come.
        boolean tomorrow = run.arr()[run.last()] * 60 < now;
        LocalDate today = LocalDate.now(clock).plusDays(tomorrow ? 1 : 0);
        List<Object> stops = new ArrayList<>();
        for (int i = 0; i <= run.last(); i++) {
            int leaves = i == run.last() ? run.arr()[i] : run.dep()[i];
            if (!tomorrow && leaves * 60 < now) continue; // already passed
            Network.Station s = run.stops().get(i);
            stops.add(obj("id", s.id(), "name", s.name(), "accessible", s.accessible(),
                    "arrivalDateHour", i == 0 ? null : dateTime(today, run.arr()[i]),
                    "departureDateHour", i == run.last() ? null : dateTime(today, run.dep()[i]),
                    "platform", run.platform()));
        }
        return obj("requestedAt", LocalDateTime.now(clock).format(DATE_TIME),
                "train", obj("originDateHour", dateTime(today, run.dep()[0]), "stations", stops));
    }

    // ---- helpers ---------------------------------------------------------------------------

    private Network.Station station(String id) {
        Network.Station s = net.stations.get(id);
        if (s == null) throw new HttpError(404, "no station " + id);
        return s;
    }

    private static Object stationRef(Network.Station s) {
        return obj("id", s.id(), "name", s.name(), "accessible", s.accessible() ? "S" : "N");
    }

    private static Object departureStation(Network.Station s) {
        return obj("id", s.id(), "name", s.name(), "accessible", s.accessible());
    }

    private static int limit(Map<String, String> q) {
        try {
            return q.containsKey("limit") ? Math.max(0, Integer.parseInt(q.get("limit"))) : Integer.MAX_VALUE;
        } catch (NumberFormatException e) {
            throw new HttpError(400, "limit must be a number");
        }
    }

    private String modified(Path file) throws IOException {
        return LocalDateTime.ofInstant(Instant.ofEpochMilli(Files.getLastModifiedTime(file).toMillis()), MADRID).format(DATE_TIME);
    }

    private static String hms(int minutes) {
        return String.format("%02d:%02d:00", minutes / 60, minutes % 60);
    }

    private static String dateTime(LocalDate day, int minutes) {
        return day + "T" + hms(minutes);
    }

    private static boolean blank(String s) { return s == null || s.isBlank(); }

    private static Map<String, String> query(String raw) {
        Map<String, String> q = new HashMap<>();
        if (raw == null) return q;
        for (String pair : raw.split("&")) {
            int eq = pair.indexOf('=');
            String k = eq < 0 ? pair : pair.substring(0, eq), v = eq < 0 ? "" : pair.substring(eq + 1);
            q.put(URLDecoder.decode(k, StandardCharsets.UTF_8), URLDecoder.decode(v, StandardCharsets.UTF_8));
        }
        return q;
    }

    /** A JSON object from key, value pairs, in that order; null values are left out. */
    private static Map<String, Object> obj(Object... kv) {
        Map<String, Object> m = new LinkedHashMap<>();
        for (int i = 0; i < kv.length; i += 2) m.put((String) kv[i], kv[i + 1]);
        return m;
    }
}

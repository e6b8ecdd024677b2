// Stand-in for the Piwik PRO analytics SDK (an outside analytics service, not available here):
// instead of sending hits to the server it records each one in memory and writes it to the log.
package pro.piwik.sdk;

import android.util.Log;

import java.util.ArrayList;
import java.util.List;

public class Tracker {

    private static final String TAG = "PiwikTracker";

    private final TrackerConfig config;

    /**
     * Every hit tracked, in order: {"screen", path, title} or
     * {"event", category, action, name, value}.
     */
    public final List<Object[]> hits = new ArrayList<>();

    public Tracker(TrackerConfig config) {
        this.config = config;
    }

    public TrackerConfig getConfig() {
        return config;
    }

    public synchronized void trackScreenView(String path, String title) {
        hits.add(new Object[]{"screen", path, title});
        Log.d(TAG, config.getSiteId() + " screen " + path + " " + title);
    }

    /** name and value may be null. */
    public synchronized void trackEvent(String category, String action, String name, Float value) {
        hits.add(new Object[]{"event", category, action, name, value});
        Log.d(TAG, config.getSiteId() + " event " + category + " " + action + " " + name + " " + value);
    }
}

// Stand-in for the Piwik PRO analytics SDK (an outside analytics service, not available here): an
// Application that builds its one Tracker from the config the app supplies, on first use.
package pro.piwik.sdk.extra;

import android.app.Application;

import pro.piwik.sdk.Tracker;
import pro.piwik.sdk.TrackerConfig;

public abstract class PiwikApplication extends Application {

    private Tracker tracker;

    public abstract TrackerConfig onCreateTrackerConfig();

    public synchronized Tracker getTracker() {
        if (tracker == null) tracker = new Tracker(onCreateTrackerConfig());
        return tracker;
    }
}

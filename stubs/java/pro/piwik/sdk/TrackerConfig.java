// Stand-in for the Piwik PRO analytics SDK (an outside analytics service, not available here):
// where a tracker sends its hits, the server address and the site id.
package pro.piwik.sdk;

public class TrackerConfig {

    private final String apiUrl;
    private final String siteId;

    public TrackerConfig(String apiUrl, String siteId) {
        this.apiUrl = apiUrl;
        this.siteId = siteId;
    }

    public static TrackerConfig createDefault(String apiUrl, String siteId) {
        return new TrackerConfig(apiUrl, siteId);
    }

    public String getApiUrl() {
        return apiUrl;
    }

    public String getSiteId() {
        return siteId;
    }
}

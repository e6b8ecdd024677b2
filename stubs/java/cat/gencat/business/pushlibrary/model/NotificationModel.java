// Stand-in for the Gencat push library (an outside push-service client, not available here): one
// push message, with its id, title, body and the extra key/value data sent with it.
package cat.gencat.business.pushlibrary.model;

import java.util.Map;

public class NotificationModel {

    private final String id;
    private final String title;
    private final String body;
    private final Map<String, Object> additionalInfo;

    public NotificationModel(String id, String title, String body, Map<String, Object> additionalInfo) {
        this.id = id;
        this.title = title;
        this.body = body;
        this.additionalInfo = additionalInfo;
    }

    public String getId() {
        return id;
    }

    public String getTitle() {
        return title;
    }

    public String getBody() {
        return body;
    }

    /** May be null when the push carries no extra data. */
    public Map<String, Object> getAdditionalInfo() {
        return additionalInfo;
    }
}

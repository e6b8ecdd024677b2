// Stand-in for the Gencat push library (an outside push-service client, not available here): told
// of every push the device receives.
package cat.gencat.business.pushlibrary.listener;

import cat.gencat.business.pushlibrary.model.NotificationModel;

public interface GencatPushListener {

    void onPushReceived(NotificationModel notificationModel);
}

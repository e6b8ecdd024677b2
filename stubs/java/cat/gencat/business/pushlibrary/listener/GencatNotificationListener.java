// Stand-in for the Gencat push library (an outside push-service client, not available here): told
// what happens to the notifications a push posts.
package cat.gencat.business.pushlibrary.listener;

import cat.gencat.business.pushlibrary.model.NotificationModel;

public interface GencatNotificationListener {

    void onNotificationPosted(NotificationModel notificationModel);

    void onNotificationOpened(NotificationModel notificationModel);

    void onNotificationDismissed(NotificationModel notificationModel);

    void onNotificationForegroundAction(NotificationModel notificationModel);

    void onNotificationBackgroundAction(NotificationModel notificationModel);
}

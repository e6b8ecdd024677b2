// Stand-in for the Gencat push library (an outside push-service client, not available here): one
// push service per process, so every instance shares the same listeners, subscriptions, language,
// id and flags. deliver/open/dismiss let a run hand a push to the listeners as the service would.
package cat.gencat.business.pushlibrary;

import android.util.Log;

import cat.gencat.business.pushlibrary.listener.GencatNotificationListener;
import cat.gencat.business.pushlibrary.listener.GencatPushListener;
import cat.gencat.business.pushlibrary.model.NotificationModel;

import java.util.Collections;
import java.util.HashSet;
import java.util.Locale;
import java.util.Set;
import java.util.UUID;

public class GencatPushImpl implements GencatPush {

    private static final String TAG = "GencatPush";
    private static final String ID = UUID.randomUUID().toString();

    private static GencatPushListener pushListener;
    private static GencatNotificationListener notificationListener;
    private static boolean userNotificationsEnabled;
    private static boolean pushTokenRegistrationEnabled;
    private static final Set<String> subscriptions = new HashSet<>();
    private static Locale language;

    @Override
    public void setPushListener(GencatPushListener listener) {
        synchronized (GencatPushImpl.class) {
            pushListener = listener;
        }
    }

    @Override
    public void setNotificationsListener(GencatNotificationListener listener) {
        synchronized (GencatPushImpl.class) {
            notificationListener = listener;
        }
    }

    @Override
    public void setUserNotificationsEnabled(boolean enabled) {
        synchronized (GencatPushImpl.class) {
            userNotificationsEnabled = enabled;
        }
    }

    public boolean isUserNotificationsEnabled() {
        synchronized (GencatPushImpl.class) {
            return userNotificationsEnabled;
        }
    }

    @Override
    public void setPushTokenRegistrationEnabled(boolean enabled) {
        synchronized (GencatPushImpl.class) {
            pushTokenRegistrationEnabled = enabled;
        }
    }

    public boolean isPushTokenRegistrationEnabled() {
        synchronized (GencatPushImpl.class) {
            return pushTokenRegistrationEnabled;
        }
    }

    /** Replaces every subscription with the given set. */
    @Override
    public void setSubscriptions(Set<String> newSubscriptions) {
        synchronized (GencatPushImpl.class) {
            subscriptions.clear();
            subscriptions.addAll(newSubscriptions);
        }
        Log.d(TAG, "subscriptions " + newSubscriptions);
    }

    @Override
    public Set<String> getSubscriptions() {
        synchronized (GencatPushImpl.class) {
            return Collections.unmodifiableSet(new HashSet<>(subscriptions));
        }
    }

    @Override
    public void setLanguage(Locale newLanguage) {
        synchronized (GencatPushImpl.class) {
            language = newLanguage;
        }
    }

    public Locale getLanguage() {
        synchronized (GencatPushImpl.class) {
            return language;
        }
    }

    @Override
    public String getId() {
        return ID;
    }

    /**
     * A push arriving from the service. It reaches the device only while token registration is
     * enabled; the push listener gets it, and when user notifications are enabled it is also
     * posted as a notification. Returns whether it was received.
     */
    public boolean deliver(NotificationModel notification) {
        GencatPushListener push;
        GencatNotificationListener notifications;
        boolean post;
        synchronized (GencatPushImpl.class) {
            if (!pushTokenRegistrationEnabled) return false;
            push = pushListener;
            notifications = notificationListener;
            post = userNotificationsEnabled;
        }
        Log.d(TAG, "push received " + notification.getId());
        if (push != null) push.onPushReceived(notification);
        if (post && notifications != null) notifications.onNotificationPosted(notification);
        return true;
    }

    /** The user taps a posted notification. */
    public void open(NotificationModel notification) {
        GencatNotificationListener notifications;
        synchronized (GencatPushImpl.class) {
            notifications = notificationListener;
        }
        if (notifications != null) notifications.onNotificationOpened(notification);
    }

    /** The user swipes a posted notification away. */
    public void dismiss(NotificationModel notification) {
        GencatNotificationListener notifications;
        synchronized (GencatPushImpl.class) {
            notifications = notificationListener;
        }
        if (notifications != null) notifications.onNotificationDismissed(notification);
    }
}

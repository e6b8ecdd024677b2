// Stand-in for the Gencat push library (an outside push-service client, not available here): the
// calls the app makes on the push service. Only the members the app calls.
package cat.gencat.business.pushlibrary;

import cat.gencat.business.pushlibrary.listener.GencatNotificationListener;
import cat.gencat.business.pushlibrary.listener.GencatPushListener;

import java.util.Locale;
import java.util.Set;

public interface GencatPush {

    void setPushListener(GencatPushListener listener);

    void setNotificationsListener(GencatNotificationListener listener);

    void setUserNotificationsEnabled(boolean enabled);

    void setPushTokenRegistrationEnabled(boolean enabled);

    void setSubscriptions(Set<String> subscriptions);

    Set<String> getSubscriptions();

    void setLanguage(Locale language);

    /** The id the push service knows this device by. */
    String getId();
}

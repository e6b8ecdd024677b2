/*
 * Contract between the notifications screen and its presenter. The View provides a Context and
 * receives success or send-error callbacks, while the Presenter handles push ids, language,
 * interest data and line subscriptions.
 */
package cat.gencat.mobi.rodalies.presentation.push;

import android.content.Context;

import cat.gencat.mobi.rodalies.domain.model.LineConfiguration;

import java.util.List;

public interface NotificationsMvp {
    interface View {
        Context getContext();
        void loadIsOk();
        void errorSendData();
    }

    interface Presenter {
        String getAccengageId();
        void setAirshipId(String air_id);
        void sendLanguageToAirship(String lang);
        void getInterestData();
        List<String> getDataFromServer();
        void sendNotificationsToServer(List<LineConfiguration> lineConfigurationList);
    }
}

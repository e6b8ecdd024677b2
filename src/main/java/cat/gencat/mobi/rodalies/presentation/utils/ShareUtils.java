package cat.gencat.mobi.rodalies.presentation.utils;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import cat.gencat.mobi.rodalies.R;
import cat.gencat.mobi.rodalies.domain.model.ItemHorari;

/**
 * Shares plain text through the apps the user picks.
 */
public class ShareUtils {

    private static ShareUtils shareUtils;

    public static ShareUtils getInstance() {
        if (shareUtils == null) {
            shareUtils = new ShareUtils();
        }
        return shareUtils;
    }

    /**
     * Opens the system chooser to send the text.
     */
    public void shareData(Activity activity, String text) {
        Intent sendIntent = new Intent(Intent.ACTION_SEND);
        sendIntent.setType("text/plain");
        sendIntent.putExtra(Intent.EXTRA_TEXT, text);
        activity.startActivity(Intent.createChooser(sendIntent,
                activity.getString(R.string.journey_detail_share)));
    }

    /**
     * The text of a journey: origin and departure time, destination and arrival time, duration.
     */
    public String getStringItinerari(Context context, ItemHorari itemHorari, String origin, String destination) {
        return context.getString(R.string.journey_detail_share_message, origin, itemHorari.getHoraSortida(),
                destination, itemHorari.getHoraArribada(), itemHorari.getDuracioTrajecte());
    }
}

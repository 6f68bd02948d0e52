package notification;

import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;

/**
 * Wraps the intent a notification opens when it is tapped.
 */
public final class PendingIntentFactory {

    private PendingIntentFactory() {
    }

    public static PendingIntent create(Context context, Intent intent) {
        return PendingIntent.getActivity(context, 0, intent,
                PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
    }
}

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

    // The request code comes from the whole intent, extras included, so each report gets its own.
    public static PendingIntent create(Context context, Intent intent) {
        return PendingIntent.getActivity(context, intent.toUri(0).hashCode(), intent,
                PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
    }
}

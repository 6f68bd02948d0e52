package analytics;

import android.util.Log;

import events.BillingEvent;

/**
 * Records billing events in the device log only; nothing is sent anywhere.
 */
public final class AnalyticsLogger {

    private AnalyticsLogger() {
    }

    public static void log(BillingEvent event) {
        // Only the constant's name is written, under the tag AnalyticsLogger.
        Log.d("AnalyticsLogger", event.name());
    }
}

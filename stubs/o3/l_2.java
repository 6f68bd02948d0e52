// Stand-in for an obfuscated Google Play services internal (play-services-base, not served by any registry): the telemetry logging options (TelemetryLoggingOptions).
package o3;

import android.os.Bundle;

public final class l_2 {
    private final String api;

    public l_2(String api) {
        this.api = api;
    }

    /** The options as the bundle sent with the connection; empty when no API is named. */
    public Bundle d() {
        Bundle bundle = new Bundle();
        if (api != null) {
            bundle.putString("api", api);
        }
        return bundle;
    }
}

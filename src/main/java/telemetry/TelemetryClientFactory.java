/*
 * Creates the TelemetryServiceClient for the API descriptor built in TelemetryApi, passing the
 * connection arguments through unchanged.
 */
package telemetry;

import android.content.Context;
import android.os.Looper;

import com.google.android.gms.common.api.internal.j_2;

import o3.l_2;

final class TelemetryClientFactory extends n3.a_2.a_3 {

    @Override
    public final n3.a_2.f_2 a(final Context context, final Looper looper,
            final com.google.android.gms.common.internal.c_2 settings,
            final Object options,
            final com.google.android.gms.common.api.internal.d_2 callbacks,
            final j_2 listener) {

        // The options object is cast to l_2, the config type TelemetryApi uses; any other type
        // throws ClassCastException.
        l_2 telemetryOptions = (l_2) options;

        return new TelemetryServiceClient(context, looper, settings,
                telemetryOptions, callbacks,
                listener);
    }
}

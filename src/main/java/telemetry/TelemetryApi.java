/*
 * Sets up a client-telemetry API entry point. The static block builds the API descriptor named
 * "ClientTelemetry.API" from a TelemetryClientFactory and a client key, and the constructor passes
 * it to the superclass with the caller's l_2 config. a() wraps the given config in a
 * TelemetryConfigRequest, adds it to a builder and hands the built call to c().
 */
package telemetry;

import android.content.Context;

import com.google.android.gms.common.api.internal.n_2;

import com.google.android.gms.tasks.Task;

import o3.k_2;
import o3.l_2;

public final class TelemetryApi extends n3.e_2<l_2> implements k_2 {
    public static final int flags;
    private static final n3.a_2.g_2<TelemetryServiceClient> clientKey = new n3.a_2.g_2<>();
    private static final n3.a_2.a_3<TelemetryServiceClient, l_2> clientFactory;
    private static final n3.a_2<l_2> api;

    static {
        flags = 0;
        clientFactory = new TelemetryClientFactory();
        api = new n3.a_2<>("ClientTelemetry.API", clientFactory, clientKey);
    }

    public TelemetryApi(final Context context,
            final l_2 config) {
        super(context, api, config, n3.e_2.a_2.c);
    }

    @Override
    public final Task<Void> a(final com.google.android.gms.common.internal.i_2 config) {

        n_2.a_2 builder = n_2.a();
        builder.d(y3.d_2.a);
        builder.c(false);
        builder.b(new TelemetryConfigRequest(config));
        return c(builder.a());
    }
}

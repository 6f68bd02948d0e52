/*
 * Describes how to bind the telemetry service. It supplies the service descriptor, start action
 * and feature list, and adds the extra request bundle taken from the stored l_2 object. It turns
 * the returned binder into a TelemetryServiceProxy, which TelemetryConfigRequest then reaches
 * through getService() to send configs.
 */
package telemetry;

import android.content.Context;
import android.os.Bundle;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Looper;

import com.google.android.gms.common.Feature;
import com.google.android.gms.common.api.internal.j_2;

import o3.l_2;

public final class TelemetryServiceClient extends com.google.android.gms.common.internal.e_2 {
    private final l_2 bundleProvider;

    public TelemetryServiceClient(final Context context,
            final Looper looper,
            final com.google.android.gms.common.internal.c_2 settings,
            final l_2 bundleProvider,
            final com.google.android.gms.common.api.internal.d_2 callbacks,
            final j_2 listener) {

        super(context, looper, 270, settings, callbacks, listener);
        this.bundleProvider = bundleProvider;
    }

    @Override
    protected final Bundle getGetServiceRequestExtraArgs() {
        // The extra arguments come from the l_2 options given at construction.
        return bundleProvider.d();
    }

    @Override
    protected final String getServiceDescriptor() {
        // This must match the descriptor that createServiceInterface() passes to
        // queryLocalInterface. If the two differ, createServiceInterface() never finds the
        // in-process object.
        return "com.google.android.gms.common.internal.service.IClientTelemetryService";
    }

    @Override
    protected final String getStartServiceAction() {
        return "com.google.android.gms.common.telemetry.service.START";
    }

    @Override
    protected final boolean getUseDynamicLookup() {
        return true;
    }

    @Override
    public final int getMinApkVersion() {
        return 203400000;
    }

    @Override
    protected final IInterface createServiceInterface(final IBinder binder) {
        TelemetryServiceProxy service;

        // A null binder yields a null service interface rather than a proxy.
        if (binder == null) {
            service = null;
        } else {
            // When the binder's in-process object under this descriptor is already a
            // TelemetryServiceProxy, it is used directly; otherwise a new TelemetryServiceProxy
            // wraps the binder.
            IInterface queryLocalInterface = binder
                    .queryLocalInterface("com.google.android.gms.common.internal.service.IClientTelemetryService");
            service = queryLocalInterface instanceof TelemetryServiceProxy
                    ? (TelemetryServiceProxy) queryLocalInterface
                    : new TelemetryServiceProxy(binder);
        }

        return service;
    }

    @Override
    public final Feature[] getApiFeatures() {
        return y3.d_2.b;
    }
}

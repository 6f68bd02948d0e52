// Stand-in for an obfuscated Google Play services internal (play-services-base, not served by any registry): a client of a Google Play services service (GmsClient), its members named as in BaseGmsClient (play-services-basement).
package com.google.android.gms.common.internal;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.Bundle;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Looper;

import com.google.android.gms.common.Feature;
import com.google.android.gms.common.api.internal.d_2;
import com.google.android.gms.common.api.internal.j_2;

public abstract class e_2 implements n3.a_2.f_2 {
    private final Context context;
    private IInterface service;

    protected e_2(Context context, Looper looper, int serviceId, c_2 settings, d_2 callbacks, j_2 listener) {
        // Unlike GmsClient, which reports connection results to them, the callbacks and listener
        // are dropped here, so neither is ever called.
        this.context = context;
    }

    protected abstract Bundle getGetServiceRequestExtraArgs();

    protected abstract String getServiceDescriptor();

    protected abstract String getStartServiceAction();

    protected abstract boolean getUseDynamicLookup();

    public abstract int getMinApkVersion();

    protected abstract IInterface createServiceInterface(IBinder binder);

    public abstract Feature[] getApiFeatures();

    /** Binds to the Google Play services service that answers getStartServiceAction(); false when no such service is installed. */
    public boolean connect() {
        Intent intent = new Intent(getStartServiceAction()).setPackage("com.google.android.gms");
        intent.putExtras(getGetServiceRequestExtraArgs());
        return context.bindService(intent, new ServiceConnection() {
            @Override
            public void onServiceConnected(ComponentName name, IBinder binder) {
                service = createServiceInterface(binder);
            }

            @Override
            public void onServiceDisconnected(ComponentName name) {
                service = null;
            }
        }, Context.BIND_AUTO_CREATE);
    }

    /** The bound service; throws when the client is not connected. */
    public final IInterface getService() {
        if (service == null) {
            throw new IllegalStateException("Not connected. Call connect() and wait for onConnected() to be called.");
        }
        return service;
    }
}

// Stand-in for an obfuscated Google Play services internal (play-services-base, not served by any registry): a client of a Google Play services service (GmsClient).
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
        this.context = context;
    }

    protected abstract Bundle A();

    protected abstract String E();

    protected abstract String F();

    protected abstract boolean I();

    public abstract int h();

    protected abstract IInterface s(IBinder binder);

    public abstract Feature[] v();

    /** Binds to the Google Play services service that answers F(); false when no such service is installed. */
    public boolean connect() {
        Intent intent = new Intent(F()).setPackage("com.google.android.gms");
        intent.putExtras(A());
        return context.bindService(intent, new ServiceConnection() {
            @Override
            public void onServiceConnected(ComponentName name, IBinder binder) {
                service = s(binder);
            }

            @Override
            public void onServiceDisconnected(ComponentName name) {
                service = null;
            }
        }, Context.BIND_AUTO_CREATE);
    }

    /** The bound service; throws when the client is not connected. */
    public final IInterface D() {
        if (service == null) {
            throw new IllegalStateException("Not connected. Call connect() and wait for onConnected() to be called.");
        }
        return service;
    }
}

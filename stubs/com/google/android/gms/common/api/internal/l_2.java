// Stand-in for an obfuscated Google Play services internal (play-services-base, not served by any registry): a call run on a connected client (RemoteCall).
package com.google.android.gms.common.api.internal;

import android.os.RemoteException;

public interface l_2<A, R> {
    void a(A client, R taskCompletionSource) throws RemoteException;
}

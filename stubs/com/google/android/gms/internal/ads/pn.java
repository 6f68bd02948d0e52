// Stand-in for an obfuscated Google Mobile Ads SDK internal (not served by any registry): thread utilities.
package com.google.android.gms.internal.ads;

import android.os.Looper;

public final class pn {
    public static boolean k() {
        return Looper.getMainLooper().getThread() == Thread.currentThread();
    }
}

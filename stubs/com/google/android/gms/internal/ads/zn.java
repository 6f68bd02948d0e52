// Stand-in for an obfuscated Google Mobile Ads SDK internal (not served by any registry): the ads log.
package com.google.android.gms.internal.ads;

import android.util.Log;

public final class zn {
    private static final String TAG = "Ads";

    private zn() {
    }

    public static void d(String message, Throwable error) {
        Log.e(TAG, message, error);
    }

    public static void e(String message) {
        Log.d(TAG, message);
    }
}

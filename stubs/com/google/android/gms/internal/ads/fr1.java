// Stand-in for an obfuscated Google Mobile Ads SDK internal (not served by any registry): the signal error reporter; it reports to the log.
package com.google.android.gms.internal.ads;

import android.content.Context;
import android.util.Log;

import java.util.concurrent.Executor;

public final class fr1 {
    private static final String TAG = "AdsSignals";

    private fr1() {
    }

    public static fr1 a(Context context, Executor executor) {
        return new fr1();
    }

    public void b(int code, long elapsedMillis, Exception error) {
        Log.w(TAG, code + " after " + elapsedMillis + " ms", error);
    }

    public void g(int code, long elapsedMillis, String message) {
        Log.w(TAG, code + " after " + elapsedMillis + " ms: " + message);
    }

    public void j(int code, long elapsedMillis) {
        Log.d(TAG, code + " after " + elapsedMillis + " ms");
    }
}

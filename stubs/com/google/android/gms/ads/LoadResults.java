// Part of the Google Mobile Ads stand-in (not served by any registry): where its load results are reported.
package com.google.android.gms.ads;

import android.os.Handler;
import android.os.Looper;

/** Posts a load's end on the main looper, as the SDK reports its results there. */
final class LoadResults {
    private LoadResults() {
    }

    static void post(Runnable report) {
        new Handler(Looper.getMainLooper()).post(report);
    }
}

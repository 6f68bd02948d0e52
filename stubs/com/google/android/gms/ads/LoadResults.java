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

    /** No ad is ever served: the load ends with a network error for the listener, if any. */
    static void reportFailure(final AdListener listener) {
        post(new Runnable() {
            @Override
            public void run() {
                if (listener != null) {
                    listener.onAdFailedToLoad(AdRequest.ERROR_CODE_NETWORK_ERROR);
                }
            }
        });
    }
}

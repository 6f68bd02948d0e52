// Stand-in for com.google.android.gms.ads.InterstitialAd (Google Mobile Ads 19, not served by any registry).
package com.google.android.gms.ads;

import android.content.Context;
import android.util.Log;

/** A full-screen ad. No ad is ever served: each load reports a network error to its listener. */
public final class InterstitialAd {
    private String adUnitId;
    private AdListener adListener;

    public InterstitialAd(Context context) {
        if (context == null) {
            throw new NullPointerException("Context cannot be null");
        }
    }

    public void setAdUnitId(String adUnitId) {
        // Settable again here; the SDK throws on a second set.
        this.adUnitId = adUnitId;
    }

    public void setAdListener(AdListener adListener) {
        this.adListener = adListener;
    }

    public void loadAd(AdRequest adRequest) {
        if (adUnitId == null) {
            throw new IllegalStateException("The ad unit ID must be set on InterstitialAd before loadAd is called.");
        }
        LoadResults.reportFailure(adListener);
    }

    /** As in the SDK, showing before an ad has loaded only logs. */
    public void show() {
        Log.w("Ads", "The interstitial has not loaded.");
    }
}

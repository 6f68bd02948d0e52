// Stand-in for com.google.android.gms.ads.AdListener (Google Mobile Ads 19, not served by any registry).
package com.google.android.gms.ads;

/** Ad events. The stand-in serves no ad, so every load ends in onAdFailedToLoad. */
public abstract class AdListener {
    /** An ad arrived; no-op unless overridden, as in the SDK. */
    public void onAdLoaded() {
    }

    /**
     * Abstract here; the SDK gives it an empty body.
     */
    public abstract void onAdFailedToLoad(int errorCode);
}

// Stand-in for com.google.android.gms.ads.formats.UnifiedNativeAd (Google Mobile Ads 19).
package com.google.android.gms.ads.formats;

/** A native ad. The stand-in serves none, so no instance is ever handed to a listener. */
public abstract class UnifiedNativeAd {
    public abstract String getHeadline();

    public interface OnUnifiedNativeAdLoadedListener {
        void onUnifiedNativeAdLoaded(UnifiedNativeAd unifiedNativeAd);
    }
}

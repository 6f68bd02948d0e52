// Stand-in for com.google.android.gms.ads.reward.RewardedVideoAd (Google Mobile Ads 19, not served by any registry).
package com.google.android.gms.ads.reward;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import com.google.android.gms.ads.AdRequest;

/** The rewarded video of one context. No video is ever served: each load reports a network error. */
public final class RewardedVideoAd {
    private RewardedVideoAdListener listener;

    /**
     * A class built directly here; the SDK's RewardedVideoAd is an interface from MobileAds.
     */
    public RewardedVideoAd(Context context) {
        if (context == null) {
            throw new NullPointerException("Context cannot be null");
        }
    }

    public void setRewardedVideoAdListener(RewardedVideoAdListener listener) {
        this.listener = listener;
    }

    public void loadAd(String adUnitId, AdRequest adRequest) {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (listener != null) {
                    listener.onRewardedVideoAdFailedToLoad(AdRequest.ERROR_CODE_NETWORK_ERROR);
                }
            }
        });
    }

    /** Whether a video has loaded: never, as the stand-in serves none. */
    public boolean isLoaded() {
        return false;
    }

    /** As in the SDK, showing before a video has loaded only logs. */
    public void show() {
        Log.w("Ads", "The rewarded video has not loaded.");
    }

    /** Drops the listener, so a load still under way reports to no one. */
    public void destroy(Context context) {
        listener = null;
    }
}

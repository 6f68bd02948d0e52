// Stand-in for com.google.android.gms.ads.MobileAds (Google Mobile Ads 19, not served by any registry).
package com.google.android.gms.ads;

import android.content.Context;

import com.google.android.gms.ads.initialization.InitializationStatus;
import com.google.android.gms.ads.initialization.OnInitializationCompleteListener;
import com.google.android.gms.ads.reward.RewardedVideoAd;

import java.util.Collections;

/** SDK entry point. The stand-in has no mediation adapters, so initialization completes with none. */
public final class MobileAds {
    private MobileAds() {
    }

    public static void initialize(Context context, final OnInitializationCompleteListener listener) {
        LoadResults.post(new Runnable() {
            @Override
            public void run() {
                listener.onInitializationComplete(
                        new InitializationStatus(Collections.<String, String>emptyMap()));
            }
        });
    }

    public static RewardedVideoAd getRewardedVideoAdInstance(Context context) {
        return new RewardedVideoAd(context);
    }
}

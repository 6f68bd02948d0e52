// Stand-in for com.google.android.gms.ads.reward.RewardedVideoAdListener (Google Mobile Ads 19).
package com.google.android.gms.ads.reward;

/** Rewarded-video events; the stand-in serves no video, so a load only ever fails. */
public interface RewardedVideoAdListener {
    /**
     * The SDK interface has further callbacks, such as onRewarded.
     */
    void onRewardedVideoAdFailedToLoad(int errorCode);
}

package reward;

/**
 * What a screen hears from its RewardAdManager.
 */
public interface AdsCallback {
    void onAdReadyToShow();

    void onAdLoaded();

    /**
     * RewardAdManager calls this when showReward finds nothing loaded. Load failures come through
     * onAdFailed instead.
     */
    void onAdError(AdError error);

    void onAdFailed(int errorCode);

    void onAdClicked();

    void onAdImpression();

    void onAdClosed();

    void onRewardEarned();
}

/*
 * Wraps the SDK's rewarded video instance for one activity. It sends load failures to the single
 * registered callback. A failure that arrives while paused is held in pendingFailure and passed on
 * by resume().
 */
package reward;

import android.app.Activity;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.reward.RewardedVideoAd;
import com.google.android.gms.ads.reward.RewardedVideoAdListener;

/**
 * The rewarded video of one screen. Results reach the registered callback; one that comes while
 * the screen is paused is handed over when it resumes.
 */
public class RewardAdManager implements RewardedVideoAdListener {
    private final RewardedVideoAd rewardedVideoAd;
    private AdsCallback callback;
    private boolean paused;
    /**
     * Null means no failure is waiting. Only one is kept, so a later failure while paused replaces
     * an earlier one.
     */
    private Integer pendingFailure;

    public RewardAdManager(Activity activity) {
        rewardedVideoAd = MobileAds.getRewardedVideoAdInstance(activity);
        rewardedVideoAd.setRewardedVideoAdListener(this);
    }

    public void register(AdsCallback callback) {
        this.callback = callback;
    }

    public void loadAd(String adUnitId, AdRequest adRequest) {
        rewardedVideoAd.loadAd(adUnitId, adRequest);
    }

    public boolean isRewardReady() {
        return rewardedVideoAd.isLoaded();
    }

    public void showReward() {
        if (rewardedVideoAd.isLoaded()) {
            rewardedVideoAd.show();
        } else if (callback != null) {
            // Showing with no loaded ad reports an AdError instead of doing nothing.
            callback.onAdError(new AdError("No rewarded video is loaded"));
        }
    }

    public void pause(Activity activity) {
        paused = true;
    }

    public void resume(Activity activity) {
        paused = false;
        if (pendingFailure != null) {
            int errorCode = pendingFailure;
            // It is cleared before the call, so the failure is delivered once.
            pendingFailure = null;
            onRewardedVideoAdFailedToLoad(errorCode);
        }
    }

    public void destroy(Activity activity) {
        rewardedVideoAd.destroy(activity);
        // With the callback cleared, any later failure is dropped.
        callback = null;
    }

    @Override
    public void onRewardedVideoAdFailedToLoad(int errorCode) {
        if (paused) {
            pendingFailure = errorCode;
        } else if (callback != null) {
            callback.onAdFailed(errorCode);
        }
    }
}

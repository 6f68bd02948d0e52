/*
 * Builds a new RewardAdManager for the given activity on each call.
 */
package ads;

import android.app.Activity;

import reward.RewardAdManager;

public class AdsFactory {

    public static RewardAdManager create(Activity activity) {
        return new RewardAdManager(activity);
    }
}

package ads;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.inventory.atdev.R;

/**
 * Banner at the foot of a list screen. The banner goes into the given frame; when no ad comes the
 * frame is hidden.
 */
public class BannerAds {

    /**
     * bannerFrame must be a ViewGroup, or the cast throws. The AdView is added before loading, so
     * a loaded banner appears in place.
     */
    public static void loadBanner(Activity activity, final View bannerFrame) {
        AdView adView = new AdView(activity);
        adView.setAdUnitId(activity.getString(R.string.banner_id_ads));
        ((ViewGroup) bannerFrame).addView(adView);
        adView.setAdListener(new AdListener() {
            @Override
            public void onAdFailedToLoad(int errorCode) {
                // Only a failure hides the frame; a loaded banner leaves its visibility as it was.
                bannerFrame.setVisibility(View.GONE);
            }
        });
        adView.loadAd(new AdRequest.Builder().build());
    }
}

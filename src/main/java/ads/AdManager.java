/*
 * Loads Google Mobile Ads for the screens. showInterstitial builds a new interstitial on each
 * call, attaches a listener and only then requests an ad, so the ad is shown from the load
 * callback as soon as it arrives, and a failure is only logged. NativeAdLoader.load follows the
 * same order for a native template. A loaded ad is styled, bound into the given TemplateView and
 * made visible, and a failed load sets the view GONE. Both use a default AdRequest.
 */
package ads;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.util.Log;
import android.view.View;

import com.google.android.ads.nativetemplates.NativeTemplateStyle;
import com.google.android.ads.nativetemplates.TemplateView;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdLoader;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;
import com.google.android.gms.ads.formats.UnifiedNativeAd;
import com.inventory.atdev.R;

/**
 * Interstitial ad between screens: each call loads one and shows it as soon as it arrives. The
 * native ads of forms go through NativeAdLoader.
 */
public class AdManager {

    public static void showInterstitial(Context context) {
        // A new ad object on each call; nothing is kept between calls, so two calls make two
        // separate requests.
        final InterstitialAd interstitialAd = new InterstitialAd(context);
        interstitialAd.setAdUnitId(context.getString(R.string.interstitial_id_ads));
        interstitialAd.setAdListener(new AdListener() {
            @Override
            public void onAdLoaded() {
                // Showing from onAdLoaded means the ad appears whenever the load finishes, not
                // when the caller returns.
                interstitialAd.show();
            }

            @Override
            public void onAdFailedToLoad(int errorCode) {
                // A failed load shows nothing; only the error code goes to the debug log.
                Log.d("AdManager", "interstitial not loaded: " + errorCode);
            }
        });
        // The request is sent after the listener is set, so the load callbacks reach it.
        interstitialAd.loadAd(new AdRequest.Builder().build());
    }

    /**
     * Fills a native-ad template of a form; when no ad comes the template is hidden, so the form
     * keeps no empty space.
     */
    public static class NativeAdLoader {

        public static void load(Activity activity, String adUnitId, final TemplateView template) {
            AdLoader adLoader = new AdLoader.Builder(activity, adUnitId)
                    .forUnifiedNativeAd(new UnifiedNativeAd.OnUnifiedNativeAdLoadedListener() {
                        @Override
                        public void onUnifiedNativeAdLoaded(UnifiedNativeAd nativeAd) {
                            NativeTemplateStyle styles = new NativeTemplateStyle.Builder()
                                    .withMainBackgroundColor(new ColorDrawable(0xFFE0E0E0)).build();
                            template.setStyles(styles);
                            template.setNativeAd(nativeAd);
                            // Made visible here, so only a successful load reveals the template.
                            template.setVisibility(View.VISIBLE);
                        }
                    })
                    .withAdListener(new AdListener() {
                        @Override
                        public void onAdFailedToLoad(int errorCode) {
                            // GONE rather than INVISIBLE, so the template takes no room in the
                            // form.
                            template.setVisibility(View.GONE);
                        }
                    })
                    .build();
            adLoader.loadAd(new AdRequest.Builder().build());
        }
    }
}

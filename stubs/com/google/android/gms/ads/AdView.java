// Stand-in for com.google.android.gms.ads.AdView (Google Mobile Ads 19, not served by any registry).
package com.google.android.gms.ads;

import android.content.Context;
import android.view.View;

/** A banner view. No ad is ever served: each load reports a network error to its listener. */
public final class AdView extends View {
    private String adUnitId;
    private AdListener adListener;

    public AdView(Context context) {
        super(context);
    }

    public void setAdUnitId(String adUnitId) {
        // Settable again here; the SDK throws on a second set.
        this.adUnitId = adUnitId;
    }

    public void setAdListener(AdListener adListener) {
        this.adListener = adListener;
    }

    public void loadAd(AdRequest adRequest) {
        if (adUnitId == null) {
            throw new IllegalStateException("The ad unit ID must be set on AdView before loadAd is called.");
        }
        LoadResults.reportFailure(adListener);
    }
}

// Stand-in for com.google.android.gms.ads.AdRequest (Google Mobile Ads 19, not served by any registry).
package com.google.android.gms.ads;

/** The targeting of one ad request. The stand-in's loads never reach an ad server. */
public final class AdRequest {
    /** The ad server could not be reached: the stand-in has no connection to one. */
    public static final int ERROR_CODE_NETWORK_ERROR = 2;

    private AdRequest() {
    }

    public static final class Builder {
        public AdRequest build() {
            return new AdRequest();
        }
    }
}

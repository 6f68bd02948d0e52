// Stand-in for an obfuscated Google Mobile Ads SDK internal (not served by any registry): the configuration of a mediated ad load.
package com.google.android.gms.ads.mediation;

import android.content.Context;
import android.location.Location;
import android.os.Bundle;

public class a_2 {
    private final Context context;
    private final String payload;
    private final Bundle parameters;
    private final Bundle extras;
    private final boolean testRequest;
    private final Location location;
    private final int childDirected;
    private final int underAgeOfConsent;
    private final String maxAdContentRating;
    private final String watermark;

    public a_2(Context context, String payload, Bundle parameters, Bundle extras, boolean testRequest, Location location,
               int childDirected, int underAgeOfConsent, String maxAdContentRating, String watermark) {
        this.context = context;
        this.payload = payload;
        this.parameters = parameters;
        this.extras = extras;
        this.testRequest = testRequest;
        this.location = location;
        this.childDirected = childDirected;
        this.underAgeOfConsent = underAgeOfConsent;
        this.maxAdContentRating = maxAdContentRating;
        this.watermark = watermark;
    }
}

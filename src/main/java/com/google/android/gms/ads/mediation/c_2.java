package com.google.android.gms.ads.mediation;

import adtypes.AdFormatSpec;

import android.content.Context;
import android.location.Location;
import android.os.Bundle;

import javax.annotation.ParametersAreNonnullByDefault;

@ParametersAreNonnullByDefault
public class c_2 extends a_2 {
    public c_2(Context context, String payload, Bundle parameters, Bundle extras, boolean testRequest, Location location, int childDirected, int underAgeOfConsent, String maxAdContentRating, AdFormatSpec format, String watermark) {
        // All arguments but format go to a_2 in the same order. The annotation makes reference
        // parameters non-null by default.
        super(context, payload, parameters, extras, testRequest, location, childDirected, underAgeOfConsent, maxAdContentRating, watermark);
    }
}

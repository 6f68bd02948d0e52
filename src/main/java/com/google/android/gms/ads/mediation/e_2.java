/*
 * Subclass of a_2 whose only member is a constructor forwarding the context, payload, bundles,
 * flags, location, rating and watermark to a_2 in that order.
 */
package com.google.android.gms.ads.mediation;

import android.content.Context;
import android.location.Location;
import android.os.Bundle;

import com.google.android.gms.internal.ads.j3_2;

import javax.annotation.ParametersAreNonnullByDefault;

@ParametersAreNonnullByDefault
public class e_2 extends a_2 {
    /**
     * Reference parameters are non-null by default under the class annotation.
     */
    public e_2(Context context, String payload, Bundle parameters, Bundle extras, boolean testRequest, Location location, int childDirected, int underAgeOfConsent, String maxAdContentRating, String watermark, j3_2 options) {
        super(context, payload, parameters, extras, testRequest, location, childDirected, underAgeOfConsent, maxAdContentRating, watermark);
    }
}

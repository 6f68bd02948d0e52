// Stand-in for an obfuscated Google Mobile Ads SDK internal (not served by any registry): the secondary signal collector.
package com.google.android.gms.internal.ads;

import android.content.Context;

public final class ho1 extends t12 {
    private final Context context;

    private ho1(String version, Context context) {
        super(version);
        this.context = context;
    }

    public static ho1 j(String version, Context context, boolean enableLogging) {
        return new ho1(version, context);
    }

    /** The signals gathered so far for the application context. */
    public String q() {
        return c(context);
    }
}

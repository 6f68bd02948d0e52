// Stand-in for an obfuscated Google Mobile Ads SDK internal (not served by any registry): an ad component over the context, settings and network.
package com.google.android.gms.internal.ads;

import adsutil.AdsSettings;

import android.content.Context;

public class fl {
    private final Context context;
    private final AdsSettings settings;
    private final ql network;

    public fl(Context context, AdsSettings settings, ql network) {
        this.context = context;
        this.settings = settings;
        this.network = network;
    }
}

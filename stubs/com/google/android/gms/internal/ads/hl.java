// Stand-in for an obfuscated Google Mobile Ads SDK internal (not served by any registry): an ad component over the settings and network.
package com.google.android.gms.internal.ads;

import adsutil.AdsSettings;

public class hl {
    private final AdsSettings settings;
    private final ql network;

    public hl(AdsSettings settings, ql network) {
        this.settings = settings;
        this.network = network;
    }
}

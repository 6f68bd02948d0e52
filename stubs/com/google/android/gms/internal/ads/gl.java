// Stand-in for an obfuscated Google Mobile Ads SDK internal (not served by any registry): the factory of hl.
package com.google.android.gms.internal.ads;

import adsutil.AdsSettings;

public final class gl implements ef2<hl> {
    private final qf2<AdsSettings> settings;
    private final qf2<ql> network;

    public gl(qf2<AdsSettings> settings, qf2<ql> network) {
        this.settings = settings;
        this.network = network;
    }

    @Override
    public hl get() {
        return new hl(settings.get(), network.get());
    }
}

// Stand-in for an obfuscated Google Mobile Ads SDK internal (not served by any registry): the factory of fl.
package com.google.android.gms.internal.ads;

import adsutil.AdsSettings;

import android.content.Context;

public final class el implements ef2<fl> {
    private final qf2<Context> context;
    private final qf2<AdsSettings> settings;
    private final qf2<ql> network;

    public el(qf2<Context> context, qf2<AdsSettings> settings, qf2<ql> network) {
        this.context = context;
        this.settings = settings;
        this.network = network;
    }

    @Override
    public fl get() {
        return new fl(context.get(), settings.get(), network.get());
    }
}

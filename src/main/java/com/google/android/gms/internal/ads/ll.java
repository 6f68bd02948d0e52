/*
 * Wires providers from a context, settings and network object, each built from providers it
 * depends on. b() and d() return what flProvider and hmProvider yield, while c() builds a new jl
 * on every call from hlProvider's value rather than using jlProvider.
 */
package com.google.android.gms.internal.ads;

import adsutil.AdsSettings;

import android.content.Context;

public final class ll extends gm {

    private qf2<Context> contextProvider;

    private qf2<AdsSettings> settingsProvider;

    private qf2<ql> networkProvider;

    private qf2<fl> flProvider;

    private qf2<hl> hlProvider;

    private qf2<jl> jlProvider;

    private qf2<hm> hmProvider;

    ll(Context context, AdsSettings settings, ql network) {
        this.contextProvider = hf2.a(context);
        this.settingsProvider = hf2.a(settings);
        this.networkProvider = hf2.a(network);
        // Each provider takes fields assigned above it, so reordering these lines would pass null
        // into the constructors.
        this.flProvider = ff2.a(new el(this.contextProvider, this.settingsProvider, this.networkProvider));
        this.hlProvider = ff2.a(new gl(this.settingsProvider, this.networkProvider));
        this.jlProvider = new il(this.hlProvider);
        this.hmProvider = ff2.a(new lm(this.contextProvider, this.jlProvider));
    }

    @Override
    final fl b() {
        return this.flProvider.get();
    }

    @Override
    final jl c() {
        return new jl(this.hlProvider.get());
    }

    @Override
    final hm d() {
        return this.hmProvider.get();
    }
}

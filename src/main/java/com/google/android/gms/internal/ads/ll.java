package com.google.android.gms.internal.ads;

import adsutil.AdsSettings;

import android.content.Context;

public final class ll extends gm {

    private qf2<Context> b;

    private qf2<AdsSettings> c;

    private qf2<ql> d;

    private qf2<fl> e;

    private qf2<hl> f;

    private qf2<jl> g;

    private qf2<hm> h;

    ll(Context context, AdsSettings settings, ql provider) {
        this.b = hf2.a(context);
        this.c = hf2.a(settings);
        this.d = hf2.a(provider);
        // Each provider is built from fields assigned above it, so reordering these lines would
        // pass null fields along.
        this.e = ff2.a(new el(this.b, this.c, this.d));
        this.f = ff2.a(new gl(this.c, this.d));
        this.g = new il(this.f);
        this.h = ff2.a(new lm(this.b, this.g));
    }

    @Override
    final fl b() {
        return this.e.get();
    }

    @Override
    final jl c() {
        // Unlike b() and d(), this builds a new jl on every call.
        return new jl(this.f.get());
    }

    @Override
    final hm d() {
        return this.h.get();
    }
}

// Stand-in for an obfuscated Google Mobile Ads SDK internal (not served by any registry): the factory of hm.
package com.google.android.gms.internal.ads;

import android.content.Context;

public final class lm implements ef2<hm> {
    private final qf2<Context> context;
    private final qf2<jl> component;

    public lm(qf2<Context> context, qf2<jl> component) {
        this.context = context;
        this.component = component;
    }

    @Override
    public hm get() {
        return new hm(context.get(), component.get());
    }
}

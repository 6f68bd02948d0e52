// Stand-in for an obfuscated Google Mobile Ads SDK internal (not served by any registry): the factory of jl.
package com.google.android.gms.internal.ads;

public final class il implements ef2<jl> {
    private final qf2<hl> component;

    public il(qf2<hl> component) {
        this.component = component;
    }

    @Override
    public jl get() {
        return new jl(component.get());
    }
}

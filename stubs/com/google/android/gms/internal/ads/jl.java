// Stand-in for an obfuscated Google Mobile Ads SDK internal (not served by any registry): an ad component built from an hl.
package com.google.android.gms.internal.ads;

public class jl {
    private final hl component;

    public jl(hl component) {
        this.component = component;
    }
}

// Stand-in for an obfuscated Google Mobile Ads SDK internal (not served by any registry): the ad component graph.
package com.google.android.gms.internal.ads;

public abstract class gm {
    abstract fl b();

    abstract jl c();

    abstract hm d();
}

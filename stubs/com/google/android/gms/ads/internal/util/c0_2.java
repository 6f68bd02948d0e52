// Stand-in for an obfuscated Google Mobile Ads SDK internal (not served by any registry): the version information of the running platform.
package com.google.android.gms.ads.internal.util;

public final class c0_2 {
    public final int a;

    private c0_2(int apiLevel) {
        this.a = apiLevel;
    }

    public static c0_2 m(int apiLevel) {
        return new c0_2(apiLevel);
    }
}

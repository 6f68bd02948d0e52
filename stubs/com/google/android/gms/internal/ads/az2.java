// Stand-in for an obfuscated Google Mobile Ads SDK internal (not served by any registry): the ads flag registry.
package com.google.android.gms.internal.ads;

public final class az2 {
    private static final az2 INSTANCE = new az2();

    private az2() {
    }

    public static az2 e() {
        return INSTANCE;
    }

    public static pn a() {
        return new pn();
    }

    /** The flag's value: its default, as the stand-in never receives flags from a server. */
    public <T> T c(d0_2<T> flag) {
        return flag.a;
    }
}

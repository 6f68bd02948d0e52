// Stand-in for an obfuscated Google Mobile Ads SDK internal (not served by any registry): the signal flags; the stand-in has no server to change them, so each keeps its default.
package com.google.android.gms.internal.ads;

public final class o0_2 {
    public static final d0_2<Boolean> r1 = new d0_2<>(false);
    public static final d0_2<Boolean> t1 = new d0_2<>(false);
    public static final d0_2<Boolean> s1 = new d0_2<>(false);
    public static final d0_2<Boolean> H1 = new d0_2<>(false);
    public static final d0_2<Boolean> F0 = new d0_2<>(false);

    private o0_2() {
    }
}

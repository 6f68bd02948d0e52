// Stand-in for an obfuscated Google Mobile Ads SDK internal (not served by any registry): the signal modes: a (primary) and b (secondary).
package com.google.android.gms.internal.ads;

public final class j01 {
    public static final int a = 0;
    public static final int b = 1;

    private j01() {
    }
}

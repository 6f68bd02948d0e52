// Stand-in for an obfuscated Google Mobile Ads SDK internal (not served by any registry): the signal program kinds.
package com.google.android.gms.internal.ads;

public final class jt1 {
    public static final int a = 1;

    private jt1() {
    }
}

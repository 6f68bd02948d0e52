// Stand-in for an obfuscated Google Mobile Ads SDK internal (not served by any registry): an ad load failure with its code.
package com.google.android.gms.internal.ads;

public class z11 extends Exception {
    public final pm1 a;

    public z11(pm1 code, String message) {
        super(message);
        this.a = code;
    }
}

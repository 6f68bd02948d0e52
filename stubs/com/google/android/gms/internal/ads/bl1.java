// Stand-in for an obfuscated Google Mobile Ads SDK internal (not served by any registry): the error of an ad response that cannot be parsed.
package com.google.android.gms.internal.ads;

public final class bl1 extends Exception {
    public bl1(String message, Throwable cause) {
        super(message, cause);
    }
}

// Stand-in for an obfuscated Google Mobile Ads SDK internal (not served by any registry): the holder of the shared o00.
package com.google.android.gms.internal.ads;

final class n00 {
    static final o00 a = new o00();

    private n00() {
    }
}

// Stand-in for an obfuscated Google Mobile Ads SDK internal (not served by any registry): the SDK version information: the version name (n) and whether it is a client jar (q).
package com.google.android.gms.internal.ads;

public final class co {
    public final String n;
    public final boolean q;

    public co(String n, boolean q) {
        this.n = n;
        this.q = q;
    }
}

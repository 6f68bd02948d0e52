// Stand-in for an obfuscated Google Mobile Ads SDK internal (not served by any registry): one ads flag with its default value.
package com.google.android.gms.internal.ads;

public final class d0_2<T> {
    final T a;

    public d0_2(T defaultValue) {
        this.a = defaultValue;
    }
}

// Stand-in for an obfuscated Google Mobile Ads SDK internal (not served by any registry): checks of provided values.
package com.google.android.gms.internal.ads;

public final class kf2 {
    private kf2() {
    }

    public static <T> T d(T value) {
        if (value == null) {
            throw new NullPointerException("Cannot return null from a non-@Nullable @Provides method");
        }
        return value;
    }
}

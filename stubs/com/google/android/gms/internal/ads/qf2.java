// Stand-in for an obfuscated Google Mobile Ads SDK internal (not served by any registry): a provider of one value.
package com.google.android.gms.internal.ads;

public interface qf2<T> {
    T get();
}

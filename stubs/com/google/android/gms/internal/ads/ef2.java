// Stand-in for an obfuscated Google Mobile Ads SDK internal (not served by any registry): a provider that builds its value.
package com.google.android.gms.internal.ads;

public interface ef2<T> extends qf2<T> {
}

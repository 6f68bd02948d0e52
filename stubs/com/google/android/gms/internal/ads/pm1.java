// Stand-in for an obfuscated Google Mobile Ads SDK internal (not served by any registry): ad load error codes.
package com.google.android.gms.internal.ads;

public enum pm1 {
    NO_FILL
}

// Stand-in for an obfuscated Google Mobile Ads SDK internal (not served by any registry): ad metrics.
package com.google.android.gms.internal.ads;

public class bv2 {
}

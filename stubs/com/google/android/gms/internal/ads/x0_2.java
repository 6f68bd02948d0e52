// Stand-in for an obfuscated Google Mobile Ads SDK internal (not served by any registry): the media cache.
package com.google.android.gms.internal.ads;

public class x0_2 {
}

// Stand-in for an obfuscated Google Mobile Ads SDK internal (not served by any registry): the ad cache.
package com.google.android.gms.ads.internal;

public class c_2 {
}

// Stand-in for an obfuscated Google Mobile Ads SDK internal (not served by any registry): ad utilities.
package com.google.android.gms.ads.internal.util;

public class p_2 {
}

// Stand-in for an obfuscated Google Mobile Ads SDK internal (not served by any registry): the ads logger.
package com.google.android.gms.ads.internal.util;

public class d_2 {
}

// Stand-in for an obfuscated Google Mobile Ads SDK internal (not served by any registry): device information.
package com.google.android.gms.ads.internal.util;

public class u_2 {
}

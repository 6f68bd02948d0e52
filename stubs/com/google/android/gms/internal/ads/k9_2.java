// Stand-in for an obfuscated Google Mobile Ads SDK internal (not served by any registry): the legacy analytics.
package com.google.android.gms.internal.ads;

public class k9_2 {
}

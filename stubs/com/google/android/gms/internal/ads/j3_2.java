// Stand-in for an obfuscated Google Mobile Ads SDK internal (not served by any registry): native ad options.
package com.google.android.gms.internal.ads;

public class j3_2 {
}

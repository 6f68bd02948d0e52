// Stand-in for an obfuscated Google Mobile Ads SDK internal (not served by any registry): a signal service.
package com.google.android.gms.internal.ads;

public class iv2 {
}

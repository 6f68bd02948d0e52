// Stand-in for an obfuscated Google Mobile Ads SDK internal (not served by any registry): ad settings.
package com.google.android.gms.internal.ads;

public class ws2 {
}

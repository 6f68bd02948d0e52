// Stand-in for an obfuscated Google Mobile Ads SDK internal (not served by any registry): the consent state.
package com.google.android.gms.internal.ads;

public class fu2 {
}

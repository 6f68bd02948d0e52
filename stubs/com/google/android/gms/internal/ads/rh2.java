// Stand-in for an obfuscated Google Mobile Ads SDK internal (not served by any registry): a loaded signal program.
package com.google.android.gms.internal.ads;

public class rh2 {
}

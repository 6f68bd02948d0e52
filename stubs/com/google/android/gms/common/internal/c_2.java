// Stand-in for an obfuscated Google Play services internal (play-services-base, not served by any registry): the client settings (ClientSettings).
package com.google.android.gms.common.internal;

public class c_2 {
}

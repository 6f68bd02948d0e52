// Stand-in for an obfuscated Google Mobile Ads SDK internal (not served by any registry): the loader of the cached signal program.
package com.google.android.gms.internal.ads;

import android.content.Context;

public final class ns1 {
    public ns1(Context context, fr1 reporter) {
    }

    /** The signal program cached on the device: none, as the stand-in downloads none. */
    public rh2 d() {
        return null;
    }
}

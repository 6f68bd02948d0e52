// Stand-in for an obfuscated Google Mobile Ads SDK internal (not served by any registry): an ad component over the context and a jl.
package com.google.android.gms.internal.ads;

import android.content.Context;

public class hm {
    private final Context context;
    private final jl component;

    public hm(Context context, jl component) {
        this.context = context;
        this.component = component;
    }
}

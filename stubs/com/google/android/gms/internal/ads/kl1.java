// Stand-in for an obfuscated Google Mobile Ads SDK internal (not served by any registry): one action of an ad response.
package com.google.android.gms.internal.ads;

import org.json.JSONObject;

public final class kl1 {
    public final String a;
    public final JSONObject b;

    public kl1(String name, JSONObject info) {
        this.a = name;
        this.b = info;
    }
}

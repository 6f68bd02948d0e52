// Stand-in for an obfuscated Google Mobile Ads SDK internal (not served by any registry): the common block of an ad response.
package com.google.android.gms.internal.ads;

import adsutil.JsonParsing;

import android.util.JsonReader;

import java.io.IOException;

import org.json.JSONException;
import org.json.JSONObject;

public final class cl1 {
    public final JSONObject a;

    public cl1(JsonReader reader) throws IOException, JSONException {
        this.a = JsonParsing.readObject(reader);
    }
}

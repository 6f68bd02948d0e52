/*
 * Parses a JSON server response into three public fields: a holds ad configs from the single
 * object under responses, c holds named actions with optional info, and b holds a cl1 value. Entry
 * goes through a(), which builds the parser over the reader, wraps the listed parse failures in
 * bl1 and closes the reader either way. Unknown keys at each level are skipped, so extra fields
 * are tolerated.
 */
package com.google.android.gms.internal.ads;

import adsutil.JsonParsing;

import com.google.android.gms.common.util.IOUtils;

import android.util.JsonReader;

import java.io.IOException;
import java.io.Reader;
import java.io.StringReader;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public final class ll1 {
    public final List<kl1> c;
    public final List<xk1> a;
    public final cl1 b;

    private ll1(JsonReader jsonReader) throws IOException, JSONException {
        cl1 resolvedCommon;
        List adConfigs = Collections.emptyList();
        ArrayList actions = new ArrayList();
        jsonReader.beginObject();
        cl1 common = null;
        while (jsonReader.hasNext()) {
            String name = jsonReader.nextName();
            if ("responses".equals(name)) {
                jsonReader.beginArray();
                // Only one object is read here: a second array element makes endArray throw
                // IllegalStateException, and an empty array makes beginObject throw, both ending
                // as bl1 through a().
                jsonReader.beginObject();
                while (jsonReader.hasNext()) {
                    String responseKey = jsonReader.nextName();
                    if ("ad_configs".equals(responseKey)) {
                        // A repeated ad_configs key replaces the earlier list; with none, a stays
                        // the unmodifiable empty list set above.
                        adConfigs = new ArrayList();
                        jsonReader.beginArray();
                        while (jsonReader.hasNext()) {
                            adConfigs.add(new xk1(jsonReader));
                        }
                        jsonReader.endArray();
                    } else if (responseKey.equals("common")) {
                        // A repeated common key keeps only the last value.
                        common = new cl1(jsonReader);
                    } else {
                        jsonReader.skipValue();
                    }
                }
                jsonReader.endObject();
                jsonReader.endArray();
            } else if (name.equals("actions")) {
                jsonReader.beginArray();
                while (jsonReader.hasNext()) {
                    jsonReader.beginObject();
                    String actionName = null;
                    JSONObject info = null;
                    while (jsonReader.hasNext()) {
                        String actionKey = jsonReader.nextName();
                        if ("name".equals(actionKey)) {
                            actionName = jsonReader.nextString();
                        } else if ("info".equals(actionKey)) {
                            info = JsonParsing.readObject(jsonReader);
                        } else {
                            jsonReader.skipValue();
                        }
                    }
                    // Actions without a name are dropped; info stays null when absent, and a
                    // repeated name keeps the last value.
                    if (actionName != null) {
                        actions.add(new kl1(actionName, info));
                    }
                    jsonReader.endObject();
                }
                jsonReader.endArray();
            } else {
                jsonReader.skipValue();
            }
        }
        this.c = actions;
        this.a = adConfigs;
        // With no common key, b is built from an empty JSON object, so b is never null.
        if (common == null) {
            resolvedCommon = new cl1(new JsonReader(new StringReader("{}")));
        } else {
            resolvedCommon = common;
        }
        this.b = resolvedCommon;
    }

    public static ll1 a(Reader reader) throws bl1 {
        try {
            return new ll1(new JsonReader(reader));
        } catch (IOException | IllegalStateException | JSONException | NumberFormatException | AssertionError e) {
            throw new bl1("unable to parse ServerResponse", e);
        } finally {
            // Runs on success and on failure, so the reader is always handed to IOUtils.closeQuietly.
            IOUtils.closeQuietly(reader);
        }
    }
}

// Stand-in for an obfuscated Google Mobile Ads SDK internal (not served by any registry): the background executor of the ads SDK.
package com.google.android.gms.internal.ads;

import java.util.concurrent.Executor;
import java.util.concurrent.Executors;

public final class eo {
    public static final Executor a = Executors.newSingleThreadExecutor();

    private eo() {
    }
}

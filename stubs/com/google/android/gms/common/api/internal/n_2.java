// Stand-in for an obfuscated Google Play services internal (play-services-base, not served by any registry): a call to a Google API with the features it needs (TaskApiCall).
package com.google.android.gms.common.api.internal;

import com.google.android.gms.common.Feature;
import com.google.android.gms.tasks.TaskCompletionSource;

public final class n_2<A, R> {
    final Feature[] features;
    final boolean autoResolveMissingFeatures;
    final l_2<A, TaskCompletionSource<R>> remoteCall;

    private n_2(Feature[] features, boolean autoResolveMissingFeatures, l_2<A, TaskCompletionSource<R>> remoteCall) {
        this.features = features;
        this.autoResolveMissingFeatures = autoResolveMissingFeatures;
        this.remoteCall = remoteCall;
    }

    public static <A, R> a_2<A, R> a() {
        return new a_2<>();
    }

    public static final class a_2<A, R> {
        private Feature[] features = new Feature[0];
        private boolean autoResolveMissingFeatures = true;
        private l_2<A, TaskCompletionSource<R>> remoteCall;

        public a_2<A, R> d(Feature... features) {
            this.features = features;
            return this;
        }

        public a_2<A, R> c(boolean autoResolveMissingFeatures) {
            this.autoResolveMissingFeatures = autoResolveMissingFeatures;
            return this;
        }

        public a_2<A, R> b(l_2<A, TaskCompletionSource<R>> remoteCall) {
            this.remoteCall = remoteCall;
            return this;
        }

        public n_2<A, R> a() {
            if (remoteCall == null) {
                throw new IllegalArgumentException("execute parameter required");
            }
            return new n_2<>(features, autoResolveMissingFeatures, remoteCall);
        }
    }
}

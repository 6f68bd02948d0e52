// Stand-in for an obfuscated Google Mobile Ads SDK internal (not served by any registry): a provider of a given instance.
package com.google.android.gms.internal.ads;

public final class hf2<T> implements ef2<T> {
    private final T instance;

    private hf2(T instance) {
        this.instance = instance;
    }

    public static <T> qf2<T> a(T instance) {
        return new hf2<>(instance);
    }

    @Override
    public T get() {
        return instance;
    }
}

// Stand-in for an obfuscated Google Mobile Ads SDK internal (not served by any registry): a provider that builds its value once and then keeps it.
package com.google.android.gms.internal.ads;

public final class ff2<T> implements qf2<T> {
    private qf2<T> source;
    private T value;

    private ff2(qf2<T> source) {
        this.source = source;
    }

    public static <T> qf2<T> a(qf2<T> source) {
        return source instanceof ff2 ? source : new ff2<>(source);
    }

    @Override
    public synchronized T get() {
        if (source != null) {
            value = source.get();
            source = null;
        }
        return value;
    }
}

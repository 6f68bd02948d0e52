/*
 * a() returns an instance kept in n00.a; get() yields kf2.d applied to APP_OPEN.
 */
package com.google.android.gms.internal.ads;

public final class o00 implements ef2 {

    public static o00 a() {
        return n00.a;
    }

    @Override
    public final Object get() {
        return kf2.d(lv2.a_2.APP_OPEN);
    }
}

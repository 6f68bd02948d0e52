/*
 * Builds a z11 whose first argument is always pm1.NO_FILL, plus the given message.
 */
package com.google.android.gms.internal.ads;

public final class l11 extends z11 {
    public l11(String message) {
        super(pm1.NO_FILL, message);
    }
}

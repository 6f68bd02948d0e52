// Stand-in for an obfuscated Google Mobile Ads SDK internal (not served by any registry): the runner of a signal program.
package com.google.android.gms.internal.ads;

import android.content.Context;

public final class gt1 {
    private final rh2 program;

    public gt1(Context context, rh2 program, ps1 listener, boolean enabled) {
        this.program = program;
    }

    /** Whether a program of the given kind is loaded and can run. */
    public boolean i(int kind) {
        return program != null;
    }
}

// Stand-in for an obfuscated Google Mobile Ads SDK internal (not served by any registry): the listener of signal program events.
package com.google.android.gms.internal.ads;

public interface ps1 {
    void a(int code, long startTime, String message);

    void b(int code, long startTime);
}

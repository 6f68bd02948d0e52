// Stand-in for an obfuscated Google Play services internal (play-services-base, not served by any registry): the connection failure listener (OnConnectionFailedListener).
package com.google.android.gms.common.api.internal;

public interface j_2 {
    void onConnectionFailed(int errorCode);
}

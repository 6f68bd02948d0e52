// Stand-in for an obfuscated Google Play services internal (play-services-base, not served by any registry): the connection callbacks (ConnectionCallbacks).
package com.google.android.gms.common.api.internal;

import android.os.Bundle;

public interface d_2 {
    void onConnected(Bundle connectionHint);
}

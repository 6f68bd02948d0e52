// Stand-in for com.google.android.gms.ads.initialization.InitializationStatus (Google Mobile Ads 19).
package com.google.android.gms.ads.initialization;

import java.util.Map;

/** The state of each mediation adapter after initialization, by adapter class name. */
public final class InitializationStatus {
    private final Map<String, String> adapterStates;

    /**
     * A class here; the SDK's is an interface.
     */
    public InitializationStatus(Map<String, String> adapterStates) {
        this.adapterStates = adapterStates;
    }

    @Override
    public String toString() {
        return "InitializationStatus" + adapterStates;
    }
}

// Stand-in for an obfuscated Google Play services internal (play-services-base, not served by any registry): telemetry data (TelemetryData).
package com.google.android.gms.common.internal;

import android.os.Parcel;

import com.google.android.gms.common.internal.safeparcel.AbstractSafeParcelable;
import com.google.android.gms.common.internal.safeparcel.SafeParcelWriter;

public final class i_2 extends AbstractSafeParcelable {
    private final int a;

    public i_2(int telemetryConfigVersion) {
        this.a = telemetryConfigVersion;
    }

    @Override
    public void writeToParcel(Parcel parcel, int flags) {
        int start = SafeParcelWriter.beginObjectHeader(parcel);
        SafeParcelWriter.writeInt(parcel, 1, a);
        SafeParcelWriter.finishObjectHeader(parcel, start);
    }
}

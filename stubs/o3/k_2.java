// Stand-in for an obfuscated Google Play services internal (play-services-base, not served by any registry): the telemetry logging client (TelemetryLoggingClient).
package o3;

import com.google.android.gms.common.internal.i_2;
import com.google.android.gms.tasks.Task;

public interface k_2 {
    Task<Void> a(i_2 data);
}

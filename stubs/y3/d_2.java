// Stand-in for an obfuscated Google Play services internal (play-services-base, not served by any registry): the features of the client telemetry service.
package y3;

import com.google.android.gms.common.Feature;

public final class d_2 {
    public static final Feature a = new Feature("CLIENT_TELEMETRY", 1L);
    public static final Feature[] b = {a};

    private d_2() {
    }
}

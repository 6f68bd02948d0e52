/*
 * Stores four of its six constructor arguments in final fields, two of them public, so each holder
 * keeps the same references for its whole life and exposes only the gs and pp objects directly.
 */
package app.ads;

import com.google.android.gms.internal.ads.dl;
import com.google.android.gms.internal.ads.gs;
import com.google.android.gms.internal.ads.iv2;
import com.google.android.gms.internal.ads.pp;
import com.google.android.gms.internal.ads.rg;
import com.google.android.gms.internal.ads.v1_2;

public final class AdSignalHolder {
    private final rg rgService;
    public final gs gsService;
    public final pp ppService;
    private final v1_2 v1Service;

    public AdSignalHolder(gs gsService, pp ppService, dl dlService, iv2 ivService, rg rgService, v1_2 v1Service) {
        this.gsService = gsService;
        this.ppService = ppService;
        this.rgService = rgService;
        this.v1Service = v1Service;
    }
}

/*
 * Declares one method taking an AdLoadError; neither type parameter appears in it.
 */
package com.google.android.gms.ads.mediation;

import adtypes.AdLoadError;

import javax.annotation.ParametersAreNonnullByDefault;

@ParametersAreNonnullByDefault
public interface b_2<MediationAdT, MediationAdCallbackT> {
    void a(AdLoadError error);
}

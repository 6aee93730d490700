/*
 * Declares a generic callback whose single method h receives a y3.a_2 error argument.
 */
package com.google.android.gms.ads.mediation;

import androidx.annotation.RecentlyNonNull;

import javax.annotation.ParametersAreNonnullByDefault;

@ParametersAreNonnullByDefault
public interface b_2<MediationAdT, MediationAdCallbackT> {

    void h(@RecentlyNonNull y3.a_2 error);

}

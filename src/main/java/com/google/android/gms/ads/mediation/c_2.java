/*
 * Subclass of a_2 that adds no fields or methods of its own; its constructor only passes the
 * request settings straight up to the a_2 constructor.
 */
package com.google.android.gms.ads.mediation;

import android.content.Context;
import android.location.Location;
import android.os.Bundle;

import androidx.annotation.RecentlyNonNull;

import javax.annotation.ParametersAreNonnullByDefault;

@ParametersAreNonnullByDefault
public class c_2 extends a_2 {

    public c_2(
            @RecentlyNonNull Context context,
            @RecentlyNonNull String adString,
            @RecentlyNonNull Bundle parameters,
            @RecentlyNonNull Bundle serverParameters,
            boolean isTesting,
            Location location,
            int gender,
            int taggedForChildDirectedTreatment,
            @RecentlyNonNull String contentUrl,
            y3.e_2 mediationExtras,
            @RecentlyNonNull String userID) {

        // Ten of the eleven arguments go up in their declared order; mediationExtras is not
        // forwarded or stored.
        super(context, adString, parameters, serverParameters, isTesting, location, gender, taggedForChildDirectedTreatment, contentUrl, userID);
    }

}

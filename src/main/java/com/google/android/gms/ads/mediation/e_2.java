/*
 * Subclass of a_2 whose constructor only relays its arguments to the a_2 constructor, adding no
 * state or behavior.
 */
package com.google.android.gms.ads.mediation;

import android.content.Context;
import android.location.Location;
import android.os.Bundle;

import app.core.wq;

import javax.annotation.ParametersAreNonnullByDefault;

@ParametersAreNonnullByDefault
public class e_2 extends a_2 {
    public e_2(
            Context context,
            String advertisingId,
            Bundle mediationExtras,
            Bundle optionsWithMetadata,
            boolean isTesting,
            Location location,
            int gender,
            int taggedForChildDirectedTreatment,
            String contentUrl,
            String userID,
            wq mediationMetadata) {

        // Arguments are forwarded by position, so advertisingId fills the second slot;
        // mediationMetadata is the one argument not passed on.
        super(context, advertisingId, mediationExtras, optionsWithMetadata, isTesting, location, gender, taggedForChildDirectedTreatment, contentUrl, userID);
    }
}

/*
 * Stand-in for Play services' fused location provider, which needs Google Play services. The
 * client answers with the platform LocationManager's newest known location, or null when none is
 * known.
 */
package com.google.android.gms.location;

import android.content.Context;

public final class LocationServices {
    private LocationServices() {
    }

    public static FusedLocationProviderClient getFusedLocationProviderClient(Context context) {
        return new FusedLocationProviderClient(context.getApplicationContext());
    }
}

// Stand-in for the fused location provider (play-services-location): Google Play services on the
// device can't be had here. getLastLocation reads Android's LocationManager last known location.
package com.google.android.gms.location;

import android.content.Context;

public final class LocationServices {
    private LocationServices() {
    }

    public static FusedLocationProviderClient getFusedLocationProviderClient(Context context) {
        return new FusedLocationProviderClient(context);
    }
}

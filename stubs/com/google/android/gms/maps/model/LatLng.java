// Stand-in for Google Maps (play-services-maps): the map renderer and its Google servers can't be had
// here. A plain stand-in that keeps what the app sets (camera, markers) so its code runs.
package com.google.android.gms.maps.model;

public final class LatLng {
    public final double latitude;
    public final double longitude;

    public LatLng(double latitude, double longitude) {
        this.latitude = latitude;
        this.longitude = longitude;
    }

    @Override
    public String toString() {
        return "lat/lng: (" + latitude + "," + longitude + ")";
    }
}

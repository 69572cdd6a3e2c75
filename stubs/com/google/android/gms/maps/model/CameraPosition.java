// Stand-in for Google Maps (play-services-maps): the map renderer and its Google servers can't be had
// here. A plain stand-in that keeps what the app sets (camera, markers) so its code runs.
package com.google.android.gms.maps.model;

public final class CameraPosition {
    public final LatLng target;
    public final float zoom;

    public CameraPosition(LatLng target, float zoom) {
        this.target = target;
        this.zoom = zoom;
    }
}

/*
 * Receives a location fix for SelectLocationOnMapActivity, stores it in userLocation and, when
 * moveCamera is set, animates the activity's map to that point at zoom 16.
 */
package app.ui.callbacks;

import android.location.Location;

import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.tasks.OnSuccessListener;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.model.LatLng;
import com.rendaren.estekhdam.activities.SelectLocationOnMapActivity;

import kotlin.jvm.internal.Intrinsics;

public final class LocationResultListener implements OnSuccessListener<Location> {
    public final boolean moveCamera;
    public final SelectLocationOnMapActivity activity;

    public LocationResultListener(SelectLocationOnMapActivity selectLocationOnMapActivity, boolean moveCamera) {
        this.activity = selectLocationOnMapActivity;
        this.moveCamera = moveCamera;
    }

    @Override
    public final void onSuccess(Location location) {
        Intrinsics.checkNotNullParameter(this.activity, "this$0");
        // A null location is ignored, so userLocation keeps its previous value and the camera does
        // not move.
        if (location != null) {
            this.activity.userLocation = location;
            double latitude = this.activity.userLocation.getLatitude();
            double longitude = this.activity.userLocation.getLongitude();
            LatLng latLng = new LatLng(latitude, longitude);
            if (moveCamera) {
                GoogleMap map = this.activity.googleMap;
                // googleMap must be assigned before a fix arrives with moveCamera true; otherwise
                // the uninitialized-property exception is thrown after the location has already
                // been stored.
                if (map == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("mMap");
                    throw null;
                }
                map.animateCamera(CameraUpdateFactory.newLatLngZoom(latLng, 16.0f));
            }
        }
    }
}

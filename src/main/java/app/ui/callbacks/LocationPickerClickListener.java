/*
 * Handles clicks on the map location picker by a type code: 0 requests the user's location, 1
 * returns the chosen point to the caller, and any other value cancels. The result goes back
 * through setResult followed by finish.
 */
package app.ui.callbacks;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import com.rendaren.estekhdam.activities.SelectLocationOnMapActivity;

import kotlin.jvm.internal.Intrinsics;

public final class LocationPickerClickListener implements View.OnClickListener {
    public final int type;
    public final SelectLocationOnMapActivity activity;

    @Override
    public final void onClick(View view) {
        switch (this.type) {
            case 0: {
                SelectLocationOnMapActivity activity = this.activity;
                Intrinsics.checkNotNullParameter(activity, "this$0");
                activity.fetchUserLocation(true);
                return;
            }
            case 1: {
                SelectLocationOnMapActivity activity = this.activity;
                Intrinsics.checkNotNullParameter(activity, "this$0");
                // Nothing happens until both latitude and longitude are set; a tap before a point
                // is chosen leaves the screen open.
                if (activity.latitude != null && activity.longitude != null) {
                    Intent intent = new Intent();
                    Double latitude = activity.latitude;
                    Intrinsics.checkNotNull(latitude);
                    // The caller reads the point from the double extras lat and lng.
                    intent.putExtra("lat", latitude.doubleValue());
                    Double longitude = activity.longitude;
                    Intrinsics.checkNotNull(longitude);
                    intent.putExtra("lng", longitude.doubleValue());
                    // setResult must come before finish so the result is delivered to the caller.
                    activity.setResult(Activity.RESULT_OK, intent);
                    activity.finish();
                }
                return;
            }
            default: {
                Activity activity = this.activity;
                Intrinsics.checkNotNullParameter(activity, "this$0");
                // RESULT_CANCELED carries no intent, so the caller gets no coordinates.
                activity.setResult(Activity.RESULT_CANCELED);
                activity.finish();
                return;
            }
        }
    }

    public LocationPickerClickListener(SelectLocationOnMapActivity selectLocationOnMapActivity, int type) {
        this.type = type;
        this.activity = selectLocationOnMapActivity;
    }
}

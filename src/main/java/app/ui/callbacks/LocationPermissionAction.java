/*
 * Callback for SelectLocationOnMapActivity that asks the user for coarse location permission and
 * then dismisses the activity's dialog.
 */
package app.ui.callbacks;

import com.rendaren.estekhdam.activities.SelectLocationOnMapActivity;

import android.Manifest;

import androidx.core.app.ActivityCompat;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

public final class LocationPermissionAction extends Lambda<Unit> implements Function0<Unit> {
    public final SelectLocationOnMapActivity activity;

    public LocationPermissionAction(SelectLocationOnMapActivity selectLocationOnMapActivity) {
        super(0);
        this.activity = selectLocationOnMapActivity;
    }

    @Override
    public final Unit invoke() {
        // The request is asynchronous: the answer reaches the activity's permission-result
        // callback with request code 124, and the dialog is dismissed without waiting for it.
        ActivityCompat.requestPermissions(this.activity, new String[]{Manifest.permission.ACCESS_COARSE_LOCATION}, 124);
        this.activity.getDialogHelper().dismiss();
        return Unit.INSTANCE;
    }
}

package app.ui.callbacks;

import com.rendaren.estekhdam.activities.SelectLocationOnMapActivity;

public final class LocationPermissionAction extends u7.e_2 implements t7.a_2 {
    public final SelectLocationOnMapActivity activity;

    public LocationPermissionAction(SelectLocationOnMapActivity selectLocationOnMapActivity) {
        super(0);
        this.activity = selectLocationOnMapActivity;
    }

    @Override
    public final Object a() {
        // Passes only the coarse location permission, with code 124. Keep 124 in step with
        // wherever the activity checks it.
        c0.a_2.d(this.activity, new String[]{"android.permission.ACCESS_COARSE_LOCATION"}, 124);
        int i = SelectLocationOnMapActivity.DEFAULT_RESULT;
        // The dialog closes right after the call, whatever the user answers.
        this.activity.getDialogHelper().dismiss();
        return l7.j_2.a;
    }
}

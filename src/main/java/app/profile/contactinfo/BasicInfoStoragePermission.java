package app.profile.contactinfo;

import com.rendaren.estekhdam.activities.EditResumeActivity;

// requests the storage read permission for the basic info fragment
public final
class BasicInfoStoragePermission extends kotlin.jvm.internal.Lambda<kotlin.Unit> implements kotlin.jvm.functions.Function0<kotlin.Unit> {

    public final BasicInfoFragment fragment;

    public BasicInfoStoragePermission(BasicInfoFragment basicInfoFragment) {
        super(0);
        this.fragment = basicInfoFragment;
    }


    @Override
    public kotlin.Unit invoke() {
        // The throw below is reached only when the fragment has no activity.
        EditResumeActivity editResumeActivity = fragment.activity;
        if (editResumeActivity != null) {
            // Uses 24 where ContactInfoStoragePermission uses 23, so the two callers pass different
            // values.
            androidx.core.app.ActivityCompat.requestPermissions(editResumeActivity, new String[]{android.Manifest.permission.READ_EXTERNAL_STORAGE}, 24);
            // The helper is dismissed only after the request is issued.
            fragment.getHelper().dismiss();
            return kotlin.Unit.INSTANCE;
        }
        kotlin.jvm.internal.Intrinsics.throwUninitializedPropertyAccessException("activity");
        throw null;
    }
}

package app.profile.contactinfo;

import com.rendaren.estekhdam.activities.EditResumeActivity;

// requests the storage read permission for the contact info fragment
public final class ContactInfoStoragePermission extends kotlin.jvm.internal.Lambda<kotlin.Unit> implements kotlin.jvm.functions.Function0<kotlin.Unit> {

    public final EditContactInfoFragment fragment;

    public ContactInfoStoragePermission(EditContactInfoFragment editContactInfoFragment) {
        super(0);
        this.fragment = editContactInfoFragment;
    }

    @Override
    public kotlin.Unit invoke() {
        // The throw below is reached only when the fragment has no activity.
        EditContactInfoFragment editContactInfoFragment = this.fragment;
        EditResumeActivity editResumeActivity = editContactInfoFragment.activity;
        if (editResumeActivity != null) {
            // Uses 23 where BasicInfoStoragePermission uses 24, so the two callers pass different
            // values.
            androidx.core.app.ActivityCompat.requestPermissions(editResumeActivity, new String[]{android.Manifest.permission.READ_EXTERNAL_STORAGE}, 23);
            // The popup helper is dismissed only after the request is issued.
            editContactInfoFragment.getPopups().dismiss();
            return kotlin.Unit.INSTANCE;
        }
        kotlin.jvm.internal.Intrinsics.throwUninitializedPropertyAccessException("activity");
        throw null;
    }
}

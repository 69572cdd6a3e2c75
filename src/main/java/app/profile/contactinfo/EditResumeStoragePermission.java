package app.profile.contactinfo;

import com.rendaren.estekhdam.activities.EditResumeActivity;

// requests the storage read permission for the basic info fragment
public final
class EditResumeStoragePermission extends u7.e_2 implements t7.a_2 {

    public final BasicInfoFragment fragment;

    public EditResumeStoragePermission(BasicInfoFragment basicInfoFragment) {
        super(0);
        this.fragment = basicInfoFragment;
    }


    @Override
    public Object a() {
        // The throw below is reached only when the fragment has no activity.
        EditResumeActivity editResumeActivity = fragment.activity;
        if (editResumeActivity != null) {
            // Uses 24 where FragmentStoragePermission uses 23, so the two callers pass different
            // values.
            c0.a_2.d(editResumeActivity, new String[]{"android.permission.READ_EXTERNAL_STORAGE"}, 24);
            // The helper is dismissed only after the request is issued.
            fragment.getHelper().dismiss();
            return l7.j_2.a;
        }
        u7.d_2.k("activity");
        throw null;
    }
}

package app.profile.contactinfo;

import com.rendaren.estekhdam.activities.EditResumeActivity;

// requests the storage read permission for the contact info fragment
public final class FragmentStoragePermission extends u7.e_2 implements t7.a_2 {

    public final EditContactInfoFragment fragment;

    public FragmentStoragePermission(EditContactInfoFragment editContactInfoFragment) {
        super(0);
        this.fragment = editContactInfoFragment;
    }

    @Override
    public Object a() {
        // The throw below is reached only when the fragment has no activity.
        EditContactInfoFragment editContactInfoFragment = this.fragment;
        EditResumeActivity editResumeActivity = editContactInfoFragment.activity;
        if (editResumeActivity != null) {
            // Uses 23 where EditResumeStoragePermission uses 24, so the two callers pass different
            // values.
            c0.a_2.d(editResumeActivity, new String[]{"android.permission.READ_EXTERNAL_STORAGE"}, 23);
            // The location helper is dismissed only after the request is issued.
            editContactInfoFragment.getLocationHelper().dismiss();
            return l7.j_2.a;
        }
        u7.d_2.k("activity");
        throw null;
    }
}

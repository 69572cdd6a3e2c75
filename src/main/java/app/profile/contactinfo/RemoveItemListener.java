/*
 * Removes one resume row when its icon is clicked: the row's view is hidden, and the entry keyed
 * by the row index's string form is removed from the host's collection for the row's section. Each
 * of the ten kinds runs the same two steps against one of five collections, so kinds n and n plus
 * 5 act alike for n from 0 to 3. Before either step the host's rootView must be set. If it is
 * null, the click throws and neither the view nor the collection changes.
 */
package app.profile.contactinfo;

import android.view.View;
import android.widget.LinearLayout;

import com.rendaren.estekhdam.R;

import kotlin.jvm.internal.Intrinsics;

/**
 * Click handler for a resume row's remove icon. The kind picks the section: 0 and 5 mean
 * experiences, 1 and 6 educations, 2 and 7 languages, 3 and 8 courses. 4 and every other value
 * mean samples. It hides the row view in that section's container, then removes the row's
 * entry.
 */
public final class RemoveItemListener implements View.OnClickListener {
    /**
     * Fragment whose section collections and rootView the click reads and changes.
     */
    public final EditProfileJobResumeFragment host;
    /**
     * Row index. Its decimal string is the key removed, so 2 removes "2".
     */
    public final int index;
    /**
     * Section selector read by the switch in onClick.
     */
    public final int kind;
    /**
     * Row view to hide. The view passed to onClick is ignored.
     */
    public final View view;

    /**
     * The argument order differs from the field order: index is the row index and kind is the kind.
     */
    public RemoveItemListener(EditProfileJobResumeFragment editProfileJobResumeFragment, View view, int index, int kind) {
        this.kind = kind;
        this.host = editProfileJobResumeFragment;
        this.view = view;
        // Each listener is bound to one row for its lifetime, and its fields are final, so the
        // index does not follow the row if other rows change.
        this.index = index;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        // Example: kind 6 with index 4 hides the row and removes "4" from educations, the same as
        // kind 1 would.
        switch (this.kind) {
            case 0:
                EditProfileJobResumeFragment editProfileJobResumeFragment = this.host;
                View view2 = this.view;
                int i = this.index;
                // rootView is read only for this null check, and its value is not otherwise used.
                View view3 = editProfileJobResumeFragment.rootView;
                if (view3 != null) {
                    // Hidden, not removed: childCount stays, so the keys of later rows stay unique.
                    view2.setVisibility(View.GONE);
                    // Removing a key that is not present, as after a second click on the same
                    // hidden row, finds nothing to remove.
                    editProfileJobResumeFragment.experiences.remove(String.valueOf(i));
                    return;
                } else {
                    // The exception names v, not rootView, so a message about v points at this
                    // field.
                    Intrinsics.throwUninitializedPropertyAccessException("v");
                    throw null;
                }
            case 1:
                EditProfileJobResumeFragment editProfileJobResumeFragment2 = this.host;
                View view4 = this.view;
                int i3 = this.index;
                View view5 = editProfileJobResumeFragment2.rootView;
                if (view5 != null) {
                    view4.setVisibility(View.GONE);
                    // Example: kind 1 with index 0 removes "0" from educations.
                    editProfileJobResumeFragment2.educations.remove(String.valueOf(i3));
                    return;
                } else {
                    Intrinsics.throwUninitializedPropertyAccessException("v");
                    throw null;
                }
            case 2:
                EditProfileJobResumeFragment editProfileJobResumeFragment3 = this.host;
                View view6 = this.view;
                int i5 = this.index;
                View view7 = editProfileJobResumeFragment3.rootView;
                if (view7 != null) {
                    view6.setVisibility(View.GONE);
                    // Example: kind 2 with index 1 removes "1" from languages and leaves the other
                    // language keys as they were.
                    editProfileJobResumeFragment3.languages.remove(String.valueOf(i5));
                    return;
                } else {
                    Intrinsics.throwUninitializedPropertyAccessException("v");
                    throw null;
                }
            case 3:
                EditProfileJobResumeFragment editProfileJobResumeFragment4 = this.host;
                View view8 = this.view;
                int i7 = this.index;
                View view9 = editProfileJobResumeFragment4.rootView;
                if (view9 != null) {
                    view8.setVisibility(View.GONE);
                    // Courses for kind 3, and kind 8 below reaches the same collection.
                    editProfileJobResumeFragment4.courses.remove(String.valueOf(i7));
                    return;
                } else {
                    Intrinsics.throwUninitializedPropertyAccessException("v");
                    throw null;
                }
            case 4:
                EditProfileJobResumeFragment editProfileJobResumeFragment5 = this.host;
                View view10 = this.view;
                int i9 = this.index;
                View view11 = editProfileJobResumeFragment5.rootView;
                if (view11 != null) {
                    view10.setVisibility(View.GONE);
                    // Samples also serve every kind outside 0 to 8 through the default branch.
                    editProfileJobResumeFragment5.samples.remove(String.valueOf(i9));
                    return;
                } else {
                    Intrinsics.throwUninitializedPropertyAccessException("v");
                    throw null;
                }
            case 5:
                EditProfileJobResumeFragment editProfileJobResumeFragment6 = this.host;
                View view12 = this.view;
                int i11 = this.index;
                View view13 = editProfileJobResumeFragment6.rootView;
                if (view13 != null) {
                    view12.setVisibility(View.GONE);
                    // Kind 5 repeats kind 0: it hides the row and removes the same experiences
                    // entry.
                    editProfileJobResumeFragment6.experiences.remove(String.valueOf(i11));
                    return;
                } else {
                    Intrinsics.throwUninitializedPropertyAccessException("v");
                    throw null;
                }
            case 6:
                EditProfileJobResumeFragment editProfileJobResumeFragment7 = this.host;
                View view14 = this.view;
                int i13 = this.index;
                View view15 = editProfileJobResumeFragment7.rootView;
                if (view15 != null) {
                    view14.setVisibility(View.GONE);
                    // Kind 6 repeats kind 1 on educations.
                    editProfileJobResumeFragment7.educations.remove(String.valueOf(i13));
                    return;
                } else {
                    Intrinsics.throwUninitializedPropertyAccessException("v");
                    throw null;
                }
            case 7:
                EditProfileJobResumeFragment editProfileJobResumeFragment8 = this.host;
                View view16 = this.view;
                int i15 = this.index;
                View view17 = editProfileJobResumeFragment8.rootView;
                if (view17 != null) {
                    view16.setVisibility(View.GONE);
                    // Kind 7 repeats kind 2 on languages.
                    editProfileJobResumeFragment8.languages.remove(String.valueOf(i15));
                    return;
                } else {
                    Intrinsics.throwUninitializedPropertyAccessException("v");
                    throw null;
                }
            case 8:
                EditProfileJobResumeFragment editProfileJobResumeFragment9 = this.host;
                View view18 = this.view;
                int i17 = this.index;
                View view19 = editProfileJobResumeFragment9.rootView;
                if (view19 != null) {
                    view18.setVisibility(View.GONE);
                    // Kind 8 repeats kind 3 on courses.
                    editProfileJobResumeFragment9.courses.remove(String.valueOf(i17));
                    return;
                } else {
                    Intrinsics.throwUninitializedPropertyAccessException("v");
                    throw null;
                }
            // Any kind other than 0 to 8, such as 9 or -1, removes from samples like kind 4.
            default:
                EditProfileJobResumeFragment editProfileJobResumeFragment10 = this.host;
                View view20 = this.view;
                int i19 = this.index;
                View view21 = editProfileJobResumeFragment10.rootView;
                if (view21 != null) {
                    view20.setVisibility(View.GONE);
                    editProfileJobResumeFragment10.samples.remove(String.valueOf(i19));
                    return;
                } else {
                    Intrinsics.throwUninitializedPropertyAccessException("v");
                    throw null;
                }
        }
    }
}

/*
 * Handles a click on a chip in the job preference form by dropping the chip's id from the
 * fragment's selection and removing the chip view from its container. The type chosen at
 * construction picks the list: 0 works on preferred jobs, and any other value works on skills.
 * Both paths look up the id through the fragment's name-to-id map, remove the chip view, then hide
 * the container once it has no children left.
 */
package app.profile.contactinfo;

import android.view.View;

import com.google.android.flexbox.FlexboxLayout;
import com.rendaren.estekhdam.R;

import kotlin.jvm.internal.Intrinsics;

// removes a selected preferred job (type 0) or skill chip and its id
public final
class ChipRemoveClickListener implements View.OnClickListener {

    /**
     * Only 0 takes the preferred jobs path; every other value, negative ones included, takes the
     * skills path.
     */
    public final int type;

    public final ProfileJobPreferenceFragment owner;
    public final String selectedItem;
    public final View view;

    public ChipRemoveClickListener(ProfileJobPreferenceFragment owner, String selectedItem, View view, int type) {
        this.type = type;
        this.owner = owner;
        this.selectedItem = selectedItem;
        this.view = view;
    }

    @Override
    public final void onClick(View v) {
        switch (this.type) {
            case 0:
            ProfileJobPreferenceFragment profileJobPreferenceFragment = this.owner;
            String selectedItem = this.selectedItem;
            View view = this.view;
            // The looked-up id is converted with String.valueOf and that text is removed, so a job
            // mapped to 12 removes "12"; a name absent from the map yields the text "null".
            String selectedId = String.valueOf(profileJobPreferenceFragment.preferredJobIds.get(selectedItem));
            profileJobPreferenceFragment.selectedPreferredJobs.remove(selectedId);
            View view2 = profileJobPreferenceFragment.rootView;
            // rootView is late-initialised, so each read that finds it null throws the
            // uninitialised-property error naming v instead of going on.
            if (view2 != null) {
                ((FlexboxLayout) view2.findViewById(R.id.preferredJobsContainer)).removeView(view);
                View view3 = profileJobPreferenceFragment.rootView;
                if (view3 != null) {
                    // The container is hidden only when this removal left it empty; with other
                    // chips still present the method returns and the container stays visible.
                    if (((FlexboxLayout) view3.findViewById(R.id.preferredJobsContainer)).getChildCount() == 0) {
                        view3 = profileJobPreferenceFragment.rootView;
                        if (view3 != null) {
                            ((FlexboxLayout) view3.findViewById(R.id.preferredJobsContainer)).setVisibility(View.GONE);
                            return;
                        }
                        Intrinsics.throwUninitializedPropertyAccessException("v");
                        throw null;
                    }
                    return;
                }
                Intrinsics.throwUninitializedPropertyAccessException("v");
                throw null;
            }
            Intrinsics.throwUninitializedPropertyAccessException("v");
            throw null;
            // The skills path mirrors case 0, using the skill id map, the selected skills and the
            // skills container.
            default:
                profileJobPreferenceFragment = this.owner;
                selectedItem = this.selectedItem;
                view = this.view;
                // For example, a skill mapped to 7 removes "7" from the selected skills.
                selectedId = String.valueOf(profileJobPreferenceFragment.skillIds.get(selectedItem));
                profileJobPreferenceFragment.selectedSkills.remove(selectedId);
                view2 = profileJobPreferenceFragment.rootView;
                if (view2 != null) {
                    ((FlexboxLayout) view2.findViewById(R.id.skillsContainer)).removeView(view);
                    View view4 = profileJobPreferenceFragment.rootView;
                    if (view4 != null) {
                        // Hiding with GONE makes the empty container take no layout space.
                        if (((FlexboxLayout) view4.findViewById(R.id.skillsContainer)).getChildCount() == 0) {
                            view4 = profileJobPreferenceFragment.rootView;
                            if (view4 != null) {
                                ((FlexboxLayout) view4.findViewById(R.id.skillsContainer)).setVisibility(View.GONE);
                                return;
                            }
                            Intrinsics.throwUninitializedPropertyAccessException("v");
                            throw null;
                        }
                        return;
                    }
                    Intrinsics.throwUninitializedPropertyAccessException("v");
                    throw null;
                }
                Intrinsics.throwUninitializedPropertyAccessException("v");
                throw null;
        }
    }
}

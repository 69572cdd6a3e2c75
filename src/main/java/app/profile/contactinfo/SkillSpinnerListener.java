/*
 * Turns a skill spinner pick into a chip: a new skill's mapped id is added to the owner's
 * selectedSkills and a chip is shown. The spinner then goes back to its first entry.
 */
package app.profile.contactinfo;

import android.view.View;
import android.widget.AdapterView;

import com.rendaren.estekhdam.R;

import kotlin.jvm.internal.Intrinsics;

public final class SkillSpinnerListener implements AdapterView.OnItemSelectedListener {
    public final ProfileJobPreferenceFragment owner;

    public SkillSpinnerListener(ProfileJobPreferenceFragment jobPreferenceFragment) {
        this.owner = jobPreferenceFragment;
    }

    @Override // android.widget.AdapterView.OnItemSelectedListener
    public void onItemSelected(AdapterView<?> adapterView, View view, int position, long id) {
        Intrinsics.checkNotNull(adapterView);
        // A pick equal to the add_skill label or at position 0 is skipped. So is one whose mapped
        // id, in string form, is already selected.
        if (!Intrinsics.areEqual(adapterView.getSelectedItem().toString(), this.owner.getString(R.string.add_skill)) && adapterView.getSelectedItemPosition() != 0 && !this.owner.selectedSkills.contains(String.valueOf(this.owner.skillIds.get(adapterView.getSelectedItem().toString())))) {
            this.owner.selectedSkills.add(String.valueOf(this.owner.skillIds.get(adapterView.getSelectedItem().toString())));
            this.owner.addChip(adapterView.getSelectedItem().toString(), "skill");
        }
        // Resetting to 0 lets the same skill be picked again later. The selection event for
        // position 0 then fails the guard above, so it adds nothing.
        if (position != 0) adapterView.setSelection(0);
    }

    @Override // android.widget.AdapterView.OnItemSelectedListener
    public void onNothingSelected(AdapterView<?> adapterView) {
    }
}

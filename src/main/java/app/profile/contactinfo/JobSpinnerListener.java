package app.profile.contactinfo;

import android.view.View;
import android.widget.AdapterView;

import kotlin.jvm.internal.Intrinsics;

public final class JobSpinnerListener implements AdapterView.OnItemSelectedListener {
    public final ProfileJobPreferenceFragment owner;

    public JobSpinnerListener(ProfileJobPreferenceFragment jobPreferenceFragment) {
        this.owner = jobPreferenceFragment;
    }

    @Override // android.widget.AdapterView.OnItemSelectedListener
    public void onItemSelected(AdapterView<?> adapterView, View view, int position, long id) {
        Intrinsics.checkNotNull(adapterView);
        // A chip is added only for a real pick. The pick must not be the literal label entry or
        // position 0, and its mapped id must not already be in selectedPreferredJobs.
        if (!Intrinsics.areEqual(adapterView.getSelectedItem().toString(), "شغل مورد نظر را اضافه کنید") && adapterView.getSelectedItemPosition() != 0 && !this.owner.selectedPreferredJobs.contains(String.valueOf(this.owner.preferredJobIds.get(adapterView.getSelectedItem().toString())))) {
            this.owner.selectedPreferredJobs.add(String.valueOf(this.owner.preferredJobIds.get(adapterView.getSelectedItem().toString())));
            this.owner.addChip(adapterView.getSelectedItem().toString(), "preferredJob");
        }
        // Moving back to position 0 lets the same entry be picked again. The callback that reset
        // triggers is ignored by the position-0 check.
        if (position != 0) adapterView.setSelection(0);
    }

    @Override // android.widget.AdapterView.OnItemSelectedListener
    public void onNothingSelected(AdapterView<?> adapterView) {
    }
}
